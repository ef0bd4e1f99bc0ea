package cn.org.bjca.sdk.core.kit;

/**
 * Stand-in (e-signature SDK): gets each answer as JSON text with "status" and "message".
 */
public interface YWXListener {
    void callback(String json);
}
