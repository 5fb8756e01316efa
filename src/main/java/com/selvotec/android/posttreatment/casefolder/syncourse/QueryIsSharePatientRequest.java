/*
 * Looks up one patient by id, excluding rows whose type is 3. It posts an error when no row
 * matches. Otherwise it posts true if the patient's share user name is non-blank, and false if it
 * is blank. Subclasses receive the outcome through BaseRequest.
 */
package com.selvotec.android.posttreatment.casefolder.syncourse;

import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;

import org.apache.commons.lang.StringUtils;

/**
 * 查询患者是否为共享患者
 */
public abstract class QueryIsSharePatientRequest extends BaseRequest<Boolean> {
	private PatientDao		patientDao;

	private long	pid;




	public QueryIsSharePatientRequest(long pid) {
		this.pid = pid;
	}

	@Override
	public void run() {
		patientDao = getDaoSession().getPatientDao();
		QueryBuilder<Patient> query = patientDao.queryBuilder();
		query = query.where(query.and(PatientDao.Properties.Id.eq(pid),PatientDao.Properties.Type.notEq(3)));

		Patient patient = query.unique();

		if (patient == null) {
			postError("没有找到患者");
		} else {
			if(StringUtils.isNotBlank(patient.getShareUserName())){
				post(true);
			}else{
				post(false);
			}
		}
	}
}
