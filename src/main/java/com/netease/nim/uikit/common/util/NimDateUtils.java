/*
 * Returns the current display width in pixels, read from the context's resources.
 */
package com.netease.nim.uikit.common.util;

import android.content.Context;

public class NimDateUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
