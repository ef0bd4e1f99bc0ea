package com.company.linquan.nurse.base;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.company.linquan.nurse.R;

import base.BaseView;
import utils.DialogBuilder;

/**
 * What the app's screens share: their title bar, and what their presenters ask of them.
 */
public class BaseActivity extends AppCompatActivity implements BaseView {
    public Dialog loadingDialog;

    /**
     * The screen's own title bar: the title, and back closes the screen.
     */
    protected TextView initHead(String title) {
        TextView titleView = findViewById(R.id.head_top_title);
        titleView.setText(title);
        findViewById(R.id.head_top_image).setOnClickListener(v -> onBackPressed());
        return titleView;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The loading dialog, created once.
     */
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogBuilder.create(this);
        }
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public Context getContext() {
        return this;
    }

    public void finishActivity() {
        finish();
    }
}
