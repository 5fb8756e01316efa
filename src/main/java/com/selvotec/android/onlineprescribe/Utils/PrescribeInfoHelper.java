/*
 * Holds the prescription being edited in one static PrescribeInfosEntity, reached through a lazily
 * created singleton, and offers reads and edits on its diagnosis list, drug list, recipe property
 * and patient info. A screen first calls initPrescribeInfosEntity or savePrescribeInfosEntity, and
 * every later call works on that same object, so edits made on one screen are seen by the next.
 * Drugs are found by drugCatalogueId, commonNameId or drugName, and exisIndex feeds the delete,
 * replace and lookup methods. When the entity or its content is missing, the guarded methods show
 * a toast asking the user to go back to the patient chat page and re-enter, then return null,
 * false or -1, or do nothing.
 */
package com.selvotec.android.onlineprescribe.Utils;

import android.text.TextUtils;

import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.entity.PrescribeDrugEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeInfosEntity;

import java.util.ArrayList;
import java.util.Iterator;

public class PrescribeInfoHelper {

    public static final String PARAMS_TYPE_VALUE_OPEN = "1";//处方开具
    public static final String PARAMS_TYPE_VALUE_REOPEN = "2";//处方取消后重新开具处方
    public static final String PARAMS_TYPE_VALUE_UPDATE = "3";//处方修改

    /**
     * Static, so one prescription is shared by every caller and outlives any single screen; it
     * stays null until init or save runs.
     */
    private static PrescribeInfosEntity prescribeInfosEntity;

    private static PrescribeInfoHelper instance = null;

