/*
 * Covers app start: the privacy dialog on first launch, the login screen and its checks, automatic
 * login by stored unique id on later launches, and the IM login with a kick-out leading back to
 * login. The splash opens login for result with request code 1 and moves on to home on RESULT_OK.
 * State kept in preferences and in the IM client's static fields carries the flow between screens,
 * so several tests set or reset it before launching.
 */
package com.company.linquan.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.company.linquan.nurse.base.NIMInitManager;
import com.company.linquan.nurse.base.NurseApplication;
import com.company.linquan.nurse.moduleHome.HomeActivity;
import com.company.linquan.nurse.moduleLogin.LoginActivity;
import com.company.linquan.nurse.moduleSplash.SplashActivity;
import com.company.linquan.nurse.moduleWeb.WebActivity;
import com.company.linquan.nurse.nim.mixpush.DemoMixPushMessageHandler;
import com.heytap.msp.push.HeytapPushManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.C;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import constants.PrefKeys;
import prefs.PrefsStore;

public class StartAndLoginTest extends AppTest {
    /**
     * Reads a value from the named preferences file; an unset key reads back as an empty string
     * here.
     */
    private static String pref(String file, String key) {
        return PrefsStore.getString(RuntimeEnvironment.getApplication(), file, key);
    }

    @Test
    public void firstLaunchShowsPrivacyAndAgreeingOpensLoginThenHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("V1.0.0", ((TextView) splash.findViewById(R.id.version)).getText().toString());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        // The privacy link opens WebActivity with the policy's title and address.
        privacy.findViewById(R.id.dialog_item_secret).performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("title"));
        assertEquals(C.Url_IP_AGREEMENT + "/agreement/FYHSagreement3.html", web.getStringExtra("url"));

        // Agreeing records yes under PRIVACY_AGREED and starts the IM SDK, its UI kit, the push
        // manager and the mixed push handler.
        privacy.findViewById(R.id.dialog_item_sure).performClick();
        assertEquals("yes", pref(PrefKeys.PREFS_NAME, PrefKeys.PRIVACY_AGREED));
        assertTrue(NIMClient.isInitialized() && HeytapPushManager.isInitialized());
        assertNotNull(NimUIKit.getContext());
        assertTrue(NIMPushClient.getMixPushMessageHandler() instanceof DemoMixPushMessageHandler);
        // Login is not opened at once; it follows after the main looper idles for 500 ms.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowActivity.IntentForResult login = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);

        // RESULT_OK from login sends the splash to home and finishes it.
        shadowOf(splash).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingOrCancellingTheLoginClosesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Declining closes the splash without recording agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertEquals("", pref(PrefKeys.PREFS_NAME, PrefKeys.PRIVACY_AGREED));

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_sure).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A cancelled login also finishes the splash.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void manualLoginChecksFieldsAndStoresTheLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.login_mobile);
        EditText password = login.findViewById(R.id.login_password);
        login.findViewById(R.id.login_btn).performClick();
        // Fields are checked in order: mobile first, then password, then the credentials
        // themselves.
        waitForToast("请输入手机号");
        mobile.setText("13800000001");
        login.findViewById(R.id.login_btn).performClick();
        waitForToast("请输入密码");
        password.setText("wrong");
        login.findViewById(R.id.login_btn).performClick();
        waitForToast("手机号或密码错误");
        // A wrong password keeps the login screen open.
        assertTrue(!login.isFinishing());

        password.setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        // A good login finishes with RESULT_OK and stores the client id, the doctor id and a new
        // unique id of more than ten characters.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("CLIENT001", pref(PrefKeys.FILE_NAME, PrefKeys.CLIENT_ID));
        assertEquals("D001", pref(PrefKeys.FILE_NAME, PrefKeys.DOCTOR_ID));
        assertTrue(pref(PrefKeys.FILE_NAME, PrefKeys.UNIQUE_ID).length() > 10);
    }

    @Test
    public void laterLaunchLogsInByUniqueIdThenToTheImAndOpensHome() throws Exception {
        // NIMClient keeps its initialized flag in a static field that outlives a test; resetting
        // it by reflection makes onCreate run the SDK start again.
        Field initialized = NIMClient.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        // Agreement and a known unique id are stored before onCreate, as on a later launch.
        PrefsStore.putString(RuntimeEnvironment.getApplication(), PrefKeys.PREFS_NAME, PrefKeys.PRIVACY_AGREED, "yes");
        putPref(PrefKeys.UNIQUE_ID, "U-SEED-001");
        ((NurseApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(NIMClient.isInitialized());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash logs in by unique id, then to the IM, and finishes on its own once home is
        // started.
        waitFor(splash::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The IM account and token are kept in the nim_user preferences file.
        assertEquals("doc001", pref("nim_user", "account"));
        assertEquals("tok001", pref("nim_user", "token"));
        assertEquals("doc001", NIMClient.getService(AuthService.class).getAccount());
        assertNotNull(NIMClient.getStatusBarNotificationConfig());

        // A kick-out starts LoginActivity from the application.
        NIMClient.getService(AuthService.class).kickOut();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        NIMInitManager.getInstance().init(false);
    }

    @Test
    public void unknownUniqueIdClearsTheLoginAndAsksForIt() {
        PrefsStore.putString(RuntimeEnvironment.getApplication(), PrefKeys.PREFS_NAME, PrefKeys.PRIVACY_AGREED, "yes");
        // U-OLD is a unique id the backend does not know.
        putPref(PrefKeys.UNIQUE_ID, "U-OLD");
        putPref(PrefKeys.PERSON_ID, "D001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForToast("登录已失效，请重新登录");
        // Both the unique id and the person id are cleared before login is asked for.
        assertEquals("", pref(PrefKeys.FILE_NAME, PrefKeys.UNIQUE_ID));
        assertEquals("", pref(PrefKeys.FILE_NAME, PrefKeys.PERSON_ID));
        ShadowActivity.IntentForResult login = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);
    }

    @Test
    public void imLoginWithoutTokenFailsWith302AndKickOutAsksToLogIn() {
        // The SDK is started directly, without going through the privacy flow.
        NIMClient.initSDK();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The token is emptied after the splash is set up, so the IM login called next has none
        // and fails.
        com.company.linquan.nurse.bean.UserInfoBean.getInstance().setToken("");
        splash.login();
        // The failure is toasted and falls back to login with request code 1.
        waitForToast(splash.getString(R.string.login_failed));
        ShadowActivity.IntentForResult login = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);

        // init(true) comes before kickOut here; both kick-out tests end with init(false).
        NIMInitManager.getInstance().init(true);
        NIMClient.getService(AuthService.class).kickOut();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        NIMInitManager.getInstance().init(false);
    }
}
