package com.netease.nim.uikit.common.util;

public class C {
    /**
     * The backend's address, set by the system property backend.url; this machine by default.
     */
    public static final String Url_IP_AGREEMENT = System.getProperty("backend.url", "http://127.0.0.1:8089");

    public static final String CONFIG_NAME = "uikit_config";
    public static final String DOC_ID = "doc_id";
    public static final String DEPT_WORK_ID = "dept_work_id";
}
