package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stand-in for the e-signature SDK, which can't be had here: it asks the user to confirm, then
 * asks the signing service, which the backend stand-in plays, and answers on the main thread.
 */
public class BJCASDK {
    private static final BJCASDK INSTANCE = new BJCASDK();

    public static BJCASDK getInstance() {
        return INSTANCE;
    }

    /**
     * Signs the sign ids with the client's certificate after 确定; 取消 answers 用户取消操作.
     */
    public void sign(Activity activity, final String clientId, final List<String> signIds, final YWXListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("签名确认")
                .setMessage("确定对 " + signIds.size() + " 项数据签名？")
                .setPositiveButton("确定", (dialog, which) -> {
                    JSONObject request = new JSONObject();
                    request.put("clientId", clientId);
                    request.put("signIds", signIds);
                    call("sign/sign", request, listener);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    JSONObject answer = new JSONObject();
                    answer.put("status", "0x81200006");
                    answer.put("message", "用户取消操作");
                    listener.callback(answer.toJSONString());
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Downloads the client's certificate to this device.
     */
    public void certDown(Activity activity, String clientId, YWXListener listener) {
        JSONObject request = new JSONObject();
        request.put("clientId", clientId);
        call("sign/downloadCert", request, listener);
    }

    private static void call(final String path, final JSONObject request, final YWXListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String answer;
            try {
                answer = HttpApi.send(path, request.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json");
            } catch (Exception e) {
                JSONObject failure = new JSONObject();
                failure.put("status", "0x81400001");
                failure.put("message", "网络异常：" + e.getMessage());
                answer = failure.toJSONString();
            }
            final String result = answer;
            main.post(() -> listener.callback(result));
        }).start();
    }
}
