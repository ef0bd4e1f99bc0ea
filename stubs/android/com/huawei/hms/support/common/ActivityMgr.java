package com.huawei.hms.support.common;

import android.app.Application;

/**
 * Stand-in for a phone maker's push services' activity tracker, which can't be had here; it only
 * keeps the application.
 */
public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application app) {
        application = app;
    }

    public Application getApplication() {
        return application;
    }
}
