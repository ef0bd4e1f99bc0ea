package com.codbking.widget;

import java.util.Date;

/**
 * Stand-in (date-picker library): told of the date confirmed.
 */
public interface OnSureLisener {
    void onSure(Date date);
}
