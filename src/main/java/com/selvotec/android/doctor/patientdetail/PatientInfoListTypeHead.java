/*
 * Head row data: the title, time and remarks that the row items display.
 */
package com.selvotec.android.doctor.patientdetail;

/**
 * 患者资料 列表详情的每个条目的title
 */

public class PatientInfoListTypeHead extends PatientInfoListType{
    public String title;
    public String time;
    public String remarks;
}
