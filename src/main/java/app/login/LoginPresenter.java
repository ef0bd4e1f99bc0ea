/*
 * Logs the user in by a stored unique ID and persists the returned profile. login shows a progress
 * dialog, posts uniqueId and appVersion on the IO scheduler and handles the reply on the main
 * thread. A code of "0" makes saveLoginData copy the profile into preferences and shared
 * singletons and then notify the view. Any other code wipes stored credentials through
 * clearLoginState and closes the activity, and a network error also closes it. Every preference
 * write uses the view's Context.
 */
package app.login;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.bean.LoginBean;
import com.company.linquan.nurse.bean.UserInfoBean;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONBean;
import com.company.linquan.nurse.nim.helper.SessionHelper;
import com.netease.nim.uikit.common.util.C;
import com.netease.nim.uikit.visitinfo.ToolShareUIKit;
import com.netease.nim.uikit.visitinfo.VisitInfomation;

import constants.PrefKeys;

import mainthread.MainScheduler;

import rx.Subscriber;

import rx.schedulers.Schedulers;

import prefs.PrefsStore;

public class LoginPresenter {
    public LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    /**
     * Overwrites the credential keys with empty strings rather than removing them, so the next
     * login call sends an empty uniqueId.
     */
    public final void clearLoginState() {
        PrefsStore.putString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.USER_SIG, "");
        PrefsStore.putString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.PERSON_ID, "");
        PrefsStore.putString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.UNIQUE_ID, "");
        PrefsStore.putString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.CHECK_STATE, "");
    }

    public void login(String appVersion) {
        view.showDialog();
        JSONObject json = new JSONObject();
        // The uniqueId comes from preferences, where saveLoginData stores the server's value after
        // each successful login.
        json.put("uniqueId", PrefsStore.getString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.UNIQUE_ID));
        json.put("appVersion", appVersion);
        HttpApi.loginById(HttpApi.packageParam(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onCompleted() {
                        // Dismissal happens both here and in onError because a subscriber receives
                        // exactly one of these two terminal calls.
                        view.dismissDialog();
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                        view.showToast("网络异常，请稍后重试");
                        // A failed request ends the screen without clearing stored credentials,
                        // unlike a rejected login.
                        view.finishActivity();
                    }

                    @Override
                    public void onNext(JSONBean jsonBean) {
                        Log.i("onNext", "onNext");
                        // Comparing from the literal avoids a NullPointerException, and a null
                        // code is treated as a rejection.
                        if ("0".equals(jsonBean.getCode())) {
                            view.showToast(jsonBean.getMsgBox());
                            saveLoginData(jsonBean);
                        } else {
                            view.showToast(jsonBean.getMsgBox());
                            clearLoginState();
                            view.finishActivity();
                        }
                    }
                });
    }

    /**
     * Calling getters on a null getData result throws on the first one. The same personId goes to
     * PERSON_ID, the UI kit's DOC_ID and VisitInfomation's doctor and fromPatID fields.
     * deptWorkstationId is likewise written to three stores, so any change must keep them in step.
     */
    public final void saveLoginData(JSONBean jsonBean) {
        LoginBean loginBean = jsonBean.getData();
        PrefsStore.putString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.CLIENT_ID, loginBean.getClientId());
        PrefsStore.putString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.MOBILE, loginBean.getMobile());
        PrefsStore.putString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.USER_SIG, loginBean.getUserSig());
        PrefsStore.putString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.PERSON_ID, loginBean.getPersonId());
        PrefsStore.putString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.HOSPITAL_ID, loginBean.getHospitalId());
        PrefsStore.putString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.HOSPITAL_NAME, loginBean.getHospitalName());
        PrefsStore.putString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.DEPT_WORKSTATION_ID, loginBean.getDeptWorkstationId());
        ToolShareUIKit.putStringData(view.getContext(), C.CONFIG_NAME, C.DOC_ID, loginBean.getPersonId());
        ToolShareUIKit.putStringData(view.getContext(), C.CONFIG_NAME, C.DEPT_WORK_ID, loginBean.getDeptWorkstationId());
        ToolShareUIKit.getStringData(view.getContext(), C.CONFIG_NAME, C.DOC_ID);
        VisitInfomation.getInstance().setDoctorId(loginBean.getPersonId());
        VisitInfomation.getInstance().setDeptWorkstationId(loginBean.getDeptWorkstationId());
        VisitInfomation.getInstance().getDeptWorkstationId();
        // Replaces the stored uniqueId with the server's value, which the next login call sends.
        PrefsStore.putString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.UNIQUE_ID, loginBean.getUniqueId());
        PrefsStore.putString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.CHECK_STATE, loginBean.getCheckState());
        PrefsStore.putString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.IS_SUBJECT, loginBean.getIsSubject());
        UserInfoBean.getInstance().setAccountID(loginBean.getAccountId());
        UserInfoBean.getInstance().setToken(loginBean.getToken());
        UserInfoBean.getInstance().setIdType(loginBean.getIdType());
        PrefsStore.putString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.ID_TYPE, loginBean.getIdType());
        VisitInfomation.getInstance().setIdType(loginBean.getIdType());
        VisitInfomation.getInstance().setAccountID(loginBean.getAccountId());
        VisitInfomation.getInstance().setToken(loginBean.getToken());
        VisitInfomation.getInstance().setFromPatID(loginBean.getPersonId());
        // SessionHelper.init and onLoginComplete run only after every value above is written, so
        // code they trigger sees the new login state.
        SessionHelper.init();
        view.onLoginComplete();
    }
}
