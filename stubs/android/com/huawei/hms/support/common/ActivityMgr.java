package com.huawei.hms.support.common;

import android.app.Application;

/**
 * Stand-in for a phone maker's push services' activity tracker, which can't be had here; it does
 * nothing.
 */
public enum ActivityMgr {
    INST;

    public void init(Application app) {
    }
}
