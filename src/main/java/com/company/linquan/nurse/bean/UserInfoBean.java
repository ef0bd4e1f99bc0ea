/*
 * One eagerly created instance is shared by every getInstance caller. Any caller's setter changes
 * what all the others read afterwards.
 */
package com.company.linquan.nurse.bean;

public class UserInfoBean {
    private static final UserInfoBean INSTANCE = new UserInfoBean();
    private String accountID;
    private String token;
    private String idType;

    public static UserInfoBean getInstance() {
        return INSTANCE;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }
}
