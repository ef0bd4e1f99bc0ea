package presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONData;

import contract.AppointmentView;
import mainthread.MainScheduler;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The referral form's backend calls: the sms code, picture uploads and the referral itself.
 */
public class AppointmentPresenter {
    private final AppointmentView view;

    public AppointmentPresenter(AppointmentView view) {
        this.view = view;
    }

    public void requestCode(String mobile) {
        JSONObject object = new JSONObject();
        object.put("mobile", mobile);
        call(HttpApi.sendCode(HttpApi.packageParam(object)), new Result() {
            @Override
            public void onSuccess(JSONData json) {
                view.showToast(json.getMsgBox());
                view.startCountdown();
            }
        });
    }

    public void uploadImage(String path, int type) {
        call(HttpApi.uploadImage(path, type), new Result() {
            @Override
            public void onSuccess(JSONData json) {
                view.addPicture(json.getData().getString("url"), json.getData().getString("sign"));
            }
        });
    }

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
        call(HttpApi.saveReferral(HttpApi.packageParam(object)), new Result() {
            @Override
            public void onSuccess(JSONData json) {
                view.gotoDesc(json.getData().getString("id"));
            }
        });
    }

    interface Result {
        void onSuccess(JSONData json);
    }

    /**
     * Shows the loading dialog until the call ends; a code other than "0" shows the backend's
     * message.
     */
    private void call(Observable<JSONData> request, final Result result) {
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
                            result.onSuccess(json);
                        } else {
                            view.showToast(json.getMsgBox());
                        }
                    }
                });
    }
}
