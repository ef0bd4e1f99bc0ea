package com.netease.nimlib.sdk;

/**
 * Stand-in: how IM notifications show in the status bar.
 */
public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
}
