/*
 * Looks up a patient by its sid through the inherited database request and reports the outcome to
 * a TelOrderDetailFragment via showMedicalNote. setTelOrderDetailFragment must be called before
 * the callback runs, because onCallBack uses the fragment without a null check.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.biz.telconsult.TelOrderDetailFragment;
import com.selvotec.android.doctor.sqlite.GetPatientBySIdRquest;

import selvotec.sqlite.doctor.Patient;

/**
 * 获取病历
 */
public class GetMedicalNoteApi extends GetPatientBySIdRquest {

    private TelOrderDetailFragment mTelOrderDetailFragment;

    public void setTelOrderDetailFragment(TelOrderDetailFragment telOrderDetailFragment) {
        mTelOrderDetailFragment = telOrderDetailFragment;
    }

    public GetMedicalNoteApi(long patientSid) {
        super(patientSid);
    }

    @Override
    public void onCallBack(Patient patient) {
        // A patient with a non-null id is reported as found, together with that id as a string and
        // the patient's name. A null patient, or one with no id, is reported as not found with
        // empty strings.
        if (patient != null) {
            if (patient.getId() != null) {
                mTelOrderDetailFragment.showMedicalNote(patient, true, String.valueOf(patient.getId()),patient.getName());
            } else {
                mTelOrderDetailFragment.showMedicalNote(patient, false, "", "");
            }
        } else {
            mTelOrderDetailFragment.showMedicalNote(patient, false, "","");
        }
    }

    @Override
    public void onError(DbError error) {
        // Adds nothing to the inherited handling; the fragment is not told about database errors.
        super.onError(error);
    }
}
