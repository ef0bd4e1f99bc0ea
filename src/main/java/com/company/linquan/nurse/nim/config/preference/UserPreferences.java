/*
 * Keeps the notification switch and the status-bar config in the "nim_settings" prefs file, using
 * the application context. The config is stored as fastjson text and parsed back into
 * StatusBarNotificationConfig when read.
 */
package com.company.linquan.nurse.nim.config.preference;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.company.linquan.nurse.base.NurseApplication;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import prefs.PrefsStore;

/**
 * The notification settings, kept in prefs.
 */
public class UserPreferences {
    public static final String FILE = "nim_settings";
    public static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    public static final String KEY_STATUS_CONFIG = "status_config";

    /**
     * On unless switched off.
     */
    public static boolean getNotificationToggle() {
        // Only the exact text "false" turns it off. "true", "False" or nothing stored all count as
        // on.
        return !"false".equals(PrefsStore.getString(NurseApplication.getContext(), FILE, KEY_NOTIFICATION_TOGGLE));
    }

    /**
     * Null until a config is stored.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = PrefsStore.getString(NurseApplication.getContext(), FILE, KEY_STATUS_CONFIG);
        // An empty stored string is treated the same as nothing stored.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // Saved as fastjson text, which is the form getStatusConfig parses back.
        PrefsStore.putString(NurseApplication.getContext(), FILE, KEY_STATUS_CONFIG, JSON.toJSONString(config));
    }
}
