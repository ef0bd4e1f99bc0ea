package com.netease.nimlib.sdk;

/**
 * Stand-in: the IM online status.
 */
public enum StatusCode {
    LOGINED, KICKOUT
}
