/*
 * Response type for a patient's base details: strings for identity, disease, allergy and team
 * fields, plus four Button entries (medical records, patient file, treat records, prescription
 * records) that each carry a show flag and a red-point value.
 */
package com.selvotec.android.flow.entity;

import android.text.TextUtils;

import com.selvotec.android.base.http.ResponseEntity;

public class PatientBaseInfoEntity extends ResponseEntity {
    public Content content;

    public static class Content {
        public String ctime;
        public String patientId;
        public String patientName;
        public String patientSex;
        public String patientAge;
        public String patientProvince;
        public String diseaseName;
        public String gestationStr;
        public String allergyHistory;
        public String mobile;
        public String patientGroupName;
        public String patientGroupId;
        public String isTreated;
        public String teamName;
        public String cntPatientWithOtherTeam;
        public Button medicalRecords;
        public Button patientFile;
        public Button treatRecords;
        public Button prescriptionRecords;
        public String isHaveAttachment;

        /**
         * True only for exactly "1"; a null isTreated means not treated.
         */
        public boolean isTreated() {
            return TextUtils.equals("1", isTreated);
        }
    }

    public static class Button {
        public String isShow;
        public String redPoints;

        /**
         * Visible only when isShow is exactly "1", so a missing flag hides the entry.
         */
        public boolean isShow() {
            return TextUtils.equals("1", isShow);
        }
    }
}
