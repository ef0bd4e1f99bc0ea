package com.netease.nimlib.sdk;

/**
 * Stand-in: an IM event listener.
 */
public interface Observer<T> {
    void onEvent(T event);
}
