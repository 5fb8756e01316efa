/*
 * Serializable holder for three string fields of a case, each with a plain getter and setter and
 * no checks, so any of them may be null.
 */
package com.selvotec.android.doctor.entity;

import java.io.Serializable;

/**
 * Being Serializable, every field must stay serializable; all three are Strings.
 */
public class TelOrderCaseInfo implements Serializable {
    private String diseaseDesc;
    private String purpose;
    private String hospitalFalculty;

    public String getDiseaseDesc() {
        return diseaseDesc;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getHospitalFalculty() {
        return hospitalFalculty;
    }

    public void setDiseaseDesc(String diseaseDesc) {
        this.diseaseDesc = diseaseDesc;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setHospitalFalculty(String hospitalFalculty) {
        this.hospitalFalculty = hospitalFalculty;
    }
}
