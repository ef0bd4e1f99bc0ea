/*
 * Fetches the doctor's list of normal texts, using the doctor id from preferences, on the IO
 * scheduler and handles the result on the main thread. A successful result is handed to the
 * ArrayNormal singleton rather than to the view, so other code reads it from there. The NormalView
 * is used only for its Context and to toast the server message when the code is not "0".
 */
package com.company.linquan.nurse.nim.presenter;

import android.util.Log;

import prefs.PrefsStore;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONNormal;
import com.netease.nim.uikit.visitinfo.ArrayNormal;

import constants.PrefKeys;

import mainthread.MainScheduler;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import views.NormalView;

public class NormalPresenterImp {
    private NormalView view;

    public NormalPresenterImp(NormalView view) {
        this.view=view;
    }

    public void getNormal(){
        JSONObject object=new JSONObject();
        object.put("doctorId",PrefsStore.getString(view.getContext(), PrefKeys.FILE_NAME,PrefKeys.DOCTOR_ID));
        HttpApi.getNormal(HttpApi.packageParam(object))
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Subscriber<JSONNormal>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONNormal normal) {
                        Log.i("onNext","onNext");
                        if("0".equals(normal.getCode())){
                            // Only a response with code "0" reaches the singleton. Failures are
                            // logged and leave whatever it held before untouched.
                            ArrayNormal.getInstance().setNormalTextList(normal.getTable());
                        }else {
                            view.showToast(normal.getMsgBox());
                        }
                    }
                });
    }
}
