package com.company.linquan.nurse.base;

import android.app.Application;
import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.util.NIMUtil;

import constants.PrefKeys;
import prefs.PrefsStore;

/**
 * Keeps the application context for the static helpers, and once the privacy agreement is
 * stored, initialises the IM SDK and UIKit at every start, as the agreement first did.
 */
public class NurseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        if ("yes".equals(PrefsStore.getString(this, PrefKeys.PREFS_NAME, PrefKeys.PRIVACY_AGREED))
                && NIMUtil.isMainProcess(this)) {
            NIMClient.initSDK();
            UIKitOptions options = new UIKitOptions();
            options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
            NimUIKit.init(this, options);
        }
    }
}
