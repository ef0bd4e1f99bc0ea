/*
 * Holds the login answer's data object. fastjson fills the public fields by name when it parses a
 * JSONBean. There are only getters here, so code that holds one reads it but never builds it.
 */
package com.company.linquan.nurse.bean;

/**
 * The logged-in person, as the backend's login answers it.
 */
public class LoginBean {
    public String clientId;
    public String mobile;
    public String userSig;
    public String personId;
    public String hospitalId;
    public String hospitalName;
    public String deptWorkstationId;
    public String uniqueId;
    /**
     * Flag-like values such as checkState and isSubject are kept as the strings the answer sends,
     * so they must be compared as text.
     */
    public String checkState;
    public String isSubject;
    public String accountId;
    public String token;
    public String idType;

    public String getClientId() {
        return clientId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getPersonId() {
        return personId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDeptWorkstationId() {
        return deptWorkstationId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getCheckState() {
        return checkState;
    }

    public String getIsSubject() {
        return isSubject;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getToken() {
        return token;
    }

    public String getIdType() {
        return idType;
    }
}
