/*
 * Searches local patients by conditions and delivers one page of results. getSearchPatientsSql
 * builds only the text that follows the SELECT, which greenDAO's queryRawCreate prepends as the
 * patient columns from PATIENT under alias T. The inner union gathers patient ids that are linked
 * to the group through REF with isNotShow 0, plus the Local_cid of PATIENT_REF rows whose
 * Local_pid points to a matching patient with isNotShow 1. The outer query then applies the
 * optional sex, source, province and city filters, sorts newest first by ctime and pages the
 * result. run executes the query on its caller's thread and passes the list to post, or the
 * exception message to postError.
 */
package com.selvotec.android.doctor.groups.groups;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;

import de.greenrobot.dao.query.Query;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRefDao;
import selvotec.sqlite.doctor.RefDao;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public abstract class ConditionSearchPatientsRequest extends BaseRequest<List<Patient>> {

	private SearchByConditionEntity mEntity;
	/**
	 * Zero-based page index, multiplied by mSize to get the row offset.
	 */
	private int mPage;
	private int mSize;

	public ConditionSearchPatientsRequest(SearchByConditionEntity entity, int page, int size) {
		mEntity = entity;
		mPage = page;
		mSize = size;
	}

	@Override
	public void run() {
		try {
			UtilLog.d("run: start ct==" + System.currentTimeMillis());
			String sql = getSearchPatientsSql();
			Query<Patient> pagerQuery = getDaoSession().getPatientDao().queryRawCreate(sql);
			List<Patient> patients = pagerQuery.list();
			UtilLog.d("run: end ct==" + System.currentTimeMillis());
			post(patients);
		} catch (Exception e) {
			// Any failure, including a malformed query, is reported only by its message, which may
			// be null.
			postError(e.getMessage());
		}
	}

	private String getSearchPatientsSql() {

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(" INNER JOIN ");
		stringBuilder.append(" ( ");
		stringBuilder.append(getChildSelectPatientSql(0));
		// UNION removes duplicates, so a patient reached both directly and through PATIENT_REF is
		// listed once.
		stringBuilder.append(" UNION SELECT " + PatientRefDao.Properties.Local_cid.columnName + " FROM ");
		stringBuilder.append("PATIENT_REF");
		stringBuilder.append(" INNER JOIN (");
		stringBuilder.append(getChildSelectPatientSql(1));
		stringBuilder.append(") AS T1 ON ");
		stringBuilder.append(PatientRefDao.Properties.Local_pid.columnName + " = T1." + PatientDao.Properties.Id.columnName);
		// PATIENT_REF rows of type 3 are excluded, matching the type 3 exclusions on patients and
		// REF rows.
		stringBuilder.append(" WHERE TYPE != " + 3);
		stringBuilder.append(") AS T1 ON T." + PatientDao.Properties.Id.columnName + " = T1." + PatientDao.Properties.Id.columnName);
		stringBuilder.append(" WHERE " + PatientDao.Properties.Type.columnName + " != " + 3);
		// Each filter is added only when its value is non-empty; escapeSql doubles single quotes
		// so a value cannot end the quoted literal.
		if (StringUtils.isNotEmpty(mEntity.sex)) {
			stringBuilder.append(" AND " + PatientDao.Properties.Sex.columnName + " = " + "'" + StringEscapeUtils.escapeSql(mEntity.sex) + "'");
		}
		if (StringUtils.isNotEmpty(mEntity.source)) {
			stringBuilder.append(" AND " + PatientDao.Properties.Src.columnName + " = " + "'" + StringEscapeUtils.escapeSql(mEntity.source) + "'");
		}
		if (StringUtils.isNotEmpty(mEntity.province)) {
			stringBuilder.append(" AND " + PatientDao.Properties.Province.columnName + " = " + "'" + StringEscapeUtils.escapeSql(mEntity.province) + "'");
		}
		if (StringUtils.isNotEmpty(mEntity.city)) {
			stringBuilder.append(" AND " + PatientDao.Properties.City.columnName + " = " + "'" + StringEscapeUtils.escapeSql(mEntity.city) + "'");
		}
		stringBuilder.append(" ORDER BY T." + PatientDao.Properties.Ctime.columnName + " DESC");
		// SQLite "limit offset,count" form, e.g. page 2 with size 20 gives "limit 40,20", skipping
		// 40 rows and returning at most 20.
		stringBuilder.append(" limit " + mPage * mSize + "," + mSize);
		UtilLog.d("getSearchPatientsSql: sql==" + stringBuilder.toString());
		return stringBuilder.toString();
	}

	/**
	 * Selects ids of patients joined to REF with the given isNotShow value, 0 or 1.
	 */
	private String getChildSelectPatientSql(int isNotShow) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(" SELECT T." + PatientDao.Properties.Id.columnName);
		stringBuilder.append(" FROM ");
		stringBuilder.append("PATIENT");
		stringBuilder.append(" AS T INNER JOIN ");
		stringBuilder.append("REF");
		stringBuilder.append(" AS T1 ON T.");
		stringBuilder.append(PatientDao.Properties.Id.columnName);
		stringBuilder.append(" = T1.");
		stringBuilder.append(RefDao.Properties.Local_pid.columnName);
		stringBuilder.append(" WHERE ");
		// A g_id of -1 means no group restriction; any other value limits the match to REF rows in
		// that group.
		if (mEntity.g_id != -1) {
			stringBuilder.append("T1.");
			stringBuilder.append(RefDao.Properties.Local_gid.columnName);
			stringBuilder.append(" = ");
			stringBuilder.append(mEntity.g_id + " AND ");
		}
		stringBuilder.append(" T." + PatientDao.Properties.IsNotShow.columnName + " = " + isNotShow + " AND " + "T." + PatientDao.Properties.Type.columnName + " != "+ 3 + " AND T1." + RefDao.Properties.Type.columnName + " != " + 3);
		return stringBuilder.toString();
	}

}
