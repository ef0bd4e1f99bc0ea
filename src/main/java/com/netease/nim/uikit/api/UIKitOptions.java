package com.netease.nim.uikit.api;

public class UIKitOptions {
    /**
     * Where the UIKit keeps pictures, audio and logs.
     */
    public String appCacheDir;
}
