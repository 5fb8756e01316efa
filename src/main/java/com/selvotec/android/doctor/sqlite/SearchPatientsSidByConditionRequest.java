/*
 * Narrows the grouped condition search to patients that have a sid. It reuses the parent's run(),
 * constructor and getChildSelectPatientSql and overrides only the SQL fragment. The fragment keeps
 * the parent's union of isNotShow 0 group members and the patients linked from isNotShow 1
 * members.
 */
package com.selvotec.android.doctor.sqlite;

import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;

import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRefDao;

import org.apache.commons.lang.StringUtils;

/**
 * 根据医生给病人标注的病例ID(SID)查询分组病人
 */
public abstract class SearchPatientsSidByConditionRequest extends
		SearchPatientsByConditionRequest {

	/**
	 * The single-argument parent constructor leaves the group type at case find and searchRef
	 * false, so run() always uses this override.
	 */
	public SearchPatientsSidByConditionRequest(SearchByConditionEntity sbce) {
		super(sbce);
	}

	@Override
	protected String getSelectPatientSql(SearchByConditionEntity sbce) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(" INNER JOIN ");
		
		stringBuilder.append(" ( ");
		stringBuilder.append(getChildSelectPatientSql(sbce.g_id, 0));
		stringBuilder.append(" UNION SELECT ");
		stringBuilder.append(PatientRefDao.Properties.Local_cid.columnName);
		stringBuilder.append(" FROM ");
		stringBuilder.append("PATIENT_REF");
		
		stringBuilder.append(" INNER JOIN (");
		stringBuilder.append(getChildSelectPatientSql(sbce.g_id, 1));
		stringBuilder.append(") AS T1 ON ");
		stringBuilder.append(PatientRefDao.Properties.Local_pid.columnName);
		stringBuilder.append(" = T1.");
		stringBuilder.append(PatientDao.Properties.Id.columnName);
		stringBuilder.append(" WHERE TYPE != " + 3);
		
		stringBuilder.append(") AS T1 ON T.");
		stringBuilder.append(PatientDao.Properties.Id.columnName);
		stringBuilder.append(" = T1." + PatientDao.Properties.Id.columnName);
		
		stringBuilder.append(" WHERE " + PatientDao.Properties.Type.columnName + " != " + 3);
		// Only a NULL sid is excluded here; an empty or blank sid still passes, unlike the trim
		// check in initDefaultInfo.
		stringBuilder.append(" AND " + PatientDao.Properties.Sid.columnName
				+ " IS NOT NULL ");

		if (StringUtils.isNotEmpty(sbce.sex)) {
			stringBuilder.append(" AND " + PatientDao.Properties.Sex.columnName
					+ " = '" + StringUtils.replace(sbce.sex, "'", "''") + "'");
		}

		if (StringUtils.isNotEmpty(sbce.city)) {
			stringBuilder.append(" AND " + PatientDao.Properties.City.columnName
					+ " = '" + StringUtils.replace(sbce.city, "'", "''") + "'");
		}

		if (StringUtils.isNotEmpty(sbce.source)) {
			stringBuilder.append(" AND " + PatientDao.Properties.Src.columnName
					+ " = '" + StringUtils.replace(sbce.source, "'", "''") + "'");
		}
		if (StringUtils.isNotEmpty(sbce.province)) {
			stringBuilder.append(" AND " + PatientDao.Properties.Province.columnName
					+ " = '" + StringUtils.replace(sbce.province, "'", "''") + "'");
		}
		// Ordered by ctime alone, so followed patients are not moved to the front as they are in
		// the parent query.
		stringBuilder.append(" ORDER BY T." + PatientDao.Properties.Ctime.columnName
				+ " DESC");
		return stringBuilder.toString();
	}
}
