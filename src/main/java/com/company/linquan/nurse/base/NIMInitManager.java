/*
 * Turns an IM kick-out into a return to the login screen. One static instance holds one observer,
 * and init passes that same observer with register true or false, so a false call can take back
 * what a true call added. The observer acts only on StatusCode.KICKOUT and ignores every other
 * status. It uses NurseApplication's static context, so it must be registered after
 * NurseApplication.onCreate has set that context.
 */
package com.company.linquan.nurse.base;

import android.content.Intent;

import com.company.linquan.nurse.moduleLogin.LoginActivity;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

/**
 * Watches the IM online status: an account kicked out must log in again.
 */
public class NIMInitManager {
    private static final NIMInitManager INSTANCE = new NIMInitManager();

    private final Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code == StatusCode.KICKOUT) {
                ToastHelper.showToast(NurseApplication.getContext(), "帐号已在其他设备登录，请重新登录");
                Intent intent = new Intent(NurseApplication.getContext(), LoginActivity.class);
                // The context here is the application, not an activity, and Android requires
                // NEW_TASK to start an activity from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NurseApplication.getContext().startActivity(intent);
            }
        }
    };

    public static NIMInitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Pass true to start watching the online status and false to stop.
     */
    public void init(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
    }
}
