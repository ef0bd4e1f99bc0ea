package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.codbking.widget.bean.DateType;

import java.util.Calendar;

/**
 * Stand-in for the date-picker library's dialog: Android's own date picker, starting today, within
 * the year limit around it, and 确定, which reports the date.
 */
public class DatePickDialog extends Dialog {
    private int yearLimt = 5;
    private String title;
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;

    public DatePickDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        final DatePicker picker = new DatePicker(getContext());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -yearLimt);
        picker.setMinDate(calendar.getTimeInMillis());
        calendar.add(Calendar.YEAR, 2 * yearLimt);
        picker.setMaxDate(calendar.getTimeInMillis());
        calendar.add(Calendar.YEAR, -yearLimt);
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> {
                    if (onChangeLisener != null) {
                        onChangeLisener.onChanged(dateOf(picker));
                    }
                });
        Button sure = new Button(getContext());
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            dismiss();
            if (onSureLisener != null) {
                onSureLisener.onSure(dateOf(picker));
            }
        });
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(picker);
        layout.addView(sure);
        setContentView(layout);
    }

    private static java.util.Date dateOf(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTime();
    }

    public void setYearLimt(int yearLimt) {
        this.yearLimt = yearLimt;
    }

    public void setTitle(String title) {
        this.title = title;
        super.setTitle(title);
    }

    /**
     * Ignored in this stub, which always shows Android's year-month-day picker. The library's
     * dialog chooses its fields by this type.
     */
    public void setType(DateType type) {
    }

    public void setMessageFormat(String format) {
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }
}
