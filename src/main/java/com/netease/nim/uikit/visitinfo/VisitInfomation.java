/*
 * A single shared holder for the current session's identifiers: doctor, department workstation, id
 * type, account, token and patient. Each starts null and is replaced by its setter. Getters are
 * defined only for the workstation id and the account id.
 */
package com.netease.nim.uikit.visitinfo;

public class VisitInfomation {
    private static final VisitInfomation INSTANCE = new VisitInfomation();
    private String doctorId;
    private String deptWorkstationId;
    private String idType;
    private String accountID;
    private String token;
    private String fromPatID;

    public static VisitInfomation getInstance() {
        return INSTANCE;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDeptWorkstationId() {
        return deptWorkstationId;
    }

    public void setDeptWorkstationId(String deptWorkstationId) {
        this.deptWorkstationId = deptWorkstationId;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFromPatID(String fromPatID) {
        this.fromPatID = fromPatID;
    }
}