    // 使用单例模式
    private PrescribeInfoHelper() {

    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PrescribeInfoHelper getInstance() {
        if (instance == null) {
            instance = new PrescribeInfoHelper();
        }
        return instance;
    }

    public void initPrescribeInfosEntity(){
        prescribeInfosEntity = new PrescribeInfosEntity();
    }

    /**
     * Keeps the caller's object itself rather than a copy, then strips blank diagnoses from its
     * list in place; entity.content.recipeInfo must be non-null because it is dereferenced without
     * a check.
     */
    public void savePrescribeInfosEntity(PrescribeInfosEntity entity) {

        prescribeInfosEntity = entity;

        prescribeInfosEntity.content.recipeInfo.diagnosisArr = tritDiagnoseList(entity.content.recipeInfo.diagnosisArr);
    }

    /**
     * True when the recipe type is "1" or any drug has isMedSuggest "1", compared ignoring case;
     * with no prescription data held it returns false without a toast.
     */
    public boolean isMedicineSuggestion(){
        if (prescribeInfosEntity != null && prescribeInfosEntity.content != null && prescribeInfosEntity.content.recipeInfo != null) {

            if ("1".equalsIgnoreCase(prescribeInfosEntity.content.recipeInfo.recipeType)){
                return true;
            }

            if (prescribeInfosEntity.content.recipeInfo.drugInfos != null) {
                for (PrescribeDrugEntity drugEntity : prescribeInfosEntity.content.recipeInfo.drugInfos) {
                    if ("1".equalsIgnoreCase(drugEntity.isMedSuggest)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only content is checked, so recipeInfo must already exist.
     */
    public void saveDiagnosis(ArrayList<String> diagnosisList) {
        if(prescribeInfosEntity != null && prescribeInfosEntity.content != null) {
            prescribeInfosEntity.content.recipeInfo.diagnosisArr = tritDiagnoseList(diagnosisList);
        } else {
            ToastUtil.shortShow("处方数据丢失，请返回到患者交流页面重新进入");
        }
    }

    /**
     * 去掉空内容的诊断列表
     */
    private ArrayList<String> tritDiagnoseList(ArrayList<String> diagnosisList){
        // Removes through the iterator so the list can shrink while it is walked, e.g. ["cough",
        // "", null, "fever"] becomes ["cough", "fever"] in the same list; a null input becomes a
        // new empty list so later clear and add calls have a list to work on.
        if(diagnosisList != null){
            Iterator<String> iterator = diagnosisList.iterator();
            while (iterator.hasNext()) {
                if(TextUtils.isEmpty(iterator.next())){
                    iterator.remove();
                }
            }
        }else {
            diagnosisList = new ArrayList<String>();
        }
        return diagnosisList;
    }

    /**
     * Needs a held entity whose diagnosis list is non-null; savePrescribeInfosEntity and
     * saveDiagnosis ensure that list exists.
     */
    public void clearDiagnosis() {
        prescribeInfosEntity.content.recipeInfo.diagnosisArr.clear();
    }

    /**
     * Stores the caller's list by reference, so later add and remove calls here change that same
     * list.
     */
    public void saveDrugInfos(ArrayList<PrescribeDrugEntity> drugEntities) {
        if(prescribeInfosEntity != null && prescribeInfosEntity.content != null) {
            prescribeInfosEntity.content.recipeInfo.drugInfos = drugEntities;
        } else {
            ToastUtil.shortShow("处方数据丢失，请返回到患者交流页面重新进入");
        }
    }

    public void clearDrugInfos() {
        prescribeInfosEntity.content.recipeInfo.drugInfos.clear();
    }

    public PrescribeInfosEntity getPrescribeInfosEntity() {
        if(prescribeInfosEntity == null || prescribeInfosEntity.content == null) {
            ToastUtil.shortShow("处方数据丢失，请返回到患者交流页面重新进入");
        }
        return prescribeInfosEntity;
    }

    /**
     * Shared guard for the drug methods: it checks the entity, content and recipeInfo, and toasts
     * once when any of them is missing.
     */
    public boolean checkDrugEntity(){
        if(prescribeInfosEntity == null || prescribeInfosEntity.content == null || prescribeInfosEntity.content.recipeInfo == null) {
            ToastUtil.shortShow("处方数据丢失，请返回到患者交流页面重新进入");
            return false;
        }else {
            return true;
        }
    }

    /**
     * drugInfos itself is not checked, so it must be non-null.
     */
    public void saveDrugEntity(PrescribeDrugEntity drugEntity) {
        if(checkDrugEntity()) {
            prescribeInfosEntity.content.recipeInfo.drugInfos.add(drugEntity);
        }
    }
    public void addDrugEntitys(ArrayList<PrescribeDrugEntity> drugEntity) {
        if(checkDrugEntity()) {
            prescribeInfosEntity.content.recipeInfo.drugInfos.addAll(drugEntity);
        }
    }

    /**
     * Linear scan returning the first position whose drugCatalogueId matches, e.g. ids [A, B, B]
     * searched for "B" give 1; returns -1 for an empty id, missing data or no match.
     */
    public int exisIndex(String drugCatalogueId) {
        int index = -1;
        if(checkDrugEntity()&&!TextUtils.isEmpty(drugCatalogueId)) {
            if (null != prescribeInfosEntity.content.recipeInfo.drugInfos) {
            for(int i = 0; i < prescribeInfosEntity.content.recipeInfo.drugInfos.size(); i++) {
                if(drugCatalogueId.equals(prescribeInfosEntity.content.recipeInfo.drugInfos.get(i).drugCatalogueId)) {
                    index = i;
                    break;
                }
            }}

        }
        return index;
    }


    public boolean exisDrug(String drugCatalogueId) {

        return checkDrugEntity() &&exisIndex(drugCatalogueId) != -1;
    }


    /**
     * Matches on commonNameId the way exisIndex matches on drugCatalogueId, but here drugInfos
     * must be non-null.
     */
    public boolean exisSimilarDrug(String commonNameId) {
        if(!TextUtils.isEmpty(commonNameId)){
            if(prescribeInfosEntity == null || prescribeInfosEntity.content == null|| prescribeInfosEntity.content.recipeInfo == null){
                ToastUtil.shortShow("处方数据丢失，请返回到患者交流页面重新进入");
            }else{
                int index = -1;
                ArrayList<PrescribeDrugEntity> drugInfosEntityList = prescribeInfosEntity.content.recipeInfo.drugInfos;
                for(int i = 0; i < drugInfosEntityList.size(); i++) {
                    if(commonNameId.equals(drugInfosEntityList.get(i).commonNameId)) {
                        index = i;
                        break;
                    }
                }
                return index != -1;
            }
        }
        return false;
    }

    /**
     * Scans the list twice, once to test and once to get the index, then removes by position
     * through the int overload of remove.
     */
    public void deleteDrugEntity(String drugCatalogueId) {
        if(exisDrug(drugCatalogueId)) {
            prescribeInfosEntity.content.recipeInfo.drugInfos.remove(exisIndex(drugCatalogueId));
        }
    }

    /**
     * Removes the first element equal to drugEntity; an absent entry leaves the list unchanged.
     */
    public void deleteDrugEntity(PrescribeDrugEntity drugEntity){
        prescribeInfosEntity.content.recipeInfo.drugInfos.remove(drugEntity);
    }

    /**
     * Returns the held list itself, so changes made by the caller change the prescription.
     */
    public ArrayList<PrescribeDrugEntity> getDrugInfos() {
        if(prescribeInfosEntity != null && prescribeInfosEntity.content != null) {
            return prescribeInfosEntity.content.recipeInfo.drugInfos;
        } else {
            ToastUtil.shortShow("处方数据丢失，请返回到患者交流页面重新进入");
        }
        return null;
    }

    /**
     * preDrugEntity must be in the list: indexOf returns -1 otherwise, and set then throws
     * IndexOutOfBoundsException.
     */
    public void editDrugEntity(PrescribeDrugEntity preDrugEntity, PrescribeDrugEntity drugEntity) {
        prescribeInfosEntity.content.recipeInfo.drugInfos.set(prescribeInfosEntity.content.recipeInfo.drugInfos.indexOf(preDrugEntity), drugEntity);
    }

    /**
     * Replaces the first entry with a matching drugCatalogueId and keeps its position; with no
     * match the list is unchanged.
     */
    public void replaceDrugEntity(String drugCatalogueId, PrescribeDrugEntity drugEntity) {
        if(checkDrugEntity()&&!TextUtils.isEmpty(drugCatalogueId)) {
            if (null != prescribeInfosEntity.content.recipeInfo.drugInfos) {
                for (int i = 0; i < prescribeInfosEntity.content.recipeInfo.drugInfos.size(); i++) {
                    if (drugCatalogueId.equals(prescribeInfosEntity.content.recipeInfo.drugInfos.get(i).drugCatalogueId)) {
                        prescribeInfosEntity.content.recipeInfo.drugInfos.set(i, drugEntity);
                        break;
                    }
                }
            }

        }
    }

    /**
     * The id must match a drug, because a miss makes exisIndex return -1 and get throws; the null
     * return is reached only when data is missing.
     */
    public PrescribeDrugEntity getDrugEntity(String drugCatalogueId) {
        PrescribeDrugEntity prescribeDrugEntity = null;
        if(prescribeInfosEntity != null && prescribeInfosEntity.content != null) {
            return prescribeInfosEntity.content.recipeInfo.drugInfos.get(exisIndex(drugCatalogueId));
        } else {
            ToastUtil.shortShow("处方数据丢失，请返回到患者交流页面重新进入");
        }
        return prescribeDrugEntity;
    }

    /**
     * Only the upper bound is checked, so index must not be negative; an index past the end toasts
     * and returns null.
     */
    public PrescribeDrugEntity getDrugEntity(int index) {
        PrescribeDrugEntity prescribeDrugEntity = null;
        if(prescribeInfosEntity != null && prescribeInfosEntity.content != null) {
            if(index >= prescribeInfosEntity.content.recipeInfo.drugInfos.size()) {
                ToastUtil.shortShow("处方数据丢失，请返回到患者交流页面重新进入");
            } else {
                prescribeDrugEntity =  prescribeInfosEntity.content.recipeInfo.drugInfos.get(index);
            }
        } else {
            ToastUtil.shortShow("处方数据丢失，请返回到患者交流页面重新进入");
        }
        return prescribeDrugEntity;
    }

    /**
     * Exact, case-sensitive match on drugName.
     */
    public boolean exisSameDrug(String dragName) {
        if(checkDrugEntity()&&!TextUtils.isEmpty(dragName)) {
            int index = -1;
            for(int i = 0; i < prescribeInfosEntity.content.recipeInfo.drugInfos.size(); i++) {
                if(dragName.equals(prescribeInfosEntity.content.recipeInfo.drugInfos.get(i).drugName)) {
                    index = i;
                    break;
                }

            }
            return index != -1;
        }
        return false;
    }

    /**
     * Writes to content rather than recipeInfo, and needs a held entity with content.
     */
    public void setRecipeProperty(String recipeProperty) {
        prescribeInfosEntity.content.recipeProperty = recipeProperty;
}

    public PrescribeInfosEntity.PatientInfo getPatientInfo() {
        if (prescribeInfosEntity == null || prescribeInfosEntity.content == null || prescribeInfosEntity.content.patientInfo == null) {
            ToastUtil.shortShow("处方数据丢失，请返回到患者交流页面重新进入");
            return null;
        }
        return prescribeInfosEntity.content.patientInfo;
    }
}
