package com.codbking.widget.bean;

/**
 * Stand-in (date-picker library): which fields a picker shows.
 */
public enum DateType {
    TYPE_ALL, TYPE_YMD, TYPE_HM
}
