package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in: the kinds of IM session.
 */
public enum SessionTypeEnum {
    P2P, ChatRoom
}
