/*
 * Runs the same patient lookup by pid but posts only the patient's name, and posts an empty string
 * instead of null when no Patient matches; onCallBack here does nothing.
 */
package com.selvotec.android.prehospital.drgroupnew.schedule;

import com.selvotec.android.base.modules.db.BaseRequest;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;

public class PatientNameDBRequest extends BaseRequest<String> {

    protected String pid = null;

    public PatientNameDBRequest(String pid) {
        this.pid = pid;
    }

    @Override
    public void run() {
        Patient patient = getDaoSession().getPatientDao().queryBuilder()
                .where(PatientDao.Properties.Id.eq(pid))
                .unique();
        post(patient == null ? "" : patient.getName());
    }

    @Override
    public void onCallBack(String name) {
    }
}
