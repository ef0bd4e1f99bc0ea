/*
 * Checks both fields locally, then posts them as JSON through HttpApi.login on an io thread and
 * handles the answer on the main thread. It subscribes itself instead of using HttpApi.request,
 * because the answer is a JSONBean and a transport error must also show a toast. A "0" code passes
 * the answer to a new LoginPresenter given this screen as its view. onLoginComplete, the LoginView
 * callback, sets RESULT_OK and closes the screen.
 */
package com.company.linquan.nurse.moduleLogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONBean;

import app.login.LoginPresenter;
import app.login.LoginView;
import mainthread.MainScheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Login with mobile and password; a success stores the login and answers RESULT_OK.
 */
public class LoginActivity extends BaseActivity implements LoginView {
    public EditText mobileInput, passwordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initHead("登录");
        mobileInput = findViewById(R.id.login_mobile);
        passwordInput = findViewById(R.id.login_password);
        // Each tap starts a fresh request. Nothing here blocks a second tap while one is running.
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
    }

    public final void login() {
        String mobile = mobileInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Mobile is checked before password, so only the first empty field is reported.
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        // The dialog opens only after both checks pass, so an early return never leaves it
        // showing.
        showDialog();
        JSONObject json = new JSONObject();
        json.put("mobile", mobile);
        json.put("password", password);
        HttpApi.login(HttpApi.packageParam(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onCompleted() {
                        // Both terminal paths close the dialog. A failed call also shows a generic
                        // network message.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        Log.i("Throwable", e.toString());
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONBean jsonBean) {
                        // A missing code counts as failure and shows the backend's msgBox.
                        if ("0".equals(jsonBean.getCode())) {
                            new LoginPresenter(LoginActivity.this).saveLoginData(jsonBean);
                        } else {
                            showToast(jsonBean.getMsgBox());
                        }
                    }
                });
    }

    @Override
    public void onLoginComplete() {
        setResult(RESULT_OK);
        finish();
    }
}
