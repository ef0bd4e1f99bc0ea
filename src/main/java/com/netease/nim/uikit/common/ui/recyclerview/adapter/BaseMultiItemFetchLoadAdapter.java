/*
 * RecyclerView adapter over a message list owned by the caller. getItemViewType turns each
 * message's attachment class into a view type, which is that class's index in viewTypes.
 * onCreateViewHolder maps the index back to the class, looks up the view holder class registered
 * in NimUIKit and builds it by reflection. onBindViewHolder then passes the message to that
 * holder's bind.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list: each message is shown by the view holder registered for its attachment's
 * class.
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Holder> {
    /**
     * Grows as new attachment classes appear. Entries are never removed, so a class keeps the same
     * index, and so the same view type, for this adapter's life.
     */
    private final List<Class<? extends MsgAttachment>> viewTypes = new ArrayList<>();
    private final List<IMMessage> messages;

    public BaseMultiItemFetchLoadAdapter(List<IMMessage> messages) {
        // The list is not copied, so the caller's changes show up after the usual RecyclerView
        // notify calls.
        this.messages = messages;
    }

    @Override
    public int getItemViewType(int position) {
        // Every message must carry an attachment, because the view type comes from its class.
        Class<? extends MsgAttachment> type = messages.get(position).getAttachment().getClass();
        if (!viewTypes.contains(type)) {
            viewTypes.add(type);
        }
        // For example, a text attachment followed by an image attachment gives types 0 and 1, and
        // a later text message reuses 0.
        return viewTypes.indexOf(type);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The attachment class must be registered, and its holder class needs a public
            // constructor that takes this adapter type.
            MsgViewHolderBase item = NimUIKit.getMsgItemViewHolder(viewTypes.get(viewType))
                    .getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            return new Holder(item.inflate(parent), item);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, with the attachment class named in the
            // message.
            throw new IllegalStateException("No view holder for " + viewTypes.get(viewType), e);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.item.bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase item;

        Holder(View view, MsgViewHolderBase item) {
            super(view);
            this.item = item;
        }
    }
}
