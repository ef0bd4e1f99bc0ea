/*
 * Home screen. It sets the layout before initHead, because initHead looks up the title bar views
 * inside that layout.
 */
package com.company.linquan.nurse.moduleHome;

import android.os.Bundle;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;

public class HomeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initHead("首页");
    }
}
