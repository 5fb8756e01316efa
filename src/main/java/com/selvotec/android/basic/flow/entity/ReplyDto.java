/*
 * Carries the reply context for one patient: id, name, image paths, an askType and a subCaseStatus
 * map whose entries drive isPrivate and isFlow. A lazily created shared instance starts with an
 * empty patient id and is filled through setters, while the constructors build standalone objects.
 * The static red-point helpers keep per-user flags in the "redPoint" SharedPreferences file. Each
 * flag reads as true until markRedPoint writes false for that user and type.
 */
package com.selvotec.android.basic.flow.entity;

import android.app.Activity;
import android.content.SharedPreferences;

import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.Map;

public class ReplyDto {
    private String patientId;
    private String patientName;
    private ArrayList<String> imgPath;
    private Map<String, Object> subCaseStatus;
    private String askType;

    /**
     * Declared volatile so that the double-checked creation in getInstance publishes a fully built
     * object to other threads.
     */
    private static volatile ReplyDto replyDto;

    //必须传patientId
    public ReplyDto(String patientId, String patientName, ArrayList<String> imgPath, Map<String, Object> subCaseStatus) {
        this.patientId = patientId;
        this.patientName = patientName;
        this.imgPath = imgPath;
        this.subCaseStatus = subCaseStatus;
    }

    public ReplyDto(String patientId) {
        this.patientId = patientId;
    }

    /**
     * Uses double-checked locking: the first null test skips the lock once the instance exists,
     * and the second test inside the lock stops two threads from each creating one. The shared
     * instance begins with an empty patient id and the other fields null until the setters run.
     */
    public static ReplyDto getInstance() {
        if (replyDto == null) {
            synchronized (ReplyDto.class) {
                if (replyDto == null) {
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

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public ArrayList<String> getImgPath() {
        return imgPath;
    }

    public void setImgPath(ArrayList<String> imgPath) {
        this.imgPath = imgPath;
    }

    public Map<String, Object> getSubCaseStatus() {
        return subCaseStatus;
    }

    public void setSubCaseStatus(Map<String, Object> subCaseStatus) {
        this.subCaseStatus = subCaseStatus;
    }

    public static final String STATUS_IS_PRIVATE_KEY = "isPrivate";
    public static final String STATUS_CASE_TYPE = "type";
    public static final String CASE_TYPE_FLOW = "flow";
    public static final String CASE_TYPE_THREAD = "thread";
    public static final String REDPOINT = "redPoint";

    //是否私密
    public boolean isPrivate() {
        // Map values are compared through String.valueOf, so both the string "1" and the integer 1
        // count as private. A value parsed as the double 1.0 becomes "1.0" and reads as not
        // private. A null map or a missing key gives false.
        return subCaseStatus != null && subCaseStatus.containsKey(STATUS_IS_PRIVATE_KEY) && String.valueOf(subCaseStatus.get(STATUS_IS_PRIVATE_KEY)).equals("1");
    }

    //是否为flow类型
    public boolean isFlow() {
        // Follows the same pattern as isPrivate: true only when the "type" entry's string form is
        // exactly "flow", so "thread" or a missing entry gives false.
        return subCaseStatus != null && subCaseStatus.containsKey(STATUS_CASE_TYPE) && String.valueOf(subCaseStatus.get(STATUS_CASE_TYPE)).equals(CASE_TYPE_FLOW);
    }

    public static final String RED_POINT_TYPE_FUCHA = "fucha";
    public static final String RED_POINT_TYPE_FUZHEN = "fuzhen";
    public static final String RED_POINT_TYPE_DIAOCHABIAO = "diaochabiao";
    public static final String RED_POINT_TYPE_WENZHENBIAO = "wenzhenbiao";
    public static final String RED_POINT_TYPE_WENZHENBIAO_ALL = "wenzhenbiao_all";
    public static final String RED_POINT_TYPE_LIANGBIAO = "liangbiao";
    public static final String RED_POINT_TYPE_XIADARENWU = "xiadarenwu";
    public static final String KANGFU_TYPE = "RECOVERY";
    public static final String WENZHENBIAO_TYPE = "ASK";

    /**
     * True if any of the four listed types is still unmarked. RED_POINT_TYPE_LIANGBIAO,
     * RED_POINT_TYPE_XIADARENWU and RED_POINT_TYPE_WENZHENBIAO_ALL are not part of this check.
     */
    public static boolean canShowAllRedPoint(Activity activity) {
        return canShowRedPoint(activity, RED_POINT_TYPE_FUCHA) ||
               canShowRedPoint(activity, RED_POINT_TYPE_FUZHEN) ||
               canShowRedPoint(activity, RED_POINT_TYPE_DIAOCHABIAO) ||
               canShowRedPoint(activity, RED_POINT_TYPE_WENZHENBIAO);
    }

    public static boolean canShowRedPoint(Activity activity, String type) {
        // Keys take the form userId, underscore, type, so marks are kept separately for each
        // signed-in user. For example, user 42 and type "fucha" give the key "42_fucha". A key
        // that was never written defaults to true.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(REDPOINT, Activity.MODE_PRIVATE);
        return sharedPreferences.getBoolean(User.getInstance().getUserId() + "_" + type, true);
    }

    public static void markRedPoint(Activity activity, String type) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(REDPOINT, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(User.getInstance().getUserId() + "_" + type, false);
        // commit writes synchronously and returns only once the value is stored, so a
        // canShowRedPoint call made right after it already sees false.
        editor.commit();
    }
}
