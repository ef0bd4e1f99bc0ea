/*
 * Signs recipe R001 through CreateRecipeSignActivity: the sign button raises a confirm dialog, and
 * the tests press its buttons. They cover the success path after a certificate download, a cancel,
 * and a status other than success. signWith stores the client id, starts the screen and presses
 * sign; confirm presses a button on the latest dialog and returns it.
 */
package com.company.linquan.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.company.linquan.nurse.moduleWork.ui.CreateRecipeSignActivity;
import com.company.linquan.nurse.moduleWork.ui.SignCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import constants.PrefKeys;

public class SignTest extends AppTest {
    private static CreateRecipeSignActivity signWith(String... signIds) {
        // The client id must be stored before the screen starts.
        putPref(PrefKeys.CLIENT_ID, "CLIENT001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateRecipeSignActivity.class)
                .putExtra("recipeId", "R001")
                .putStringArrayListExtra("signList", new ArrayList<>(Arrays.asList(signIds)));
        CreateRecipeSignActivity screen = Robolectric.buildActivity(CreateRecipeSignActivity.class, intent).setup().get();
        screen.findViewById(R.id.sign_btn).performClick();
        return screen;
    }

    private static AlertDialog confirm(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Returned so a caller can wait until a newer dialog replaces it.
        return dialog;
    }

    @Test
    public void recipeIsSignedOnceTheCertificateIsDownloaded() {
        CreateRecipeSignActivity screen = signWith("SIGN001", "SIGN002");
        AlertDialog first = confirm(AlertDialog.BUTTON_POSITIVE);
        // Without a certificate, the first confirm reports it missing and a second dialog follows;
        // confirming that one completes the signing.
        waitForToast("未找到证书，请先下载证书");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        confirm(AlertDialog.BUTTON_POSITIVE);
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        waitForToast("签名成功");
        // Each test checks that the loading dialog is hidden at the end.
        assertFalse(screen.loadingDialog.isShowing());
    }

    @Test
    public void cancelClosesTheDialogAndSaysSo() {
        CreateRecipeSignActivity screen = signWith("SIGN001");
        confirm(AlertDialog.BUTTON_NEGATIVE);
        waitForToast("用户取消操作");
        assertFalse(screen.loadingDialog.isShowing());
    }

    @Test
    public void anotherStatusIsShownAndAnAnswerThatIsNotJsonIsIgnored() {
        CreateRecipeSignActivity screen = signWith("SIGN404");
        AlertDialog first = confirm(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        confirm(AlertDialog.BUTTON_POSITIVE);
        // SIGN404 gets a status other than success, and its message is toasted.
        waitForToast("签名数据不存在");
        assertFalse(screen.loadingDialog.isShowing());

        // An answer that is not JSON must leave the screen open.
        new SignCallback(screen, screen.signList, "CLIENT001", "R001").callback("not json");
        assertFalse(screen.isFinishing());
    }
}
