/*
 * Data holder for a chat attachment that carries the bill for a visit: the service, the nurse and
 * title, the date and time, the fee parts and the consumables used. Fields are public and read
 * back through plain getters. Nothing here derives totalFee from the other fees.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.http.ConsumeBean;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;

/**
 * The consume card: what a visit cost, sent to the patient's chat.
 */
public class ConsumeCardAttachment implements MsgAttachment {
    public String serviceUrl;
    public String serviceName;
    public String nurseName;
    public String academicTitleName;
    public String serviceDate;
    public String serviceTime;
    public double serviceFee;
    public double trafficFee;
    /**
     * Held as text, unlike the other fees, which are doubles; callers reading it must parse it
     * themselves.
     */
    public String consumableFee;
    public double totalFee;
    public ArrayList<ConsumeBean> consList;

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getNurseName() {
        return nurseName;
    }

    public String getAcademicTitleName() {
        return academicTitleName;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public double getTrafficFee() {
        return trafficFee;
    }

    public String getConsumableFee() {
        return consumableFee;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public ArrayList<ConsumeBean> getConsList() {
        return consList;
    }
}
