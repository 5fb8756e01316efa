/*
 * Loads every patient whose server id is in a given list and posts them, or posts the exception
 * text on failure.
 */
package com.selvotec.android.doctor.sqlite;

import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchPatientsByPatientIdsRequest extends BaseRequest<List<Patient>>{
	  public SearchPatientsByPatientIdsRequest(List<String> patientIds){
		  super();
		  this.patientIds = patientIds;
	  }
	@Override
	public void run() {
    try {

            QueryBuilder<Patient> qb = getDaoSession().getPatientDao().queryBuilder();
			List<Patient> patients = qb.where(PatientDao.Properties.Sid.in(patientIds)).list();
			post(patients);
        } catch (Exception e) {
            postError(e.toString());
        }
	}

	/**
	 * The empty-list initializer runs before the constructor body, which then replaces it with the
	 * caller's list; being public, the field can also be reassigned before run.
	 */
	public List<String> patientIds = new ArrayList<String>();
}
