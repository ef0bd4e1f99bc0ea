/*
 * A single shared instance holds the phrase list. The getter returns that list itself, so edits by
 * one caller are seen by all, and the setter replaces the whole list.
 */
package com.netease.nim.uikit.visitinfo;

import java.util.ArrayList;

/**
 * The doctor's common phrases.
 */
public class ArrayNormal {
    private static final ArrayNormal INSTANCE = new ArrayNormal();
    private ArrayList<String> normalTextList = new ArrayList<>();

    public static ArrayNormal getInstance() {
        return INSTANCE;
    }

    public ArrayList<String> getNormalTextList() {
        return normalTextList;
    }

    public void setNormalTextList(ArrayList<String> normalTextList) {
        this.normalTextList = normalTextList;
    }
}
