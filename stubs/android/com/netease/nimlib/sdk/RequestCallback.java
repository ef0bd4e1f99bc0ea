package com.netease.nimlib.sdk;

/**
 * Stand-in: how the IM stand-in answers a request.
 */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
