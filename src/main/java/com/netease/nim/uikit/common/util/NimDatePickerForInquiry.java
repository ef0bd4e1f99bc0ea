/*
 * A time-of-day picker made of two NumberPicker wheels side by side, hours 0 to 23 and minutes 0
 * to 59, each shown with two digits. The caller sets the start date and the listener, then calls
 * init, which puts the start time on the wheels and adds them to the layout. getSelectDate keeps
 * the start date's day and replaces its hour and minute, and every wheel change sends that result
 * to the listener.
 */
package com.netease.nim.uikit.common.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.codbking.widget.OnChangeLisener;
import com.codbking.widget.bean.DateType;

import java.util.Calendar;
import java.util.Date;

/**
 * An hour wheel and a minute wheel (DateType.TYPE_HM), seeded by setStartDate.
 */
public class NimDatePickerForInquiry extends LinearLayout {
    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;
    /**
     * Defaults to the current time, so getSelectDate works before setStartDate is called.
     */
    private Date startDate = new Date();
    private OnChangeLisener onChangeLisener;

    public NimDatePickerForInquiry(Context context, DateType type) {
        super(context);
        hourWheel = wheel(23);
        minuteWheel = wheel(59);
    }

    private NumberPicker wheel(int max) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        // Pads single digits, so 7 shows as 07.
        wheel.setFormatter(value -> String.format("%02d", value));
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            // With no listener set, wheel changes are not reported.
            if (onChangeLisener != null) {
                onChangeLisener.onChanged(getSelectDate());
            }
        });
        return wheel;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Hours and minutes have no years to limit.
     */
    public void setYearLimt(int yearLimt) {
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    /**
     * Call this once, after setStartDate, because a second call would add the same wheels to the
     * layout again.
     */
    public void init() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        hourWheel.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setValue(calendar.get(Calendar.MINUTE));
        addView(hourWheel);
        addView(minuteWheel);
    }

    public Date getSelectDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        // With the wheels at 9 and 5, the result is the start day at 09:05; seconds and
        // milliseconds are kept from the start date.
        calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getValue());
        calendar.set(Calendar.MINUTE, minuteWheel.getValue());
        return calendar.getTime();
    }
}
