package com.company.linquan.nurse.http;

import com.alibaba.fastjson.JSONObject;

/**
 * Answer whose data stays an untyped JSON object, read by key.
 */
public class JSONData extends JSONResult {
    public JSONObject data;

    public JSONObject getData() {
        return data;
    }
}
