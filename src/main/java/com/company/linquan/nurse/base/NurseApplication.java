/*
 * The application stores itself as the static context on every start, before anything else,
 * because UserPreferences and NIMInitManager read that context. The rest runs only when the stored
 * privacy flag is exactly "yes" and this is the main process, so secondary processes never set up
 * the SDK. The steps run in this order: core SDK, then UIKit with its cache folder and push text,
 * then the saved notification switch, the kick-out watch and the push handlers.
 */
package com.company.linquan.nurse.base;

import android.app.Application;
import android.content.Context;

import com.company.linquan.nurse.nim.config.preference.UserPreferences;
import com.company.linquan.nurse.nim.mixpush.DemoMixPushMessageHandler;
import com.company.linquan.nurse.nim.mixpush.DemoPushContentProvider;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.support.common.ActivityMgr;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.util.NIMUtil;

import constants.PrefKeys;
import prefs.PrefsStore;

/**
 * Keeps the application context for the static helpers, and once the privacy agreement is
 * stored, sets up at every start what agreeing first set up: IM SDK, UIKit, kick-out watch, push.
 */
public class NurseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because getNotificationToggle below and the kick-out observer both read
        // this context.
        context = this;
        if ("yes".equals(PrefsStore.getString(this, PrefKeys.PREFS_NAME, PrefKeys.PRIVACY_AGREED))
                && NIMUtil.isMainProcess(this)) {
            NIMClient.initSDK();
            ActivityMgr.INST.init(this);
            UIKitOptions options = new UIKitOptions();
            // UIKit's cache is the "app" folder under the external cache, or under the internal
            // cache when there is no external storage.
            options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
            NimUIKit.init(this, options);
            NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());
            // Applies the saved switch, which is on unless it was stored as "false".
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            NIMInitManager.getInstance().init(true);
            HeytapPushManager.init(this, true);
            NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());
        }
    }
}
