/*
 * Declares only an item-click listener, which reports the clicked view, its position and an action
 * code.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.view.View;

import com.company.linquan.nurse.base.BaseActivity;

public class InquiryRecordDescActivity extends BaseActivity {
    public interface ItemClickListener {
        void onItemClick(View view, int position, int action);
    }
}
