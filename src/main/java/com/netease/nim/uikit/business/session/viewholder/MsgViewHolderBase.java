/*
 * Base class for chat message rows. inflate builds the shared row frame, places the subclass's
 * content layout inside it and lets the subclass look up its views. bind then stores the message
 * and lets the subclass fill the content. Subclasses supply getContentResId, inflateContentView
 * and bindContentView, and may override isShowHeadImage and onItemClick. inflate must run before
 * bind, because bind reads the view that inflate creates.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Shows one kind of message: the frame with the head image, and the content of getContentResId().
 */
public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    protected View view;
    /**
     * By default a long click is consumed and does nothing else.
     */
    protected View.OnLongClickListener longClickListener = v -> true;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract int getContentResId();

    public abstract void inflateContentView();

    public abstract void bindContentView();

    public boolean isShowHeadImage() {
        return true;
    }

    public void onItemClick() {
    }

    /**
     * Valid only after bind has set the message.
     */
    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    public View inflate(ViewGroup parent) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.nim_message_item, parent, false);
        // The content is attached inside the frame's content slot, so findViewById on this holder
        // sees both frame and content views.
        inflater.inflate(getContentResId(), (ViewGroup) view.findViewById(R.id.message_item_content), true);
        // Runs after the content is attached, so subclasses can find their views.
        inflateContentView();
        return view;
    }

    public void bind(IMMessage item) {
        message = item;
        // Visibility is set again on every bind, so a reused row never keeps the previous
        // message's head image setting.
        view.findViewById(R.id.message_item_portrait).setVisibility(isShowHeadImage() ? View.VISIBLE : View.GONE);
        bindContentView();
    }
}
