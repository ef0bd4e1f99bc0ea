package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Stand-in for the IM login service: an account with a non-empty token logs in, answering on
 * the main looper once the SDK is initialised; anything else fails with 302.
 */
public class AuthService {
    private String account;

    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        return new AbortableFuture<LoginInfo>() {
            private boolean aborted;

            @Override
            public void setCallback(final RequestCallback<LoginInfo> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (aborted) {
                            return;
                        }
                        if (!NIMClient.isInitialized()) {
                            callback.onException(new IllegalStateException("SDK not initialized"));
                            return;
                        }
                        // Any non-empty account and token log in here. The IM service checks them
                        // against its server and answers 302 only when they don't match.
                        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                            callback.onFailed(302);
                            return;
                        }
                        account = info.getAccount();
                        NIMClient.getService(AuthServiceObserver.class).notify(StatusCode.LOGINED);
                        callback.onSuccess(info);
                    }
                });
            }

            @Override
            public boolean abort() {
                aborted = true;
                return true;
            }
        };
    }

    public String getAccount() {
        return account;
    }

    /**
     * The account logged in elsewhere: this device is kicked out.
     */
    public void kickOut() {
        account = null;
        NIMClient.getService(AuthServiceObserver.class).notify(StatusCode.KICKOUT);
    }
}
