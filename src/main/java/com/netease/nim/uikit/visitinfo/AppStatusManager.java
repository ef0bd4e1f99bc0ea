/*
 * A single shared instance holding one integer status, which stays zero until setAppStatus writes
 * it.
 */
package com.netease.nim.uikit.visitinfo;

public class AppStatusManager {
    private static final AppStatusManager INSTANCE = new AppStatusManager();
    private int appStatus;

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
