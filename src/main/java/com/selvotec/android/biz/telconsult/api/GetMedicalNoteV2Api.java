/*
 * Does the same patient lookup by sid as GetMedicalNoteApi, but reports to a
 * TelOrderDetailNewActivity and passes only the patient and a found flag. setCallback must be
 * called first, because onCallBack uses the activity without a null check.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.biz.telconsult.TelOrderDetailNewActivity;
import com.selvotec.android.doctor.sqlite.GetPatientBySIdRquest;

import selvotec.sqlite.doctor.Patient;

public class GetMedicalNoteV2Api extends GetPatientBySIdRquest {

    private TelOrderDetailNewActivity mActivity;

    public GetMedicalNoteV2Api(long patientSid) {
        super(patientSid);
    }


    public void setCallback(TelOrderDetailNewActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onCallBack(Patient patient) {
        // The flag is true only when the patient exists and has a non-null id; otherwise the
        // possibly null patient is passed with false.
        if (patient != null) {
            if (patient.getId() != null) {
                mActivity.showMedicalNote(patient, true);
            } else {
                mActivity.showMedicalNote(patient, false);
            }
        } else {
            mActivity.showMedicalNote(patient, false);
        }
    }

}
