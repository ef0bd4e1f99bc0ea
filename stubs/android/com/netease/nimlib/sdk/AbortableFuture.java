package com.netease.nimlib.sdk;

/**
 * Stand-in: a request of the IM stand-in that can be dropped before it answers.
 */
public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);

    boolean abort();
}
