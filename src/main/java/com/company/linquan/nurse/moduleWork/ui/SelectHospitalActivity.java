package com.company.linquan.nurse.moduleWork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONData;

import java.util.ArrayList;

import mainthread.MainScheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The backend's hospitals; a tap answers the hospital's "id" and "name".
 */
public class SelectHospitalActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hospital);
        initHead("选择来源医院");
        final ListView listView = findViewById(R.id.hospital_list);
        HttpApi.findHospitalList("{}")
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Subscriber<JSONData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONData json) {
                        if (!"0".equals(json.getCode())) {
                            showToast(json.getMsgBox());
                            return;
                        }
                        final JSONArray table = json.getData().getJSONArray("table");
                        ArrayList<String> names = new ArrayList<>();
                        for (int i = 0; i < table.size(); i++) {
                            names.add(table.getJSONObject(i).getString("name"));
                        }
                        listView.setAdapter(new ArrayAdapter<>(SelectHospitalActivity.this, android.R.layout.simple_list_item_1, names));
                        listView.setOnItemClickListener((parent, view, position, id) -> {
                            Intent intent = new Intent();
                            intent.putExtra("id", table.getJSONObject(position).getString("id"));
                            intent.putExtra("name", table.getJSONObject(position).getString("name"));
                            setResult(RESULT_OK, intent);
                            finish();
                        });
                    }
                });
    }
}
