/*
 * Resolves a server id to a local patient and posts it. run first takes the patient stored under
 * that sid; if there is none or its Type is 3, it treats the sid as a case, finds the PatientRef
 * whose Cid matches, and posts the patient with Type not 3 whose sid equals that link's Pid. Each
 * dead end posts its own error message.
 */
package com.selvotec.android.doctor.sqlite;

import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;

/**
 * 病人上线，查询病人是不是本地病人
 */
public abstract class GetPatientByLocPatientSidRquest extends BaseRequest<Patient> {
	public GetPatientByLocPatientSidRquest(long sid) {
		this.sid = sid;
	}

	@Override
	public void run() {
		try {
			QueryBuilder<Patient> pqb = getDaoSession().getPatientDao()
					.queryBuilder();
			patient = pqb.where(PatientDao.Properties.Sid.eq(sid)).unique();
			if (patient == null || patient.getType() == 3) {//没有找到本地病人，按病例查找关联关系
				QueryBuilder<PatientRef> prqb = getDaoSession()
						.getPatientRefDao().queryBuilder();
				// This link lookup does not filter on Type, unlike the patient queries.
				PatientRef patientRef = prqb.where(
						PatientRefDao.Properties.Cid.eq(sid)).unique();
				// 没有找到关联关系
				if (patientRef == null) {
					postError("既不是本地病例，又没有关联关系");
				} else {// 找到了关联关系，通过关联关系查找患者
					getDaoSession().clear();
					patient = getDaoSession()
							.getPatientDao()
							.queryBuilder()
							.where(PatientDao.Properties.Sid.eq(patientRef
											.getPid()),PatientDao.Properties.Type.notEq(3)).unique();
					if (patient == null) {
						postError("没有找到网站患者");
					} else {
						post(patient);
					}
				}
			} else {// 本地病人，把相关信息返回予以通知
				post(patient);
			}
		} catch (Exception e) {
			postError(e.toString());
		}

	}

	private Patient patient;
	private long sid;
}
