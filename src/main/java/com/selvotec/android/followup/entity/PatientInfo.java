/*
 * Public string fields for one patient's details and contact options, used as patientInfo in
 * PatientFollowUpPlanEntity; any field absent from the reply stays null.
 */
package com.selvotec.android.followup.entity;

public class PatientInfo {
    public String patientName;
    public String patientSex;
    public String patientAge;
    public String patientType;
    public String disease;
    public String providerType;
    public String providerId;
    public String patientId;
    public String isCanCall;
    public String inviteTitle;
    public String inviteTips;
    public String baseFlowId;
    public String phoneType;
    public String isSendSMS;
}
