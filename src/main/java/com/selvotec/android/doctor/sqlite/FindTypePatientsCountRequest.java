/*
 * Computes one count, chosen by the type given to the constructor, and posts it. The five counts
 * are groups, patients, case patients, attention patients and signed patients, and each leaves out
 * rows of type 3. The patient total runs raw SQL across the links of all groups. The other patient
 * counts filter PATIENT alone on isNotShow 0 and a flag. An unknown type posts whatever count
 * already holds, which is 0 until a count has been stored.
 */
package com.selvotec.android.doctor.sqlite;

import android.database.Cursor;

import com.cloudwise.agent.app.mobile.g2.SQLiteDatabaseInjector;
import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;
import selvotec.sqlite.doctor.PatientRefDao;
import selvotec.sqlite.doctor.RefDao;

public abstract class FindTypePatientsCountRequest extends BaseRequest<Long> {
	public static final int TYPE_GROUP_ALL_COUNT = 0; // 全部分组数目
	public static final int TYPE_PATIENT_ALL_COUNT = 1; // 病人总数目
	public static final int TYPE_PATIENTCASE_COUNT = 2; // 病例总数目
	public static final int TYPE_ATTENTION_COUNT = 3; // 关注总数目
	public static final int TYPE_PATIENTSIGNIN_COUNT = 4; // 签约总数目

	/**
	 * The selector, one of the TYPE_ constants; any other value falls to the default branch.
	 */
	int type;
	/**
	 * Carries the result from the switch to post and is not reset at the start of run.
	 */
	long count;
	QueryBuilder<Patient> patientQueryBuilder;
	QueryBuilder<PatientGroup> patientGroupQueryBuilder;

	public FindTypePatientsCountRequest(int type) {
		this.type = type;
	}

	@Override
	public void run() {
		Cursor cursor;
		try {
			String sql;
			switch (type) {
			case TYPE_GROUP_ALL_COUNT: // 全部分组
				patientGroupQueryBuilder = getDaoSession().getPatientGroupDao()
						.queryBuilder();
				count = patientGroupQueryBuilder
						.where(PatientGroupDao.Properties.Type.notEq(3)).count();
				break;
			case TYPE_PATIENT_ALL_COUNT: // 全部病人
				sql = getSelectPatientSql();
				// The statement yields one row whose first column is COUNT(*), read as a long.
				cursor = SQLiteDatabaseInjector.rawQuery(getDaoSession().getDatabase(), sql, null);
				if (cursor.moveToNext()) {
					count = cursor.getLong(0);
					cursor.close();
				}
				break;
			case TYPE_PATIENTCASE_COUNT:
				patientQueryBuilder = getDaoSession().getPatientDao()
						.queryBuilder();
				// The case count checks only PATIENT columns; REF and PATIENT_REF are not
				// consulted, unlike the total.
				count = patientQueryBuilder
						.where(patientQueryBuilder.and(
								PatientDao.Properties.IsNotShow.eq(0),
								PatientDao.Properties.IsPatientCase.eq(1),
								PatientDao.Properties.Type.notEq(3))).count();
				break;
			case TYPE_ATTENTION_COUNT: // 关注
				patientQueryBuilder = getDaoSession().getPatientDao()
						.queryBuilder();
				count = patientQueryBuilder
						.where(patientQueryBuilder.and(
								PatientDao.Properties.IsNotShow.eq(0),
								PatientDao.Properties.IsAttention.eq(1),
								PatientDao.Properties.Type.notEq(3))).count();
				break;
			case TYPE_PATIENTSIGNIN_COUNT: // 签约
				patientQueryBuilder = getDaoSession().getPatientDao()
						.queryBuilder();
				count = patientQueryBuilder
						.where(patientQueryBuilder.and(
								PatientDao.Properties.IsNotShow.eq(0),
								PatientDao.Properties.IsPatientSignin.eq(1),
								PatientDao.Properties.Type.notEq(3))).count();
				break;
			default:
				break;
			}
			post(count);
		} catch (Exception e) {
			postError(e.toString());
		}
	}

	/**
	 * Builds the same id set as the per-group queries but with no group condition. Because UNION
	 * drops duplicates, patient 10 listed in groups 1 and 2 is counted once.
	 */
	protected String getSelectPatientSql() {
		String valueSql = getChildSelectPatientSql(0)
				+ " UNION "
				+ "SELECT "
				+ PatientRefDao.Properties.Local_cid.columnName
				+ " FROM PATIENT_REF INNER JOIN (" + getChildSelectPatientSql(1)
				+ ") AS T1 ON "
				+ PatientRefDao.Properties.Local_pid.columnName
				+ " = T1." + PatientDao.Properties.Id.columnName
				+ " WHERE TYPE != 3";

		String sql = " SELECT COUNT(*) FROM PATIENT T INNER JOIN  ( "
				+ valueSql
				+ ") AS T1 ON T."
				+ PatientDao.Properties.Id.columnName
				+ " = T1."
				+ PatientDao.Properties.Id.columnName
				+ " WHERE "
				+ PatientDao.Properties.Type.columnName
				+ " != 3 ORDER BY T."
				+ PatientDao.Properties.Ctime.columnName
				+ " DESC";
		return sql;
	}

	/**
	 * Returns ids of patients present in any REF row, with the given isNotShow value, excluding
	 * type 3 on both PATIENT and REF.
	 */
	protected String getChildSelectPatientSql(int isNotShow) {
		return " SELECT T."
				+ PatientDao.Properties.Id.columnName
				+ " FROM PATIENT AS T INNER JOIN REF AS T1 ON T."
				+ PatientDao.Properties.Id.columnName
				+ " = T1."
				+ RefDao.Properties.Local_pid.columnName
				+ " WHERE T."
				+ PatientDao.Properties.IsNotShow.columnName
				+ " = "
				+ isNotShow
				+ " AND T."
				+ PatientDao.Properties.Type.columnName
				+ " != 3 AND T1."
				+ RefDao.Properties.Type.columnName
				+ " != 3";
	}

}
