package com.codbking.widget;

import java.util.Date;

/**
 * Stand-in (date-picker library): told of each change of the picked date.
 */
public interface OnChangeLisener {
    void onChanged(Date date);
}
