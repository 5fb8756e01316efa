/*
 * Fixed event-name strings, each ending in _click, for the manual and photo case entry, discussion
 * remark and patient-grouping screens. The constant names pair a click with its save or next step,
 * such as ADD_CASE_MANUAL with ADD_CASE_MANUAL_SAVE.
 */
package com.selvotec.android.doctor.async.utils;

public class UmengConsts {
    public static final String ADD_CASE_MANUAL = "dossierwrite_click";
    public static final String ADD_CASE_MANUAL_SAVE = "dossiersavewritenewpatient_click";
    public static final String ADD_CASE_PHOTO = "dossierphoto_click";
    public static final String ADD_CASE_PHOTO_SAVE = "dossiersavephotonewpatient_click";
    public static final String DISCUSS_NEW_PATIENT = "dossierdiscussnewpatient_click";
    public static final String DISCUSS_NEW_REMARK_CLICK = "dossiernewremark_click";
    public static final String DISCUSS_NEW_REMARK_SAVE = "dossiersavernewremark_click";//讨论里的添加备注（copy）点确认按钮埋点
    public static final String GROUP_PATIENT_CLICK = "dossiergrouppatient_click";
    public static final String PATIENT_GROUP_ADD_CASE = "dossiernewpatient_click";
    public static final String GROUP_NET_STEP = "dossiergrouppatientnextstep_click";
    public static final String GROUP_STEP_FINISH = "dossiersavegrouppatient_click";
}
