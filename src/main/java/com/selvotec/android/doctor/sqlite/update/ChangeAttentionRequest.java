/*
 * Sets or clears the attention flag on one patient row and posts that row back. The row is looked
 * up by id among rows whose Type is not 3. When it is a case (IsPatientCase not 0) linked through
 * a PatientRef, the linked patient gets the same flag first, and then the case row itself. Nothing
 * is written while SynState reports a run, and any exception is posted as its text.
 */
package com.selvotec.android.doctor.sqlite.update;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.async.SynState;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;

public abstract class ChangeAttentionRequest extends BaseRequest<Patient> {

	long pid;
	boolean isAttention;

	public ChangeAttentionRequest(long pid, boolean isAttention) {
		this.pid = pid;
		this.isAttention = isAttention;
	}

	@Override
	public void run() {
		try {
			if (SynState.isRuning()) {
				postError("synConflict");
			} else {
				PatientDao patientDao = getDaoSession().getPatientDao();
				QueryBuilder<Patient> p_qb = patientDao.queryBuilder();
				Patient patient = p_qb.where(p_qb.and(PatientDao.Properties.Id.eq(pid), PatientDao.Properties.Type.notEq(3))).unique();
				if (patient == null) {
					postError("找不到患者");
				} else {
					QueryBuilder<PatientRef> prqb = getDaoSession().getPatientRefDao().queryBuilder();
					if (patient.getIsPatientCase() == 0) {
						updatePatientAttenttion(patientDao, patient);
					} else {// 如果 是个病例
						// A case with no live PatientRef whose Local_cid equals pid is updated
						// alone, like a plain patient.
						PatientRef patientRef = prqb.where(PatientRefDao.Properties.Local_cid.eq(pid), PatientRefDao.Properties.Type.notEq(3)).unique();
						if (patientRef == null) {
							updatePatientAttenttion(patientDao, patient);
						} else {
							QueryBuilder<Patient> patientQueryBuilder = patientDao.queryBuilder();
							Patient temp_patient = patientQueryBuilder.where(PatientDao.Properties.Id.eq(patientRef.getLocal_pid()), PatientDao.Properties.Type.notEq(3)).unique();
							updatePatientAttenttion(patientDao, temp_patient);
							updatePatientAttenttion(patientDao, patient);
						}
					}
					// The posted object is always the row found by pid, never the linked patient.
					post(patient);
				}
			}
		} catch (Exception e) {
			postError(e.toString());
		}
	}

	private void updatePatientAttenttion(PatientDao patientDao, Patient patient) {
		// Utime is kept in whole seconds: milliseconds divided by 1000 with the remainder dropped,
		// so 1999 ms gives 1.
		patient.setUtime(System.currentTimeMillis() / 1000L);
		patient.setIsAttention(isAttention ? 1 : 0);
		// Type becomes 2 only when DbUtils allows it; otherwise its current value stays.
		if (DbUtils.isCanSetTypeToUpdate(patient)) {
			patient.setType(2);
		}
		patientDao.update(patient);
	}
}
