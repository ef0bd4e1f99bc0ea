/*
 * Holds one record of a service visit's charges as a plain mutable holder. Each field is read and
 * written only through its matching getter and setter, with no validation, calculation or defaults
 * beyond Java's own. Fee amounts are doubles; identifiers, dates, times and personal details are
 * strings; the consumable items come along as a list of ConsumeBean. Nothing ties the fields
 * together, so callers must fill and read them consistently themselves.
 */
package com.netease.nim.uikit.http;

import java.util.ArrayList;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every String and
 * the list null and every fee at 0.0 until the setters run.
 */
public class ExpenseBean {
    private String academicTitleName;
    /**
     * The fee fields use double, so sums of them can pick up binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004. Round or format these values before displaying or comparing them.
     */
    private double basicFee;
    private double consumableFee;
    private String id;
    /**
     * Kept as a String. This class never parses or checks the value, so any meaning given to it
     * belongs to the caller.
     */
    private String isCons;
    private double laborFee;
    private String nurseName;
    private String openIdSmall;
    private String patAccount;
    private String patientHeadUrl;
    private String patientId;
    private String serviceDate;
    private double serviceFee;
    private String serviceId;
    private String serviceName;
    private String serviceTime;
    private String serviceUrl;
    /**
     * Stored separately from the other fee fields. Setting basicFee, laborFee or any other part
     * does not change totalFee, and no method here checks that the parts add up to it.
     */
    private double totalFee;
    private double trafficFee;
    private String visitAge;
    private String visitId;
    private String visitName;
    private String visitSex;
    private ArrayList<ConsumeBean> consList;

    public String getAcademicTitleName() {
        return academicTitleName;
    }

    public double getBasicFee() {
        return basicFee;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the list show up in this
     * object. Returns null if setConsList was never called.
     */
    public ArrayList<ConsumeBean> getConsList() {
        return consList;
    }

    public double getConsumableFee() {
        return consumableFee;
    }

    public String getId() {
        return id;
    }

    public String getIsCons() {
        return isCons;
    }

    public double getLaborFee() {
        return laborFee;
    }

    public String getNurseName() {
        return nurseName;
    }

    public String getOpenIdSmall() {
        return openIdSmall;
    }

    public String getPatAccount() {
        return patAccount;
    }

    public String getPatientHeadUrl() {
        return patientHeadUrl;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public double getTrafficFee() {
        return trafficFee;
    }

    public String getVisitAge() {
        return visitAge;
    }

    public String getVisitId() {
        return visitId;
    }

    public String getVisitName() {
        return visitName;
    }

    public String getVisitSex() {
        return visitSex;
    }

    public void setAcademicTitleName(String academicTitleName) {
        this.academicTitleName = academicTitleName;
    }

    public void setBasicFee(double basicFee) {
        this.basicFee = basicFee;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the caller and this object share
     * one list from then on.
     */
    public void setConsList(ArrayList<ConsumeBean> consList) {
        this.consList = consList;
    }

    public void setConsumableFee(double consumableFee) {
        this.consumableFee = consumableFee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCons(String isCons) {
        this.isCons = isCons;
    }

    public void setLaborFee(double laborFee) {
        this.laborFee = laborFee;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public void setOpenIdSmall(String openIdSmall) {
        this.openIdSmall = openIdSmall;
    }

    public void setPatAccount(String patAccount) {
        this.patAccount = patAccount;
    }

    public void setPatientHeadUrl(String patientHeadUrl) {
        this.patientHeadUrl = patientHeadUrl;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setTrafficFee(double trafficFee) {
        this.trafficFee = trafficFee;
    }

    public void setVisitAge(String visitAge) {
        this.visitAge = visitAge;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public void setVisitSex(String visitSex) {
        this.visitSex = visitSex;
    }
}
