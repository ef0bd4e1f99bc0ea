package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in: sent or received.
 */
public enum MsgDirectionEnum {
    Out, In
}
