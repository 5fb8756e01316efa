/*
 * Describes one patient flow row in the team lists, keeping every field as a String and offering
 * boolean helpers that test for exact text.
 */
package com.selvotec.android.posttreatment.flow.netconsult.entity;

import android.text.TextUtils;

public class TeamFlowEntity {
    public String sourceId;
    public String sourceType;
    public String patientName;
    public String sex;
    public String age;
    public String patientArea;
    public String diseaseName;
    public String replyStatus;//1红点  0新消息
    public String replyContent;
    public String replyTime;
    public String patientId;
    public String isRead;
    public String isAnybodyAtMeRedPoint;
    public String isCharge; //是否收费服务 1是收费  !1是免费
    public String isPrivate;//是否是秘方1是秘方  !1是普通flow
    public String serviceType; //MemberClub 为会员服务


    /**
     * Each helper is true only for an exact match; null or any other value, such as "0", gives
     * false.
     */
    public boolean isRead() {
        return TextUtils.equals("1", isRead);
    }

    public boolean isPrivate() {
        return TextUtils.equals("1", isPrivate);
    }

    public boolean isCharge() {
        return TextUtils.equals("1", isCharge);
    }

    /**
     * Case-sensitive: only "MemberClub" counts as a member service.
     */
    public boolean isMember() {
        return TextUtils.equals("MemberClub", serviceType);
    }
}
