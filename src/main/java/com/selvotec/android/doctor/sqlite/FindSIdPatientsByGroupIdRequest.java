/*
 * Narrows the parent's patient list to patients that have a sid and orders them by creation time
 * only; run, both filling passes and the group member subquery are inherited unchanged.
 */
package com.selvotec.android.doctor.sqlite;

import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRefDao;

public abstract class FindSIdPatientsByGroupIdRequest extends FindPatientsByGroupIdRequest {

	public FindSIdPatientsByGroupIdRequest(long groupId) {
		super(groupId);
	}

	/**
	 * This builds the same UNION of visible members and ids linked from hidden members as the
	 * parent, adds Sid IS NOT NULL to the outer WHERE, and is final, so no further subclass can
	 * change this SQL.
	 */
	@Override
	public final String getSelectPatientSql(long groupId) {
		String serviceSql = getChildSelectPatientSql(groupId, 0)
				+ " UNION "
				+ "SELECT "
				+ PatientRefDao.Properties.Local_cid.columnName
				+ " FROM PATIENT_REF INNER JOIN (" + getChildSelectPatientSql(groupId, 1)
				+ ") AS T1 ON "
				+ PatientRefDao.Properties.Local_pid.columnName
				+ " = T1." + PatientDao.Properties.Id.columnName
				+ " WHERE TYPE != 3";
		String sql = " INNER JOIN  ( "
				+ serviceSql
				+ ") AS T1 ON T."
				+ PatientDao.Properties.Id.columnName
				+ " = T1."
				+ PatientDao.Properties.Id.columnName
				+ " WHERE "
				+ PatientDao.Properties.Sid.columnName
				+ " IS NOT NULL AND T."
				+ PatientDao.Properties.Type.columnName
				+ " != 3 ORDER BY T."
				+ PatientDao.Properties.Ctime.columnName
				+ " DESC";
		return sql;
	}

}
