/*
 * Marks one patient row, found by id among rows whose Type is not 3, as invited by setting
 * IsInvited to 1, and posts true; unlike the other requests it neither checks SynState nor changes
 * Type.
 */
package com.selvotec.android.doctor.sqlite.update;

import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;

public abstract class ChangePatientInvitedRequest extends BaseRequest<Boolean> {

	private long mpid;

	public ChangePatientInvitedRequest(long pid) {
		mpid = pid;
	}

	@Override
	public void run() {
		try {
			QueryBuilder<Patient> qb = getDaoSession().getPatientDao().queryBuilder();
			Patient patient = qb.where(PatientDao.Properties.Id.eq(mpid), PatientDao.Properties.Type.notEq(3)).unique();
			if (patient == null) {
				postError("没有找到患者");
			} else {
				patient.setIsInvited(1);
				PatientDao patientDao = getDaoSession().getPatientDao();
				patientDao.update(patient);
				post(true);
			}
		} catch (Exception e) {
			postError(e.toString());
		}
	}

}
