package com.netease.nim.uikit.business.session.moduleNurse;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONData;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.http.ConsumeBean;
import com.netease.nim.uikit.http.ExpenseBean;

import java.util.ArrayList;

import mainthread.MainScheduler;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The expense list's backend calls; results reach the view on the main thread.
 */
public class ExpenseListPresenterImp implements WorkInterface.ExpensePresenterInterface {
    private final WorkInterface.ExpenseInterface view;

    public ExpenseListPresenterImp(WorkInterface.ExpenseInterface view) {
        this.view = view;
    }

    @Override
    public void getExpense(String inquiryId) {
        JSONObject object = new JSONObject();
        object.put("inquiryId", inquiryId);
        call(HttpApi.getExpense(HttpApi.packageParam(object)),
                json -> view.reloadExpense(json.getData().toJavaObject(ExpenseBean.class)));
    }

    @Override
    public void sendExpense(String serviceDate, String serviceTime, double basicFee, double laborFee, double serviceFee,
                            String patientId, String visitAge, String visitSex, String patientHeadUrl, String serviceName,
                            String patAccount, String openIdSmall, double consumableFee, String visitName, String visitId,
                            double totalFee, String inquiryId, double trafficFee, String serviceId, String docAccount,
                            ArrayList<ConsumeBean> list, int isCons) {
        JSONObject object = new JSONObject();
        object.put("id", inquiryId);
        object.put("serviceDate", serviceDate);
        object.put("serviceTime", serviceTime);
        object.put("basicFee", basicFee);
        object.put("laborFee", laborFee);
        object.put("serviceFee", serviceFee);
        object.put("patientId", patientId);
        object.put("visitAge", visitAge);
        object.put("visitSex", visitSex);
        object.put("patientHeadUrl", patientHeadUrl);
        object.put("serviceName", serviceName);
        object.put("patAccount", patAccount);
        object.put("openIdSmall", openIdSmall);
        object.put("consumableFee", consumableFee);
        object.put("visitName", visitName);
        object.put("visitId", visitId);
        object.put("totalFee", totalFee);
        object.put("trafficFee", trafficFee);
        object.put("serviceId", serviceId);
        object.put("docAccount", docAccount);
        object.put("consList", list);
        object.put("isCons", String.valueOf(isCons));
        call(HttpApi.sendExpense(HttpApi.packageParam(object)), json -> view.gotoChat());
    }

    @Override
    public void getConsume(String serviceId, String consumableName) {
        JSONObject object = new JSONObject();
        object.put("serviceId", serviceId);
        object.put("consumableName", consumableName);
        call(HttpApi.getConsume(HttpApi.packageParam(object)), json -> view.reloadConsumeList(
                new ArrayList<>(json.getData().getJSONArray("table").toJavaList(ConsumeBean.class))));
    }

    /**
     * A code other than "0" shows the backend's message; transport errors are only logged.
     */
    private void call(Observable<JSONData> request, final Action1<JSONData> onSuccess) {
        view.showDialog();
        request.subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Subscriber<JSONData>() {
                    @Override
                    public void onCompleted() {
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONData json) {
                        if ("0".equals(json.getCode())) {
                            onSuccess.call(json);
                        } else {
                            view.showToast(json.getMsgBox());
                        }
                    }
                });
    }
}
