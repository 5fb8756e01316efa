/*
 * Looks up and updates greenDAO Patient rows through the DaoSession of HelperFactory's database
 * helper. Lookups go by local id or by server id. queryLocalPatientByServerId follows a PatientRef
 * link from a patient that is not a case to its local case record, when such a link exists.
 */
package com.selvotec.android.prehospital.drgroupnew.utils;

import com.selvotec.android.doctor.app.HelperFactory;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.DaoSession;
import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;

/**
 * Description:数据库查询用的简单工具类
 */

public class DatabaseQuery {
	
	public static Patient queryPatientByLocalId(long localID) {
		return queryPatientByLocalId(String.valueOf(localID));
	}
	
	public static Patient queryPatientByLocalId(String localId) {
		Patient patient = null;
		PatientDao patientDao = getDaoSession().getPatientDao();
		// unique() returns null when no row matches, and greenDAO throws if more than one row
		// matches.
		patient = patientDao.queryBuilder().where(PatientDao.Properties.Id.eq(localId)).unique();
		return patient;
	}
	public static Patient queryPatientByServerId(String serverId) {
		Patient patient = null;
		PatientDao patientDao = getDaoSession().getPatientDao();
		patient = patientDao.queryBuilder().where(PatientDao.Properties.Sid.eq(serverId)).unique();
		return patient;
	}
	public static Patient queryLocalPatientByServerId(String serverId) {
		Patient patient = queryPatientByServerId(serverId);
		if(patient == null) {
			return null;
		}
		// Only a patient with isPatientCase 0 is redirected. With no PatientRef it is returned as
		// found, and a referenced case that is missing gives null.
		if(patient.getIsPatientCase() == 0) {
			String refLocalCaseId = queryPatientRef(String.valueOf(patient.getId()));
			if(refLocalCaseId != null) {
				patient = queryPatientByLocalId(refLocalCaseId);
			}
		}
		return patient;
	}
	public static String queryPatientRef(String localPid) {
		String result = null;
		PatientRefDao patientRefDao = getDaoSession().getPatientRefDao();
		QueryBuilder<PatientRef> queryBuilder = patientRefDao.queryBuilder();
		// Matches the ref whose local_pid is the given id and whose type is anything but 3. It
		// returns that ref's local_cid as a string, or null when nothing matches.
		PatientRef patientRef = queryBuilder.where(queryBuilder.and(PatientRefDao.Properties.Local_pid.eq(localPid), PatientRefDao.Properties.Type.notEq(3))).unique();
		if(patientRef != null) {
			result = String.valueOf(patientRef.getLocal_cid());
		}
		return result;
	}
	public static void updatePatient(Patient patient) {
		// greenDAO update writes the entity's columns to the row with its primary key.
		getDaoSession().getPatientDao().update(patient);
	}
	private static DaoSession getDaoSession() {
		return HelperFactory.getInstance().getDbHelper().getDaoSession();
	}
}
