package nim;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The IM account of this login and the default notification config.
 */
public class NimCache {
    private static String account;

    public static void setAccount(String imAccount) {
        account = imAccount;
    }

    /**
     * The notification config used until the user changes it: ring and vibrate.
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        return new StatusBarNotificationConfig();
    }
}
