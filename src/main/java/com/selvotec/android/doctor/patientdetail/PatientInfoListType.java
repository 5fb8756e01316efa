/*
 * Abstract base type for entries in the patient case list.
 */
package com.selvotec.android.doctor.patientdetail;

/**
 * 病例列表，接口的数据abs类
 *
 */
public abstract class PatientInfoListType {

    @Override
    public String toString() {
        return super.toString();
    }


}
