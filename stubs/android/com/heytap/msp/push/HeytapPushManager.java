package com.heytap.msp.push;

import android.content.Context;

/**
 * Stand-in for a phone maker's push service, which can't be had here; it only notes the call.
 */
public class HeytapPushManager {
    private static boolean initialized;

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
