package com.company.linquan.nurse.base;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.company.linquan.nurse.R;

public class BaseActivity extends AppCompatActivity {
    /**
     * The screen's own title bar: the title, and back closes the screen.
     */
    protected TextView initHead(String title) {
        TextView titleView = findViewById(R.id.head_top_title);
        titleView.setText(title);
        findViewById(R.id.head_top_image).setOnClickListener(v -> onBackPressed());
        return titleView;
    }
}
