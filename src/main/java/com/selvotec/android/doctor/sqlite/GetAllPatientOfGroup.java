/*
 * Loads a group's patients and marks on each whether it has a link, without copying any fields or
 * opening a transaction. run runs the raw fragment from getSelectPatientSql and refreshes every
 * returned patient from the database. It then sets isHasRef on each patient, true if a PATIENT_REF
 * row of type other than 3 has Local_cid equal to its id. The list is posted, or the exception
 * text on failure.
 */
package com.selvotec.android.doctor.sqlite;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;
import selvotec.sqlite.doctor.RefDao;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 返回分组中所有的Patient
 */
public abstract class GetAllPatientOfGroup extends BaseRequest<List<Patient>> {

	private long groupId;

	public GetAllPatientOfGroup(long groupId) {
		this.groupId = groupId;
	}

	@Override
	public void run() {
		try {
			long startTime = System.currentTimeMillis();
			UtilLog.i(startTime + ":开始");

			String sql = getSelectPatientSql(groupId);
			Query<Patient> pagerQuery = getDaoSession().getPatientDao()
					.queryRawCreate(sql);
			List<Patient> patients = pagerQuery.list();
			for (int i = 0; i < patients.size(); i++) {
				// refresh rereads each row into its object, replacing in-memory values that a
				// cached instance returned by the query may still carry.
				getDaoSession().getPatientDao().refresh(patients.get(i));
			}
			for (int i = 0; i < patients.size(); i++) {
				Patient patient = patients.get(i);
				patients.get(i).getId();
				QueryBuilder<PatientRef> subqb = getDaoSession()
						.getPatientRefDao().queryBuilder();

				// Only the first link is used when more than one matches.
				PatientRef patientRef = subqb.where(
						PatientRefDao.Properties.Local_cid.eq(patient.getId()),
						PatientRefDao.Properties.Type.notEq(3)).limit(1).unique();
				// isHasRef is written on every patient, true or false, so an old value on a reused
				// object does not survive.
				if (null != patientRef) {
					patients.get(i).isHasRef = true;
				} else {
					patients.get(i).isHasRef = false;
				}
			}
			long endTime = System.currentTimeMillis();
			UtilLog.i((endTime - startTime) / 1000 + "秒:结束时间");
			post(patients);
		} catch (Exception e) {
			UtilLog.e("FindPatientsByGroupIdRequest", "exception", e);
			postError(e.toString());
		}

	}

	/**
	 * Same test as in FindPatientsByGroupIdRequest: false only when all nine text fields are
	 * empty.
	 */
	private boolean hasBaseInfomation(Patient patient) {
		if (StringUtils.isEmpty(patient.getName())
				&& StringUtils.isEmpty(patient.getSex())
				&& StringUtils.isEmpty(patient.getAge())
				&& StringUtils.isEmpty(patient.getProvince())
				&& StringUtils.isEmpty(patient.getPhone())
				&& StringUtils.isEmpty(patient.getAddress())
				&& StringUtils.isEmpty(patient.getMedicalCard())
				&& StringUtils.isEmpty(patient.getPatientIdCard())
				&& StringUtils.isEmpty(patient.getDiagnose())) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Copies six fields from the second patient onto the first when both are non-null.
	 */
	private void replaceInfomation(Patient sourcePatient, Patient destPatient) {
		if (null != sourcePatient && null != destPatient) {
			sourcePatient.setName(destPatient.getName());
			sourcePatient.setSex(destPatient.getSex());
			sourcePatient.setAge(destPatient.getAge());
			sourcePatient.setPhone(destPatient.getPhone());
			sourcePatient.setAddress(destPatient.getAddress());
			sourcePatient.setDiagnose(destPatient.getDiagnose());
		}

	}

	/**
	 * Uses the same member and linked-id UNION as FindPatientsByGroupIdRequest, but orders by
	 * creation time only, newest first; the attention flag does not affect order.
	 */
	protected String getSelectPatientSql(long groupId) {
		String serviceSql = getChildSelectPatientSql(groupId, 0)
				+ " UNION "
				+ "SELECT "
				+ PatientRefDao.Properties.Local_cid.columnName
				+ " FROM PATIENT_REF INNER JOIN ("
				+ getChildSelectPatientSql(groupId, 1) + ") AS T1 ON "
				+ PatientRefDao.Properties.Local_pid.columnName + " = T1."
				+ PatientDao.Properties.Id.columnName + " WHERE TYPE != 3";
		String sql = " INNER JOIN  ( " + serviceSql + ") AS T1 ON T."
				+ PatientDao.Properties.Id.columnName + " = T1."
				+ PatientDao.Properties.Id.columnName + " WHERE "
				+ PatientDao.Properties.Type.columnName + " != 3 ORDER BY T."
				+ PatientDao.Properties.Ctime.columnName + " DESC";

		return sql;
	}

	/**
	 * Returns member ids for one group and isNotShow value, excluding type 3 on PATIENT and REF.
	 */
	protected String getChildSelectPatientSql(long groupId, int isNotShow) {
		return " SELECT T."
				+ PatientDao.Properties.Id.columnName
				+ " FROM PATIENT AS T INNER JOIN REF AS T1 ON T."
				+ PatientDao.Properties.Id.columnName + " = T1."
				+ RefDao.Properties.Local_pid.columnName + " WHERE T1."
				+ RefDao.Properties.Local_gid.columnName + " = " + groupId
				+ " AND T." + PatientDao.Properties.IsNotShow.columnName
				+ " = " + isNotShow + " AND T."
				+ PatientDao.Properties.Type.columnName + " != 3 AND T1."
				+ RefDao.Properties.Type.columnName + " != 3";
	}
}
