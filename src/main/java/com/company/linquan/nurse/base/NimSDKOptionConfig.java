/*
 * Returns the external cache path, or the internal cache path when external storage gives null.
 */
package com.company.linquan.nurse.base;

import android.content.Context;

import java.io.File;

public class NimSDKOptionConfig {
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }
}
