package com.netease.nim.uikit.api.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The text a push notification shows for a message.
 */
public interface CustomPushContentProvider {
    String getPushContent(IMMessage message);
}
