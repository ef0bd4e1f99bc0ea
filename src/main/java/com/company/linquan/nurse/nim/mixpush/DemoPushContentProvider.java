/*
 * Ignores the message and gives every push the same fixed text, so no message content reaches the
 * notification.
 */
package com.company.linquan.nurse.nim.mixpush;

import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class DemoPushContentProvider implements CustomPushContentProvider {
    @Override
    public String getPushContent(IMMessage message) {
        return "您收到一条新消息";
    }
}
