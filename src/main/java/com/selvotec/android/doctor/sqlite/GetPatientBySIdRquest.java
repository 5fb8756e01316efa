/*
 * Finds the patient for a sid, preferring a linked patient. A PATIENT_REF row whose Pid equals the
 * sid points through Local_cid to the patient returned. When there is no such link, or the linked
 * patient is missing or of type 3, the patient whose own Sid equals the value is used. The result
 * is posted even when it is null.
 */
package com.selvotec.android.doctor.sqlite;

import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;

public abstract class GetPatientBySIdRquest extends BaseRequest<Patient> {

	private long sid;
	private Patient patient;

	public GetPatientBySIdRquest(long sid) {
		this.sid = sid;
	}

	@Override
	public void run() {
		try {
			QueryBuilder<PatientRef> prqb = getDaoSession().getPatientRefDao()
					.queryBuilder();
			// greenDAO's unique throws when more than one non-type-3 link has this Pid, and the
			// exception text is then posted.
			PatientRef patientRef = prqb.where(PatientRefDao.Properties.Pid.eq(sid),PatientRefDao.Properties.Type.notEq(3)).unique();
			if(patientRef == null){
				QueryBuilder<Patient> pqb = getDaoSession().getPatientDao()
						.queryBuilder();
				patient = pqb.where(PatientDao.Properties.Sid.eq(sid),PatientDao.Properties.Type.notEq(3)).unique();
			}else{
				QueryBuilder<Patient> pqb = getDaoSession().getPatientDao()
						.queryBuilder();
				patient = pqb.where(PatientDao.Properties.Id.eq(patientRef.getLocal_cid()),PatientDao.Properties.Type.notEq(3)).unique();
				if(patient == null){
					// Emptying the identity scope makes the fallback lookup read from the database
					// rather than reuse cached objects.
					getDaoSession().clear();
					// a fresh builder, so the sid lookup is not narrowed by the id condition above
					pqb = getDaoSession().getPatientDao().queryBuilder();
					patient = pqb.where(PatientDao.Properties.Sid.eq(sid),PatientDao.Properties.Type.notEq(3)).unique();
				}
			}
			post(patient);
		} catch (Exception e) {
			postError(e.toString());
		}
	}
}
