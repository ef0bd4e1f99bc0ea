/*
 * Signing runs in four steps. The button passes the extras and the client id from prefs to sign,
 * which shows the dialog and hands the list to the BJCA SDK with a SignCallback bound to the same
 * arguments. handleSignError downloads the certificate and, when its status is "0", calls sign
 * again with those arguments. checkSignStatus asks the backend once, and on a signed answer it
 * cancels the timer, closes the dialog, sets RESULT_OK and finishes. The timer is reached only
 * through the static accessors and is cancelled either by a signed answer or in onDestroy.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.http.HttpApi;

import java.util.ArrayList;
import java.util.Timer;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import constants.PrefKeys;
import json.JsonParser;
import mainthread.MainScheduler;
import prefs.PrefsStore;

/**
 * Signs a recipe's sign ids with the doctor's certificate ("recipeId" and "signList" extras),
 * then waits until the backend reports the recipe signed.
 */
public class CreateRecipeSignActivity extends BaseActivity {
    public String recipeId;
    public ArrayList<String> signList;
    private Timer timer;

    /**
     * Static accessors take the activity explicitly, so code outside this class can attach or read
     * its polling timer.
     */
    public static void setTimer(CreateRecipeSignActivity activity, Timer timer) {
        activity.timer = timer;
    }

    public static Timer getTimer(CreateRecipeSignActivity activity) {
        return activity.timer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_recipe_sign);
        initHead("处方签名");
        recipeId = getIntent().getStringExtra("recipeId");
        signList = getIntent().getStringArrayListExtra("signList");
        ((TextView) findViewById(R.id.recipe_info)).setText("处方 " + recipeId + "，待签名 " + signList.size() + " 项");
        findViewById(R.id.sign_btn).setOnClickListener(
                v -> sign(signList, PrefsStore.getString(this, PrefKeys.FILE_NAME, PrefKeys.CLIENT_ID), recipeId));
    }

    public final void sign(ArrayList signList, String clientId, String recipeId) {
        showDialog();
        // The SDK result goes to a new SignCallback holding the same list, client id and recipe,
        // so a retry can repeat the exact call.
        BJCASDK.getInstance().sign(this, clientId, signList, new SignCallback(this, signList, clientId, recipeId));
    }

    /**
     * No certificate on this device: download it, then sign again with the same arguments.
     */
    public void handleSignError(String msg, final ArrayList signList, final String clientId, final String recipeId) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        BJCASDK.getInstance().certDown(this, clientId, json -> {
            JSONObject answer = JsonParser.parse(json);
            // Only status "0" retries signing. Any other status shows the SDK's message and stops.
            if ("0".equals(answer.getString("status"))) {
                sign(signList, clientId, recipeId);
            } else {
                Toast.makeText(this, answer.getString("message"), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks the backend once, on the calling thread; a signed recipe closes the screen.
     */
    public void checkSignStatus(String recipeId) {
        JSONObject object = new JSONObject();
        object.put("recipeId", recipeId);
        // There is no subscribeOn, so the POST runs on the calling thread, such as a Timer's
        // thread. Android rejects network calls on the main thread. observeOn moves only the
        // answer handling to the main thread.
        HttpApi.getRecipeSignStatus(HttpApi.packageParam(object))
                .observeOn(MainScheduler.mainThread())
                .subscribe(json -> {
                    // All three conditions must hold. For example, {code "0", data {signStatus
                    // "0"}} does nothing and waits for a later check, while signStatus "1"
                    // finishes. The isFinishing check stops an answer that arrives after finish
                    // from running this block a second time.
                    if ("0".equals(json.getCode()) && "1".equals(json.getData().getString("signStatus")) && !isFinishing()) {
                        // Cancelling first stops any further checks from being scheduled.
                        timer.cancel();
                        dismissDialog();
                        showToast("签名成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                }, e -> Log.i("Throwable", e.toString()));
    }

    @Override
    public void onDestroy() {
        // The timer may never have been attached, for example if the screen closes before signing
        // starts.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
