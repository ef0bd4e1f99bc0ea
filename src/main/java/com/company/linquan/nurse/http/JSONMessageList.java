package com.company.linquan.nurse.http;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Answer whose data wraps a table, which is a list of raw JSON records read by key.
 */
public class JSONMessageList extends JSONResult {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public ArrayList<JSONObject> table;

        public ArrayList<JSONObject> getTable() {
            return table;
        }
    }
}
