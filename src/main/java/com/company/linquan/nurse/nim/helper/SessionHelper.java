package com.company.linquan.nurse.nim.helper;

import com.company.linquan.nurse.nim.session.MsgViewHolderConsumeCard;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.ConsumeCardAttachment;

public class SessionHelper {
    /**
     * Registers the view holders of the app's own messages.
     */
    public static void init() {
        NimUIKit.registerMsgItemViewHolder(ConsumeCardAttachment.class, MsgViewHolderConsumeCard.class);
    }
}
