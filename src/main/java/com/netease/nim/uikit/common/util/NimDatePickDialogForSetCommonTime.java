/*
 * A bottom-anchored dialog with two date wheels side by side, used to pick a begin and an end
 * value and return both as formatted strings. Callers configure it through setters. onCreate then
 * inflates the layout, builds both NimDatePickerForInquiry wheels from the stored fields, and
 * stretches the window to screen width. Dialog runs onCreate on first show, so the date, type,
 * year-limit and title setters must be called before show(). Pressing sure dismisses the dialog
 * and passes both selections to OnSureLisener. Every wheel change is forwarded to an optional
 * OnChangeLisener.
 */
package com.netease.nim.uikit.common.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;
import com.codbking.widget.OnChangeLisener;
import com.netease.nim.uikit.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间选择dialog
 */
public class NimDatePickDialogForSetCommonTime extends Dialog implements OnChangeLisener {
    private TextView sure, cancel, titleTv;
    private LinearLayout wheelLayout;
    private FrameLayout wheelLayout1, wheelLayout2;
    private NimDatePickerForInquiry mDatePicker1, mDatePicker2;
    /**
     * Seed dates for the two wheels, defaulting to the time the dialog object was constructed;
     * setStartDate replaces both.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();
    private String format;
    private Context mContext;
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;
    private int y;
    //判断输入的是开始日期还是结束日期
    private String isStartDate = "1";
    /**
     * type and yearLimt are passed unchanged to both wheels when they are built.
     */
    private DateType type = DateType.TYPE_ALL;//设置系统显示的样式，年月日，还是月日，时分等。
    private int yearLimt = 5;//限制年份数量

    private String title;

    public NimDatePickDialogForSetCommonTime(Context context) {
        super(context, R.style.dialog_style);
        this.mContext = context;
    }

    /**
     * Builds the left wheel seeded with startDate, configuring it before init(). Both wheels
     * register this dialog as their change listener, so onChanged cannot tell which wheel moved.
     */
    private NimDatePickerForInquiry getDatePicker1() {
        NimDatePickerForInquiry datePickerInquiry = new NimDatePickerForInquiry(getContext(), type);
        datePickerInquiry.setStartDate(startDate);
        datePickerInquiry.setYearLimt(yearLimt);
        datePickerInquiry.setOnChangeLisener(this);
        datePickerInquiry.init();
        return datePickerInquiry;
    }

    /**
     * Same as getDatePicker1 except that it seeds with endDate, making this the right-hand wheel.
     */
    private NimDatePickerForInquiry getDatePicker2() {
        NimDatePickerForInquiry datePickerInquiry = new NimDatePickerForInquiry(getContext(), type);
        datePickerInquiry.setStartDate(endDate);
        datePickerInquiry.setYearLimt(yearLimt);
        datePickerInquiry.setOnChangeLisener(this);
        datePickerInquiry.init();
        return datePickerInquiry;
    }

    /**
     * Runs after setContentView in onCreate; the window is pinned to the bottom and widened to the
     * full screen width.
     */
    private void initParas() {
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM; //设置对话框置底显示
        lp.width = NimDateUtils.getScreenWidth(getContext()); //设置宽度
        win.setAttributes(lp);
    }

    private void initView() {
        sure = findViewById(R.id.sure);
        cancel = findViewById(R.id.cancel);
        wheelLayout = findViewById(R.id.wheelLayout);
        wheelLayout1 = findViewById(R.id.wheelLayout1);
        wheelLayout2 = findViewById(R.id.wheelLayout2);
        titleTv = findViewById(R.id.title);

        // The wheels are created here, so they use whatever type, yearLimt and dates were stored
        // before the first show. Later setter calls do not reach them.
        mDatePicker1 = getDatePicker1();
        mDatePicker2 = getDatePicker2();

        wheelLayout1.addView(mDatePicker1);
        wheelLayout2.addView(mDatePicker2);

        // title is read only once, here, so setTitle after the first show has no visible effect.
        titleTv.setText(title);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onSure runs, so the listener sees it already
                // closing.
                dismiss();
                if (onSureLisener != null) {
                    String begin = "";
                    String end = "";
                    // With no format set, onSure receives two empty strings. Exceptions are only
                    // printed. If the first format call throws, both strings stay empty; if only
                    // the second throws, begin is filled and end stays empty.
                    if (!TextUtils.isEmpty(format)) {
                        try {
                            begin = new SimpleDateFormat(format).format(mDatePicker1.getSelectDate());
                            end = new SimpleDateFormat(format).format(mDatePicker2.getSelectDate());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    onSureLisener.onSure(begin,end);
                }
            }
        });
    }

    @Override
    public void onChanged(Date date) {
        // Forwards each wheel change unchanged, from whichever wheel fired it.
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(date);
        }
        if (!TextUtils.isEmpty(format)) {
            try {
                new SimpleDateFormat(format).format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_cbk_dialog_pick_time_set_common);

        // initView must follow setContentView, because its findViewById lookups search that
        // layout.
        initView();
        initParas();
    }

    /**
     * format is read when sure is pressed, so unlike the wheel setters it may be set after show().
     */
    public void setMessageFormat(String format) {// 可以自定义返回的时间格式  例：yyyy-MM-dd HH:mm:ss
        this.format = format;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    /**
     * Sets both seeds at once; this takes effect only if called before the first show.
     */
    public void setStartDate(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than overriding it. A String argument
     * lands here and only stores the text for initView, while a CharSequence argument goes to
     * Dialog's own method.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setYearLimt(int yearLimt) {
        this.yearLimt = yearLimt;
    }

    /**
     * begin and end are the formatted selections of the left and right wheels, or empty strings
     * when no format is set or formatting failed.
     */
    public interface OnSureLisener {
        void onSure(String begin,String end);
    }
}
