/*
 * Sends three requests for the consultation screen and reports their results to the DiagnoseView.
 * Each method builds a fastjson JSONObject of parameters and wraps it with HttpApi.packageParam.
 * The call runs on the IO scheduler and its result is delivered on the main thread. A response
 * code of "0" counts as success and passes data to the view; any other code shows the server's
 * msgBox text as a toast. The view passed to the constructor is the only state, and it supplies
 * both the Context used to read the stored doctor id and every callback.
 */
package com.company.linquan.nurse.nim.presenter;

import android.util.Log;

import prefs.PrefsStore;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONBean;
import com.company.linquan.nurse.http.JSONMessageList;

import constants.PrefKeys;

import mainthread.MainScheduler;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import views.DiagnoseView;

public class DiagnosePresenterImp {
    private DiagnoseView view;

    public DiagnosePresenterImp(DiagnoseView view) {
        this.view=view;
    }

    /**
     * Sends the group id, the diagnosis name and the doctor id stored in preferences. On success
     * the view gets the response code itself, which is always "0" at that point.
     */
    public void addGroupInfo(String groupId,String icdName){
        JSONObject object=new JSONObject();
        object.put("groupId",groupId);
        object.put("icdName",icdName);
        object.put("doctorId",PrefsStore.getString(view.getContext(), PrefKeys.FILE_NAME,PrefKeys.DOCTOR_ID));
        HttpApi.addGroupInfo(HttpApi.packageParam(object))
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures are only logged, so the view shows no toast
                        // for them.
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONBean jsonBean) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonBean.getCode())){
                            view.addGroupInfoResult(jsonBean.getCode());
                        }else {
                            view.showToast(jsonBean.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Asks whether the given visit is a first visit. On success the answer is read from the
     * inquiry JSON nested in the response.
     */
    public void findByIsFirstVisit(String visitId){
        JSONObject object=new JSONObject();
        object.put("doctorId",PrefsStore.getString(view.getContext(), PrefKeys.FILE_NAME,PrefKeys.DOCTOR_ID));
        object.put("visitId",visitId);
        HttpApi.findByIsFirstVisit(HttpApi.packageParam(object))
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONBean jsonBean) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonBean.getCode())){
                            view.getIsFirstVisit(jsonBean.getInquiryJson().getIsFirstVisit());
                        }else {
                            view.showToast(jsonBean.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Loads one page of chat records. The session id is sent under the key visitId, isOderByType
     * is fixed at "1", and the page number is sent as a string, so page 2 becomes "2".
     */
    public void getMessage(String sessionId,String doctorId,int page){
        JSONObject object=new JSONObject();
        object.put("visitId",sessionId);
        object.put("doctorId",doctorId);
        object.put("isOderByType","1");
        object.put("page",String.valueOf(page));
        HttpApi.findChatRecordList(HttpApi.packageParam(object))
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Subscriber<JSONMessageList>() {
                    @Override
                    public void onCompleted() {
                        // An RxJava stream ends with either onCompleted or onError. Dismissing the
                        // dialog in both callbacks closes it whichever way the request ends.
                        view.dismissDialog();
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONMessageList json) {
                        Log.i("onNext","onNext");
                        if("0".equals(json.getCode())){
                            // The message rows are the table inside the data wrapper of the
                            // response.
                            view.reloadMessage(json.getData().getTable());
                        }else {
                            view.showToast(json.getMsgBox());
                        }
                    }
                });
    }
}
