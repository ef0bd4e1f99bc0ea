/*
 * Builds JSON request bodies for the expense screen, sends them through HttpApi and hands each
 * parsed reply back to the view. getExpense loads one inquiry's bill, sendExpense submits the
 * filled-in bill, and getConsume searches a service's consumables by name. Each call wraps its
 * parameters with HttpApi.packageParam before the request. The view is passed to HttpApi.request
 * and also receives the success callback.
 */
package com.netease.nim.uikit.business.session.moduleNurse;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.http.ConsumeBean;
import com.netease.nim.uikit.http.ExpenseBean;

import java.util.ArrayList;

/**
 * The expense list's backend calls; results reach the view on the main thread.
 */
public class ExpenseListPresenterImp implements WorkInterface.ExpensePresenterInterface {
    /**
     * The screen that receives every result; it is fixed for the presenter's lifetime.
     */
    private final WorkInterface.ExpenseInterface view;

    public ExpenseListPresenterImp(WorkInterface.ExpenseInterface view) {
        this.view = view;
    }

    @Override
    public void getExpense(String inquiryId) {
        JSONObject object = new JSONObject();
        // Here the backend key is inquiryId, while sendExpense sends the same id under id.
        object.put("inquiryId", inquiryId);
        // On success, the reply's data object is mapped to an ExpenseBean and given to
        // reloadExpense.
        HttpApi.request(view, HttpApi.getExpense(HttpApi.packageParam(object)),
                json -> view.reloadExpense(json.getData().toJavaObject(ExpenseBean.class)));
    }

    @Override
    public void sendExpense(String serviceDate, String serviceTime, double basicFee, double laborFee, double serviceFee,
                            String patientId, String visitAge, String visitSex, String patientHeadUrl, String serviceName,
                            String patAccount, String openIdSmall, double consumableFee, String visitName, String visitId,
                            double totalFee, String inquiryId, double trafficFee, String serviceId, String docAccount,
                            ArrayList<ConsumeBean> list, int isCons) {
        JSONObject object = new JSONObject();
        // The inquiry id is sent under the key id, not inquiryId.
        object.put("id", inquiryId);
        object.put("serviceDate", serviceDate);
        object.put("serviceTime", serviceTime);
        // Fees are sent as numbers exactly as given. totalFee is not summed from the parts here,
        // so the caller has to keep it consistent with them.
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
        // The consumables go in as objects, so fastjson writes each ConsumeBean from its getters,
        // including the selected flag.
        object.put("consList", list);
        // The flag is sent as text, so 1 becomes "1".
        object.put("isCons", String.valueOf(isCons));
        // Success only moves the view on to the chat; the reply body is not read.
        HttpApi.request(view, HttpApi.sendExpense(HttpApi.packageParam(object)), json -> view.gotoChat());
    }

    @Override
    public void getConsume(String serviceId, String consumableName) {
        JSONObject object = new JSONObject();
        object.put("serviceId", serviceId);
        object.put("consumableName", consumableName);
        // Expects the matches under data.table and copies the converted list into a new ArrayList
        // before handing it over.
        HttpApi.request(view, HttpApi.getConsume(HttpApi.packageParam(object)), json -> view.reloadConsumeList(
                new ArrayList<>(json.getData().getJSONArray("table").toJavaList(ConsumeBean.class))));
    }
}
