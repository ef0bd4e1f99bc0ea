/*
 * Shows the app version and decides how the app is entered, based on whether the privacy agreement
 * was accepted. If it was accepted, the LoginPresenter is started with the version name. Its
 * LoginView callbacks either start the IM login through NimUIKit, which opens HomeActivity on
 * success, or open LoginActivity. If it was not accepted, a dialog asks for it. Agreeing saves the
 * flag, sets up the IM SDK and push in the main process, and then opens LoginActivity after 500
 * ms. The result from LoginActivity (request code 1) decides between HomeActivity and closing the
 * app.
 */
package com.company.linquan.nurse.moduleSplash;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import utils.DialogBuilder;
import utils.ToastUtil;
import prefs.PrefsStore;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.base.NimSDKOptionConfig;
import com.company.linquan.nurse.bean.UserInfoBean;
import com.company.linquan.nurse.moduleHome.HomeActivity;
import com.company.linquan.nurse.moduleLogin.LoginActivity;
import com.company.linquan.nurse.moduleWeb.WebActivity;
import com.company.linquan.nurse.nim.config.preference.Preferences;
import com.company.linquan.nurse.nim.config.preference.UserPreferences;
import com.company.linquan.nurse.nim.mixpush.DemoMixPushMessageHandler;
import com.company.linquan.nurse.nim.mixpush.DemoPushContentProvider;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.support.common.ActivityMgr;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.C;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.visitinfo.AppStatusManager;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.util.NIMUtil;

import app.login.LoginView;
import app.login.LoginPresenter;
import nim.NimCache;
import constants.PrefKeys;

/**
 * Implements the LoginView callbacks (toast, loading dialog, login complete, open login screen),
 * so the presenter built here can drive this screen.
 */
public class SplashActivity extends BaseActivity implements LoginView {

    // 等待动画dialog
    public Dialog loadingDialog;

    public LoginPresenter presenter;

    /**
     * version名称
     */
    public TextView versionText;

    /**
     * Tag for the login and lifecycle log lines written by this activity.
     */
    public final String logTag = SplashActivity.class.getSimpleName();

    // 登录请求，用于取消登录
    public AbortableFuture<LoginInfo> loginFuture;

    // 415 时已重新登录的次数
    public int loginRetries;

