/*
 * Handles the result string that the signing SDK returns for a recipe signature. A message
 * matching the cancel text only dismisses the dialog and shows the message. A status other than
 * "0" dismisses the dialog and either hands one specific code to the activity's handleSignError
 * with the original sign list, client id and recipe id, or shows the message. A status of "0"
 * stores a new Timer on the activity and polls checkSignStatus every 2000 ms from the start, so
 * the activity owns that timer and must cancel it. A JSONException is printed and otherwise
 * ignored.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.widget.Toast;

import cn.org.bjca.sdk.core.kit.YWXListener;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import json.JsonParser;

public class SignCallback implements YWXListener {
    private final String clientId;
    private final String recipeId;
    /**
     * Kept only to pass back to handleSignError for that specific status code.
     */
    private final ArrayList signList;
    private final CreateRecipeSignActivity activity;

    public SignCallback(CreateRecipeSignActivity activity, ArrayList signList, String clientId, String recipeId) {
        this.activity = activity;
        this.signList = signList;
        this.clientId = clientId;
        this.recipeId = recipeId;
    }

    @Override
    public void callback(String str) {
        try {
            JSONObject jsonObject = JsonParser.parse(str);
            String msg = jsonObject.get("message").toString();
            // The cancel check comes before the status check, so a cancel message never reaches
            // the error or polling branches.
            if (msg.equals("用户取消操作")) {
                activity.dismissDialog();
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            } else {
                if (!jsonObject.get("status").equals("0")) {
                    activity.dismissDialog();
                    if (jsonObject.get("status").equals("0x12200000")) {
                        activity.handleSignError(msg, signList, clientId, recipeId);
                    } else {
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The timer is stored on the activity before scheduling, so the activity can
                    // reach it through getTimer and cancel polling.
                    CreateRecipeSignActivity.setTimer(activity, new Timer());
                    CreateRecipeSignActivity.getTimer(activity).schedule(new SignStatusPollTask(SignCallback.this), 0, 2000);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the backend whether the callback's recipe is signed yet.
     */
    static class SignStatusPollTask extends TimerTask {
        private final SignCallback callback;

        SignStatusPollTask(SignCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Runs on the Timer's background thread, immediately and then every 2 seconds until
            // the timer is cancelled.
            callback.activity.checkSignStatus(callback.recipeId);
        }
    }
}
