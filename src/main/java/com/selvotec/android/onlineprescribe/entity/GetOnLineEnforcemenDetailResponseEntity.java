/*
 * Holds the detail of one online consultation order: patient identity and condition, allergy
 * history, listed medicines, attached photos, prices, status texts and telephone clinic data.
 * Almost every value is a raw string; only canConfirmTime and recipeType are turned into booleans
 * by the two helper methods. The static nested classes describe the list entries.
 */
package com.selvotec.android.onlineprescribe.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class GetOnLineEnforcemenDetailResponseEntity extends ResponseData {

    public OnLineEnforcemenDetail content;

    public static class OnLineEnforcemenDetail {

        /**
         * These three lists may be null when absent; nothing here replaces them with empty lists.
         */
        public ArrayList<AllergyInfo> allergyList;
        public ArrayList<MedicineEntity> drugs;
        public List<PhotoUrlEntity> patientAttachments;
        public String surgeryId;
        public String patientId;
        public String recipeOrderId;
        public String disease;
        public String serviceName;
        public String subType;
        public String drugEverUsed;
        public String drugUseEffect;
        public String recipeType;
        public String patientSex;
        public String costInfo;
        public String patientArea;
        public String patientMobile;
        public String nowPatientIndex;
        public String patientName;
        public String flowId;
        public String totalPrice;
        public String gestationStr;
        public String referralText;
        public String diseaseDesc;
        public String organDysfunction;
        public String recipeStatus;
        public String showRecipeUrl;
        public String isSigned;
        public String isTelCompleted;
        public String btnStatus;
        public String faculties;
        public String allergy;
        public String patientAge;
        public String statusDesc;
        public String telOrderId;
        public String medicineTip;
        public String telTime;
        public String simpleClinicStatusText;
        public String restPatientNum;
        public String canConfirmTime;
        public String tip;
        public String patientConfirmDesc;
        public String conditionDesc;

        /**
         * True only for "1", ignoring case; null, "0" or any other value gives false.
         */
        public boolean isCanConfirmTime() {
            return "1".equalsIgnoreCase(canConfirmTime);
        }

        // recipeType "2" marks a telephone clinic
        public boolean isTelClinic() {
            // TextUtils.equals handles null, so a missing recipeType gives false instead of an
            // exception.
            return TextUtils.equals("2", recipeType);
        }

    }

    /**
     * The item classes are static, so they are created without an enclosing detail object.
     */
    public static class MedicineEntity {
        public String medicineName;
        public String medicineSize;
    }

    public static class PhotoUrlEntity {
        public String imageUrl;
        public String thumbImageUrl;
    }

    public static class AllergyInfo {
        public String allergyHistory;
        public String time;
        public String id;
    }
}
