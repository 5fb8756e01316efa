/*
 * Response holder for the details of a received prescription: content groups the recipe, the
 * patient, the doctor and shared display text, plus a commit flag and a notice for the doctor. The
 * recipe carries its diagnoses and its drugs as PrescribeDrugEntity items. All nested types are
 * static with public fields, so each can be created and filled directly.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

/**
 * 收到处方-处方详情
 */
public class PrescribeInfosEntity extends ResponseData {

    public ContentBean content;

    public static class ContentBean {
        /**
         * Primitive boolean, so a missing value reads as false.
         */
        public boolean commitSuccessed;
        public String noticeToDoctor;
        public String recipeProperty;
        public RecipeInfo recipeInfo;
        public PatientInfo patientInfo;
        public DoctorInfo doctorInfo;
        public ComInfo comInfo;
    }

    public static class ComInfo {
        public String recipeDay;
        public String tip;

        public String medSuggestNoteTitle;
        public String medRecipeNoteTitle;
    }

    public static class DoctorInfo {
        public String facultyInfo;
        public String doctorGrade;
        public String doctorName;
    }

    public static class PatientInfo {

        public String patientId;
        public String patientArea;
        public String complaint;
        public String patientName;
        public String expectedDate;
        public String patientSex;
        public String patientAge;

        public String allergicHistory;
        public String reproductiveHistory;
    }

    public static class RecipeInfo {

        public String sourceType;
        public String sourceId;
        public String isQuickMedicine;
        public String isErDoctor;
        public String pageTitle;
        public String oldRecipeDetailId;
        public String type;
        public String errorCode;
        public String msg;
        public String recipeType;
        public String diagnosis;
        public ArrayList<String> diagnosisArr;
        /**
         * Null until assigned; each entry is a full PrescribeDrugEntity with its own usage and
         * quantity fields.
         */
        public ArrayList<PrescribeDrugEntity> drugInfos;
    }
}
