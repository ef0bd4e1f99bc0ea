/*
 * Answer type for the login and first-visit calls. data maps to the logged-in person, and
 * inquiryJson carries the first-visit flag as text.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.LoginBean;

public class JSONBean extends JSONResult {
    public LoginBean data;
    public InquiryJson inquiryJson;

    public LoginBean getData() {
        return data;
    }

    public InquiryJson getInquiryJson() {
        return inquiryJson;
    }

    public static class InquiryJson {
        public String isFirstVisit;

        public String getIsFirstVisit() {
            return isFirstVisit;
        }
    }
}
