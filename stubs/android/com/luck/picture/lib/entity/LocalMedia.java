package com.luck.picture.lib.entity;

import java.io.File;

/**
 * Stand-in (image-picker library): one picked image; getPath() is its path, h() whether that
 * file can be read.
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean h() {
        return path != null && new File(path).canRead();
    }
}
