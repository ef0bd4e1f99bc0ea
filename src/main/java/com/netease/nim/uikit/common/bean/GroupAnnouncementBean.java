/*
 * An empty class with no fields or methods of its own.
 */
package com.netease.nim.uikit.common.bean;

public class GroupAnnouncementBean {
}
