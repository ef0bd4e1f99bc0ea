package com.company.linquan.nurse.http;

import java.util.ArrayList;

/**
 * Answer carrying a top-level list of strings named table, outside any data object.
 */
public class JSONNormal extends JSONResult {
    public ArrayList<String> table;

    public ArrayList<String> getTable() {
        return table;
    }
}