    /**
     * The dialog and its inflated view must exist before startPrivacyCheck, because
     * showPrivacyDialog reads both fields. Moving these lines below the check would leave them
     * null when the dialog is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_splash);
        privacyDialog = new Dialog(this, R.style.custom_dialog);

        LayoutInflater inflater = LayoutInflater.from(this);
        dialogView = inflater.inflate(R.layout.dialog_secret, null);
        startPrivacyCheck();
        PackageManager manager = getContext().getPackageManager();
        // If the package lookup fails, name stays empty and the label reads just "V".
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText = findViewById(R.id.version);
        versionText.setText("V" + name);
    }


    /**
     * 检查隐私协议是否同意
     */
    public final void checkPrivacyAgreement() {
        // A new presenter is created on every check, in both branches.
        presenter = new LoginPresenter(this);
        PrefsStore.getString(this, PrefKeys.PREFS_NAME, PrefKeys.URL_IP);
        // Only the exact stored value "yes", written by onAgreeClicked, counts as agreement; any
        // other value shows the dialog again.
        if (PrefsStore.getString(this, PrefKeys.PREFS_NAME, PrefKeys.PRIVACY_AGREED).equals("yes")) {
            //已经同意协议
            PackageManager manager = getContext().getPackageManager();
            String name = "";
            try {
                PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
                name = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The version name is the same one shown in versionText and is handed to the
            // presenter's login request.
            presenter.login(name);
        } else {
            // 显示隐私协议弹窗
            showPrivacyDialog();
        }
    }

    /**
     * 开始检测流程
     * 1. 检查隐私协议
     * 2. 根据协议状态决定下一步操作
     */
    public final void startPrivacyCheck() {
        checkPrivacyAgreement();
    }

    public final void login() {
        // If the user cancels the progress dialog while a request is pending, the request is
        // aborted and the state is cleared. If no future is held, cancelling does nothing.
        DialogMaker.showProgressDialog(this, null, getString(R.string.logining), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loginFuture != null) {
                    loginFuture.abort();
                    onLoginFinished();
                }
            }
        }).setCanceledOnTouchOutside(false);

        // Account and token are read from the shared UserInfoBean on every call, so a 415 retry
        // uses whatever values are current at that moment.
        final String account = UserInfoBean.getInstance().getAccountID();
        final String token = UserInfoBean.getInstance().getToken();

        // 登录
        loginFuture = NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                AbsNimLog.i(logTag, "login success");
                onLoginFinished();
                NimCache.setAccount(account);
                saveAccountAndToken(account, token);

                // 同步通知栏消息开关
                syncNotificationConfig();

                // Status 1 is set before every move on to HomeActivity or LoginActivity in this
                // class.
                AppStatusManager.getInstance().setAppStatus(1);
                Intent showList = new Intent();
                showList.setClass(SplashActivity.this, HomeActivity.class);
                SplashActivity.this.startActivity(showList);
                finish();
            }

            @Override
            public void onFailed(int code) {
                // Clearing the future and dismissing the dialog comes first. On 415, up to three
                // times, login() then shows a fresh progress dialog and stores a new future. Every
                // other failure opens the login screen.
                onLoginFinished();
                // loginRetries starts at 0 and is never reset here. Three 415 failures take it to
                // 1, 2 and 3 and each retries; the fourth makes it 4, which falls through to the
                // generic toast and the login screen.
                if (code == 302 || code == 404) {
                    ToastHelper.showToast(SplashActivity.this, R.string.login_failed);
                    finishActivity();
                } else if (code == 415 && ++loginRetries <= 3) {
                    // 415 时重新登录
                    login();
                } else {
                    ToastHelper.showToast(SplashActivity.this, "登录失败: " + code);
                    finishActivity();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // On an exception, only a toast is shown and the dialog dismissed; no screen is
                // opened, so the splash stays visible.
                ToastHelper.showToast(SplashActivity.this, R.string.login_exception);
                onLoginFinished();
            }
        });
    }

    /**
     * Clearing the future first means a later cancel of the progress dialog cannot abort a request
     * that has already finished.
     */
    public final void onLoginFinished() {
        loginFuture = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Stores the credentials through Preferences after a successful IM login.
     */
    public final void saveAccountAndToken(String account, String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * <功能概述>:显示隐私政策
     */
    public Dialog privacyDialog;
    /**
     * dialogView is inflated once in onCreate; its click listeners are set again each time the
     * dialog is shown.
     */
    public View dialogView;
    public void showPrivacyDialog() {
        MyTextView cancelTv = dialogView.findViewById(R.id.dialog_item_cancel);
        MyTextView sureTv = dialogView.findViewById(R.id.dialog_item_sure);
        MyTextView protocolTv = dialogView.findViewById(R.id.dialog_item_serve);
        MyTextView cookieTv = dialogView.findViewById(R.id.dialog_item_secret);
        protocolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户服务协议");
                // Both agreement pages open in WebActivity, with the page URL built from the
                // C.Url_IP_AGREEMENT base.
                bundle.putString("url", C.Url_IP_AGREEMENT + "/agreement/FYHSagreement2.html");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        cookieTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", C.Url_IP_AGREEMENT + "/agreement/FYHSagreement3.html");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining dismisses the dialog before finishing, so the window is not left
                // attached.
                privacyDialog.dismiss();
                //不同意，退出APP
                finish();
            }
        });
        sureTv.setOnClickListener((View v) -> {
            onAgreeClicked(v);
        });

        privacyDialog.setContentView(dialogView);
        privacyDialog.setCanceledOnTouchOutside(false);
        // Back closes the dialog and, like 不同意, the app; outside touches don't.
        privacyDialog.setCancelable(true);
        privacyDialog.setOnCancelListener(dialog -> finish());
        Window dialogWindow = privacyDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 85% of the screen; for a 1080 px wide display that is (int)(1080 * 0.85) =
        // 918 px.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        dialogWindow.setAttributes(lp);
        privacyDialog.show();
        // The window animation is set only after show().
        privacyDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }


    @Override
    public void onLoginComplete() {
        // When the presenter reports completion, the IM login runs next.
        loginNow();
    }

    @Override
    public void finishActivity() {
        // The login screen is opened with request code 1, so its result reaches onActivityResult.
        AppStatusManager.getInstance().setAppStatus(1);
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    private void onAgreeClicked(View v) {
        // 同意协议
        privacyDialog.dismiss();
        
        // 保存隐私政策同意状态
        PrefsStore.putString(this, PrefKeys.PREFS_NAME, PrefKeys.PRIVACY_AGREED, "yes");
        
        // 进行NIM初始化
        if (NIMUtil.isMainProcess(this)) {  // 云信只需要在主进程初始化
            // The SDK, UIKit and push setup run only in the main process; other processes skip to
            // the delayed navigation.
            NIMClient.initSDK();
            
            ActivityMgr.INST.init(getApplication());
            
            // 初始化UIKit
            initNimUI();
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            com.company.linquan.nurse.base.NIMInitManager.getInstance().init(true);
            ActivityMgr.INST.init(getApplication());
            
            // oppo推送
            HeytapPushManager.init(this, true);
            
            // 注册推送消息处理
            NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());
        }
        
        // 跳转到登录页面
        goToLoginDelayed();
    }

    public final void initNimUI() {
        // 初始化
        NimUIKit.init(this, buildUIKitOptions());
        // 添加自定义推送文案
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());
    }

    /**
     * UIKit gets an "/app" subfolder of the SDK cache directory for its images, audio and logs.
     */
    public final UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
        return options;
    }

    public final void goToLoginDelayed() {
        // The Handler is created on the thread that handles the agree click, and the Runnable runs
        // there after 500 ms, then opens LoginActivity with request code 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppStatusManager.getInstance().setAppStatus(1);

                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivityForResult(intent, 1);
            }
        }, 500);
    }

    public final void loginNow() {
        login();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogBuilder.create(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 1, RESULT_OK opens HomeActivity and closes the splash, while RESULT_CANCELED
        // only closes it. Any other result code leaves the splash open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            AppStatusManager.getInstance().setAppStatus(1);
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 同步通知栏消息开关配置
     */
    public final void syncNotificationConfig() {
        // The notification toggle is applied first, then the status bar configuration.
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

       StatusBarNotificationConfig statusConfig = UserPreferences.getStatusConfig();
        // With no stored config, the default from NimCache is saved so later reads find it.
        // Either way the result is pushed to the SDK.
        if (statusConfig == null) {
            statusConfig = NimCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusConfig);
        }
        NIMClient.updateStatusBarNotificationConfig(statusConfig);
    }


    @Override
    public void onDestroy() {
        // privacyDialog is dismissed here if it exists, so its window is not left attached to a
        // destroyed activity.
        if (null!=privacyDialog){
            privacyDialog.dismiss();
        }
        super.onDestroy();
        Log.i(logTag, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
