/*
 * Holds the patient id, name and case a reply goes to, plus an ask type, either per object or in
 * the shared instance from getInstance, which starts with an empty patient id and changes through
 * its setters. isPrivate and isFlow read the case and are false while it is null. The static
 * red-point methods keep one boolean per user and type in the "redPoint" preferences file: an
 * unset key reads as showing, and markRedPoint turns it off.
 */
package com.selvotec.android.posttreatment.flow.dto;

import android.app.Activity;
import android.content.SharedPreferences;

import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

/**
 * 回复工作台的参数: the patient and the case (subCaseStatus) a reply goes to. getInstance holds
 * the values that the pages of the workbench share (patient id, ask type).
 */
public class ReplyDto {
    private String patientId;
    private String patientName;
    private FlowDetailEntity.ContentEntity.CaseInfoEntity subCaseStatus;
    private String askType;

    /**
     * volatile lets the double-checked lookup in getInstance see a fully built object from any
     * thread.
     */
    private static volatile ReplyDto replyDto;

    public static final String CASE_TYPE_FLOW = "flow";
    public static final String CASE_TYPE_THREAD = "thread";
    public static final String REDPOINT = "redPoint";

    public static final String RED_POINT_TYPE_FUCHA = "fucha";
    public static final String RED_POINT_TYPE_FUZHEN = "fuzhen";
    public static final String RED_POINT_TYPE_DIAOCHABIAO = "diaochabiao";
    public static final String RED_POINT_TYPE_WENZHENBIAO = "wenzhenbiao";

    //必须传patientId
    public ReplyDto(String patientId, String patientName, FlowDetailEntity.ContentEntity.CaseInfoEntity subCaseStatus) {
        this.patientId = patientId;
        this.patientName = patientName;
        this.subCaseStatus = subCaseStatus;
    }

    /**
     * Name and case stay null here, so isPrivate and isFlow give false.
     */
    public ReplyDto(String patientId) {
        this.patientId = patientId;
    }

    public static ReplyDto getInstance() {
        if (replyDto == null) {
            synchronized (ReplyDto.class) {
                if (replyDto == null) {
                    // The patient id is "" until setPatientId is called. The instance lives for
                    // the whole process, so one patient's values remain until they are
                    // overwritten.
                    replyDto = new ReplyDto("");
                }
            }
        }
        return replyDto;
    }

    public String getAskType() {
        return askType;
    }

    public void setAskType(String askType) {
        this.askType = askType;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public FlowDetailEntity.ContentEntity.CaseInfoEntity getSubCaseStatus() {
        return subCaseStatus;
    }

    //是否私密
    public boolean isPrivate() {
        // Only exactly "1" counts as private.
        return subCaseStatus != null && "1".equals(subCaseStatus.getIsPrivate());
    }

    //是否为flow类型
    public boolean isFlow() {
        return subCaseStatus != null && CASE_TYPE_FLOW.equals(subCaseStatus.getType());
    }

    /** true while any of fucha, fuzhen, diaochabiao and wenzhenbiao is still unread. */
    public static boolean canShowAllRedPoint(Activity activity) {
        // The checks short-circuit at the first type still showing, so the result is false only
        // after all four types have been marked.
        return canShowRedPoint(activity, RED_POINT_TYPE_FUCHA) ||
               canShowRedPoint(activity, RED_POINT_TYPE_FUZHEN) ||
               canShowRedPoint(activity, RED_POINT_TYPE_DIAOCHABIAO) ||
               canShowRedPoint(activity, RED_POINT_TYPE_WENZHENBIAO);
    }

    /** Per user ("userId_type"); a type never marked shows its red point. */
    public static boolean canShowRedPoint(Activity activity, String type) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(REDPOINT, Activity.MODE_PRIVATE);
        // The key joins the user id and type. For example, user "42" and type "fucha" give
        // "42_fucha", and a missing key defaults to true.
        return sharedPreferences.getBoolean(User.getInstance().getUserId() + "_" + type, true);
    }

    public static void markRedPoint(Activity activity, String type) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(REDPOINT, Activity.MODE_PRIVATE);
        // commit writes synchronously, so a canShowRedPoint call right after this one already
        // reads false.
        sharedPreferences.edit().putBoolean(User.getInstance().getUserId() + "_" + type, false).commit();
    }
}
