/*
 * The payload is ignored, and every tap starts SplashActivity as a new task, because the given
 * context need not be an activity. true reports the click as handled here.
 * cleanMixPushNotifications always returns false for every push type.
 */
package com.company.linquan.nurse.nim.mixpush;

import android.content.Context;
import android.content.Intent;

import com.company.linquan.nurse.moduleSplash.SplashActivity;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

/**
 * A tapped push notification opens the app.
 */
public class DemoMixPushMessageHandler implements MixPushMessageHandler {
    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        return false;
    }
}
