/*
 * Carries the fields sent when submitting a prescription: source, patient, verification code, drug
 * list, diagnoses and notice. It implements Serializable and its lists are ArrayLists, so
 * serializing it also requires PrescribeDrugEntity to be serializable.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;

public class CommitRecipeRequestEntity extends ResponseData implements Serializable {
    public String sourceType;
    public String verifyCode;
    public String sourceId;
    public String patientId;
    public String type;
    public ArrayList<PrescribeDrugEntity> drugInfos;
    public String recipeProperty;
    public String oldRecipeDetailId;
    public String noticeInfo;
    public ArrayList<String> diagnosisArr;
}
