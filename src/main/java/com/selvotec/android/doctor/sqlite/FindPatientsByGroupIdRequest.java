/*
 * Loads the patients belonging to one group inside a database transaction and fills in display
 * fields for some of them from linked patient rows before posting the list. run gets its WHERE
 * fragment from getSelectPatientSql, which a subclass may override, and runs it as a raw greenDAO
 * query. It then makes two passes over the result. First, patients whose nine base fields are all
 * empty copy six fields from a patient linked through PATIENT_REF. Second, case patients that
 * still count as empty go through initDefaultInfo. The list goes to post, or the exception text
 * goes to postError.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class FindPatientsByGroupIdRequest extends
		BaseRequest<List<Patient>> {

	private long groupId;

	public FindPatientsByGroupIdRequest(long groupId) {
		this.groupId = groupId;
	}

	@Override
	public void run() {
		try {
			// All reads run in one transaction. The finally block ends it on every path, and it is
			// marked successful only after post returns without throwing.
			getDaoSession().getDatabase().beginTransaction();
			long startTime = System.currentTimeMillis();
			UtilLog.i(startTime + ":开始");
			// Emptying the greenDAO identity scope means the query builds new Patient objects, so
			// the fields overwritten below are set on freshly loaded objects rather than on
			// instances held from earlier loads.
			getDaoSession().clear();
			String sql = getSelectPatientSql(groupId);
			// queryRawCreate puts greenDAO's select of all PATIENT columns, aliased T, in front of
			// the fragment, which is why the fragment starts with INNER JOIN and refers to T.
			Query<Patient> pagerQuery = getDaoSession().getPatientDao()
					.queryRawCreate(sql);
			List<Patient> patients = pagerQuery.list();
			for (int i = 0; i < patients.size(); i++) {
				Patient patient = patients.get(i);
				// Only a patient whose name, sex, age, province, phone, address, medical card, id
				// card and diagnose are all empty looks for a linked patient.
				if (!hasBaseInfomation(patient)) {
					Long id = patients.get(i).getId();
					QueryBuilder<PatientRef> subqb = getDaoSession()
							.getPatientRefDao().queryBuilder();
					// Links match on Local_cid equal to this patient's id, skipping links of type
					// 3; when several match, the first one in the returned list is used.
					List<PatientRef> patientRefList = subqb.where(
							PatientRefDao.Properties.Local_cid.eq(id),
							PatientRefDao.Properties.Type.notEq(3)).list();

					if (null != patientRefList && patientRefList.size() > 0) {
						PatientRef patientRef = patientRefList.get(0);
						Patient refPatient = getDaoSession().getPatientDao()
								.queryBuilder()
								.where(PatientDao.Properties.Id.eq(patientRef.getLocal_pid()), PatientDao.Properties.Type.notEq(3))
								.unique();
						// If no non-type-3 row has the link's Local_pid, refPatient is null:
						// isHasRef is still set, but replaceInfomation copies nothing.
						patient.isHasRef = true;
						replaceInfomation(patient, refPatient);
					}
				}
			}

			// 处理Patient是病例并且 Patient的字段都是空的情况
			List<Patient> tempPatients = new ArrayList<Patient>(0);
			for (Patient patient : patients) {
				// This runs after the first pass, so a case patient already filled from a link no
				// longer counts as empty and is left alone. For example, a case patient with every
				// field empty and no link passes both checks and reaches initDefaultInfo, which
				// sets isHasRef to false.
				if (patient.getIsPatientCase() == 1 && patientIsEmpty(patient)) {
					patient = initDefaultInfo(patient);
				}
				tempPatients.add(patient);
			}

			long endTime = System.currentTimeMillis();
			UtilLog.i((endTime - startTime) / 1000 + "秒:结束时间");
			post(tempPatients);
			getDaoSession().getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			UtilLog.e("FindPatientsByGroupIdRequest", "exception", e);
			postError(e.toString());
		} finally {
			getDaoSession().getDatabase().endTransaction();
		}

	}

	/**
	 * 初始化 Patient 默认值
	 * 
	 * @param patient
	 * @return
	 * @throws Exception
	 */
	private Patient initDefaultInfo(Patient patient) throws Exception {
		// 使用Refer的信息
		PatientRef patientRef = getDaoSession().getPatientRefDao()
				.queryBuilder()
				.where(PatientRefDao.Properties.Local_cid.eq(patient.getId()),
						PatientRefDao.Properties.Type.notEq(3)).limit(1).unique();
		// Only the first link is used when more than one matches.
		if (patientRef == null) {
			patient.isHasRef = false;
		} else {
			// The scope is emptied again so the linked patient is read from the database, not
			// taken from an object loaded earlier in this request that the first pass may have
			// overwritten.
			getDaoSession().clear();
			Patient p = getDaoSession()
					.getPatientDao()
					.queryBuilder()
					.where(PatientDao.Properties.Id.eq(patientRef.getLocal_pid()))
					.unique();
			// A linked row with a null or blank sid counts as no link. Unlike the first pass, this
			// lookup does not check the linked row's type.
			if (p == null || null == p.getSid()
					|| p.getSid().trim().length() == 0) {
				patient.isHasRef = false;
			} else {
				// Nine fields are copied here, three more than replaceInfomation copies: id card,
				// medical card and province.
				patient.isHasRef = true;
				patient.setName(p.getName());
				patient.setSex(p.getSex());
				patient.setAge(p.getAge());
				patient.setPatientIdCard(p.getPatientIdCard());
				patient.setMedicalCard(p.getMedicalCard());
				patient.setDiagnose(p.getDiagnose());
				patient.setProvince(p.getProvince());
				patient.setAddress(p.getAddress());
				patient.setPhone(p.getPhone());
			}
		}
		return patient;
	}

	/**
	 * 是否为空的 Patient
	 * 
	 * @param patient
	 * @return
	 */
	private boolean patientIsEmpty(Patient patient) {
		// Returns true only when every listed field is empty. Age counts as filled only when
		// birthday is non-zero and the age text differs from the literal compared here, so a
		// non-empty age with a zero birthday still counts as empty.
		return !(StringUtils.isNotEmpty(patient.getName())
				|| StringUtils.isNotEmpty(patient.getSex())
				|| (0 != patient.getBirthday() && !"0天".equals(patient.getAge()))
				|| StringUtils.isNotEmpty(patient.getPatientIdCard())
				|| StringUtils.isNotEmpty(patient.getMedicalCard())
				|| StringUtils.isNotEmpty(patient.getDiagnose())
				|| StringUtils.isNotEmpty(patient.getProvince())
				|| StringUtils.isNotEmpty(patient.getAddress()) || StringUtils
					.isNotEmpty(patient.getPhone()));
	}

	/**
	 * True if any of the nine text fields is non-empty; unlike patientIsEmpty, any non-empty age
	 * counts and birthday is ignored.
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
	 * Copies six fields from the second argument onto the first and does nothing if either
	 * argument is null.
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
	 * UNION, which drops duplicates, joins two sources: group members with isNotShow 0, and the
	 * Local_cid of PATIENT_REF rows whose Local_pid is a member with isNotShow 1. For example,
	 * group 7 with visible patient 10, hidden patient 11 and a link from 11 to 20 gives ids 10 and
	 * 20.
	 */
	protected String getSelectPatientSql(long groupId) {
		String serviceSql = getChildSelectPatientSql(groupId, 0)
				+ " UNION "
				+ "SELECT "
				+ PatientRefDao.Properties.Local_cid.columnName
				+ " FROM PATIENT_REF INNER JOIN (" + getChildSelectPatientSql(groupId, 1)
				+ ") AS T1 ON "
				+ PatientRefDao.Properties.Local_pid.columnName
				+ " = T1." + PatientDao.Properties.Id.columnName
				+ " WHERE TYPE != 3";
		// The outer fragment drops type 3 and sorts by attention flag, then creation time, both
		// descending.
		String sql = " INNER JOIN  ( "
				+ serviceSql
				+ ") AS T1 ON T."
				+ PatientDao.Properties.Id.columnName
				+ " = T1."
				+ PatientDao.Properties.Id.columnName
				+ " WHERE "
				+ PatientDao.Properties.Type.columnName
				+ " != 3 ORDER BY T."
				+ PatientDao.Properties.IsAttention.columnName
				+ " DESC , T."
				+ PatientDao.Properties.Ctime.columnName
				+ " DESC";

		return sql;
	}

	/**
	 * Returns ids of patients tied to the group by REF rows whose Local_gid equals groupId and who
	 * have the given isNotShow value, dropping type 3 on both PATIENT and REF.
	 */
	protected String getChildSelectPatientSql(long groupId, int isNotShow) {
		return " SELECT T."
				+ PatientDao.Properties.Id.columnName
				+ " FROM PATIENT AS T INNER JOIN REF AS T1 ON T."
				+ PatientDao.Properties.Id.columnName
				+ " = T1."
				+ RefDao.Properties.Local_pid.columnName
				+ " WHERE T1."
				+ RefDao.Properties.Local_gid.columnName
				+ " = "
				+ groupId
				+ " AND T."
				+ PatientDao.Properties.IsNotShow.columnName
				+ " = "
				+ isNotShow
				+ " AND T."
				+ PatientDao.Properties.Type.columnName
				+ " != 3 AND T1."
				+ RefDao.Properties.Type.columnName + " != 3";
	}
}
