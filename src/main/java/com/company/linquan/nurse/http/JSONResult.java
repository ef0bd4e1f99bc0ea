/*
 * fastjson fills code and msgBox by name. The callers in this code treat only the string "0" as
 * success.
 */
package com.company.linquan.nurse.http;

/**
 * What every backend answer carries.
 */
public class JSONResult {
    public String code;
    public String msgBox;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return msgBox;
    }
}
