/*
 * Fetches the hospital list through HttpApi.request with an empty JSON object as the parameter,
 * under the loading dialog. On a "0" answer it shows each row's name in order, and a tap returns
 * that row's id and name with RESULT_OK. The click listener is set only inside the success
 * callback, so nothing can be tapped before the data arrives.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.http.HttpApi;

import java.util.ArrayList;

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
        HttpApi.request(this, HttpApi.findHospitalList("{}"), json -> {
            // The list and the table keep the same order, so a list position indexes the table
            // directly. For example, tapping row 2 returns table[2]'s id and name. An empty table
            // gives an empty list.
            final JSONArray table = json.getData().getJSONArray("table");
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < table.size(); i++) {
                names.add(table.getJSONObject(i).getString("name"));
            }
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            listView.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent();
                intent.putExtra("id", table.getJSONObject(position).getString("id"));
                intent.putExtra("name", table.getJSONObject(position).getString("name"));
                setResult(RESULT_OK, intent);
                finish();
            });
        });
    }
}
