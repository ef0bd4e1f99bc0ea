/*
 * Sends the referral form's backend requests through HttpApi. Each method packs its inputs into a
 * JSONObject and passes the view along with the call. On success, each callback reads the answer
 * and calls one method of that same view, which is the only state kept.
 */
package presenter;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;

import contract.AppointmentView;

/**
 * The referral form's backend calls: the sms code, picture uploads and the referral itself.
 */
public class AppointmentPresenter {
    /**
     * Every request is handed this view, and every callback reports to it.
     */
    private final AppointmentView view;

    public AppointmentPresenter(AppointmentView view) {
        this.view = view;
    }

    public void requestCode(String mobile) {
        JSONObject object = new JSONObject();
        object.put("mobile", mobile);
        HttpApi.request(view, HttpApi.sendCode(HttpApi.packageParam(object)), json -> {
            // The answer's message is toasted before the countdown starts.
            view.showToast(json.getMsgBox());
            view.startCountdown();
        });
    }

    public void uploadImage(String path, int type) {
        // The answer's data must carry both url and sign; they reach the view together as one
        // picture.
        HttpApi.request(view, HttpApi.uploadImage(path, type),
                json -> view.addPicture(json.getData().getString("url"), json.getData().getString("sign")));
    }

    /**
     * All sixteen arguments are strings put under keys of the same name, so swapped arguments at a
     * call site still compile and go out under the wrong keys.
     */
    public void submitAppointment(String docId, String remark, String picSigns, String hosId, String pbId, String deptId,
                                  String jzDate, String statusFlag, String extra, String mobile, String patName,
                                  String sex, String idCard, String msgCode, String jzTime, String sourceId) {
        JSONObject object = new JSONObject();
        object.put("docId", docId);
        object.put("remark", remark);
        object.put("picSigns", picSigns);
        object.put("hosId", hosId);
        object.put("pbId", pbId);
        object.put("deptId", deptId);
        object.put("jzDate", jzDate);
        object.put("statusFlag", statusFlag);
        object.put("extra", extra);
        object.put("mobile", mobile);
        object.put("patName", patName);
        object.put("sex", sex);
        object.put("idCard", idCard);
        object.put("msgCode", msgCode);
        object.put("jzTime", jzTime);
        object.put("sourceId", sourceId);
        HttpApi.request(view, HttpApi.saveReferral(HttpApi.packageParam(object)), json -> {
            view.gotoDesc(json.getData().getString("id"));
        });
    }
}
