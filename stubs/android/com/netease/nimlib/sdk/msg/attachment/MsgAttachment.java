package com.netease.nimlib.sdk.msg.attachment;

/**
 * Stand-in: the content of a custom IM message.
 */
public interface MsgAttachment {
}
