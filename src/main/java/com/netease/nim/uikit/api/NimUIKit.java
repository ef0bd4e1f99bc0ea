/*
 * Static entry point for the IM UI: it stores the application context and options, starts logins
 * and one-to-one chats, and maps attachment classes to the view holder classes that display them.
 * init must run before getContext returns anything but null. registerMsgItemViewHolder fills the
 * map, and the message list adapter reads it through getMsgItemViewHolder whenever it creates a
 * row.
 */
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;

import com.company.linquan.nurse.nim.session.P2PMessageActivity;
import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

public class NimUIKit {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> VIEW_HOLDERS = new HashMap<>();
    private static Context context;
    private static UIKitOptions options;
    private static CustomPushContentProvider customPushContentProvider;

    public static void init(Context appContext, UIKitOptions uiKitOptions) {
        // Keeps the application context rather than the caller's, so the static field does not
        // hold on to an activity.
        context = appContext.getApplicationContext();
        options = uiKitOptions;
    }

    public static Context getContext() {
        return context;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        // The SDK runs the login asynchronously. The callback receives the outcome, and the
        // returned future lets the caller abort the login.
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(callback);
        return future;
    }

    public static void startP2PSession(Context from, String account) {
        Intent intent = new Intent(from, P2PMessageActivity.class);
        // The peer account travels under the key the chat activity reads.
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account);
        from.startActivity(intent);
    }

    /**
     * Messages whose attachment is of this class are shown by this view holder.
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachment,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        // A later registration for the same attachment class replaces the earlier holder.
        VIEW_HOLDERS.put(attachment, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<? extends MsgAttachment> attachment) {
        // Returns null for an attachment class that was never registered.
        return VIEW_HOLDERS.get(attachment);
    }
}
