package com.netease.nim.uikit.visitinfo;

import android.content.Context;

import prefs.PrefsStore;

/**
 * The UIKit's shared settings, kept as the app keeps its own.
 */
public class ToolShareUIKit {
    public static void putStringData(Context context, String file, String key, String value) {
        PrefsStore.putString(context, file, key, value);
    }

    public static String getStringData(Context context, String file, String key) {
        return PrefsStore.getString(context, file, key);
    }
}
