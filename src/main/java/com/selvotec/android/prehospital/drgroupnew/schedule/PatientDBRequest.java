/*
 * Looks up the one Patient whose Id equals pid through the DAO session and passes it to post, or
 * null when none matches; onCallBack here does nothing.
 */
package com.selvotec.android.prehospital.drgroupnew.schedule;

import com.selvotec.android.base.modules.db.BaseRequest;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;

public class PatientDBRequest extends BaseRequest<Patient> {

    protected String pid = null;

    public PatientDBRequest(String pid) {
        this.pid = pid;
    }

    @Override
    public void run() {
        Patient patient = getDaoSession().getPatientDao().queryBuilder()
                .where(PatientDao.Properties.Id.eq(pid))
                .unique();
        post(patient);
    }

    @Override
    public void onCallBack(Patient patient) {
    }
}
