/*
 * Holds one date row's label text and its count as plain strings, both set by the constructor.
 */
package com.selvotec.android.doctor.patientsignin;

/**
 * 记录患者记录中某页日期状况
 */

public class PatientSigninDate {
    public String cellContent;
    public String cellCnt;

    public PatientSigninDate(String cellContent, String cellCnt) {
        this.cellContent = cellContent;
        this.cellCnt = cellCnt;
    }
}
