/*
 * Each backend call is wrapped as an rx Observable that sends nothing until it is subscribed. A
 * call flows through post or uploadImage, then send for the blocking HTTP POST, then fastjson
 * parses the answer into the result class. None of these set a thread, so request (io thread,
 * results on the main thread) or the caller chooses one. Because the I/O runs inside fromCallable,
 * an IOException or a parse failure reaches the subscriber's onError rather than being thrown.
 */
package com.company.linquan.nurse.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import base.BaseView;
import constants.PrefKeys;
import mainthread.MainScheduler;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The backend's calls: each posts its JSON to PrefKeys.BASE_URL + path when subscribed.
 */
public class HttpApi {
    /**
     * Turns the parameter object into the JSON text that every post wrapper expects.
     */
    public static String packageParam(JSONObject json) {
        return json.toJSONString();
    }

    /**
     * Each wrapper fixes only the path and the answer class. For example, login posts to BASE_URL
     * + "app/login" and parses the reply into a JSONBean whose data is a LoginBean.
     */
    public static Observable<JSONBean> login(String param) {
        return post("app/login", param, JSONBean.class);
    }

    public static Observable<JSONBean> loginById(String param) {
        return post("app/loginById", param, JSONBean.class);
    }

    public static Observable<JSONBean> addGroupInfo(String param) {
        return post("app/addGroupInfo", param, JSONBean.class);
    }

    public static Observable<JSONBean> findByIsFirstVisit(String param) {
        return post("app/findByIsFirstVisit", param, JSONBean.class);
    }

    public static Observable<JSONMessageList> findChatRecordList(String param) {
        return post("app/findChatRecordList", param, JSONMessageList.class);
    }

    public static Observable<JSONNormal> getNormal(String param) {
        return post("app/getNormal", param, JSONNormal.class);
    }

    public static Observable<JSONData> sendCode(String param) {
        return post("app/sendCode", param, JSONData.class);
    }

    public static Observable<JSONData> saveReferral(String param) {
        return post("app/saveReferral", param, JSONData.class);
    }

    public static Observable<JSONData> findHospitalList(String param) {
        return post("app/findHospitalList", param, JSONData.class);
    }

    public static Observable<JSONData> getExpense(String param) {
        return post("app/getExpense", param, JSONData.class);
    }

    public static Observable<JSONData> getConsume(String param) {
        return post("app/getConsume", param, JSONData.class);
    }

    public static Observable<JSONData> sendExpense(String param) {
        return post("app/sendExpense", param, JSONData.class);
    }

    public static Observable<JSONData> getRecipeSignStatus(String param) {
        return post("app/getRecipeSignStatus", param, JSONData.class);
    }

    /**
     * Posts the file's bytes; the answer's data holds its url and sign.
     */
    public static Observable<JSONData> uploadImage(final String path, final int type) {
        return Observable.fromCallable(new Callable<JSONData>() {
            @Override
            public JSONData call() throws IOException {
                // The whole file is read into memory. A missing file raises FileNotFoundException
                // inside the callable, which ends in onError.
                byte[] bytes = read(new FileInputStream(new File(path)));
                // type goes in the query string, and the body is the raw file bytes, not JSON.
                String answer = send("app/uploadImage?type=" + type, bytes, "application/octet-stream");
                return JSON.parseObject(answer, JSONData.class);
            }
        });
    }

    /**
     * Runs the call in the background under the view's loading dialog; on the main thread, code
     * "0" goes to onSuccess and any other code shows the backend's message. Transport errors are
     * only logged.
     */
    public static void request(final BaseView view, Observable<JSONData> call, final Action1<JSONData> onSuccess) {
        // The dialog opens before subscribing, and it is closed in both onCompleted and onError,
        // so either way the stream ends it is dismissed.
        view.showDialog();
        call.subscribeOn(Schedulers.io())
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
                        // The constant is compared against the code, so a missing code counts as
                        // failure instead of throwing.
                        if ("0".equals(json.getCode())) {
                            onSuccess.call(json);
                        } else {
                            // Backend-side failures show msgBox and never reach onSuccess.
                            view.showToast(json.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Shared by every JSON call. It sends param as UTF-8 JSON and maps the reply onto type.
     */
    public static <T> Observable<T> post(final String path, final String param, final Class<T> type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws IOException {
                String answer = send(path, param.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
                return JSON.parseObject(answer, type);
            }
        });
    }

    public static String send(String path, byte[] body, String contentType) throws IOException {
        // Paths have no leading slash, so the separator between host and path has to come from
        // BASE_URL.
        HttpURLConnection connection = (HttpURLConnection) new URL(PrefKeys.BASE_URL + path).openConnection();
        // Connecting and reading each have a 10 s limit. A timeout is a SocketTimeoutException, an
        // IOException, so it ends in onError.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        // Closing the output stream finishes the request body before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        try {
            // For error statuses (400 and above), getInputStream throws, so those replies are
            // never parsed. The finally block disconnects on success and on error.
            return new String(read(connection.getInputStream()), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Copies the stream in 8 KB chunks until read returns -1 at its end, and closes it in every
     * case.
     */
    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
