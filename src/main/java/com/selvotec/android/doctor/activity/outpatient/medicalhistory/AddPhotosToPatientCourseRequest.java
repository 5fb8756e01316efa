/*
 * Resolves a server patient, given by its sid, to the local case record that photos should be
 * added to, and delivers it through post or postError. A blank sid or an unknown sid gives null. A
 * record already flagged as a case is used directly. Otherwise a PatientRef keyed by the sid
 * either points to an earlier copy, or is missing, and then a new local case is copied from the
 * server record and linked. All lookups and writes run in one database transaction.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import com.selvotec.android.base.modules.db.BaseRequest;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;

public abstract class AddPhotosToPatientCourseRequest extends BaseRequest<Patient> {

	private String webPatientSid;
	private PatientDao patientDao;
	private PatientRefDao patientRefDao;

	public AddPhotosToPatientCourseRequest(String webPatientSid) {
		this.webPatientSid = webPatientSid;
	}

	@Override
	public void run() {
		// A blank or whitespace-only sid posts null and returns before beginTransaction, so there
		// is no transaction to end on this path.
		if (webPatientSid == null || webPatientSid.trim().length() == 0) {
			post(null);
			return;
		}
		try {
			// setTransactionSuccessful is reached only when nothing below throws; otherwise
			// endTransaction in the finally block rolls back the hide flag, the copied row and its
			// link together.
			getDaoSession().getDatabase().beginTransaction();

			patientDao = getDaoSession().getPatientDao();
			patientRefDao = getDaoSession().getPatientRefDao();
			Patient webPatient = patientDao.queryBuilder().where(PatientDao.Properties.Sid.eq(webPatientSid)).unique();
			if (webPatient == null) {
				post(null);
			} else if (webPatient.getIsPatientCase() == 1) {
				post(webPatient);
			} else {
				/*
				 * 现在且仅当有数据的时候才会走
				 */
				PatientRef ref = patientRefDao.queryBuilder().where(PatientRefDao.Properties.Pid.eq(webPatient.getSid())).unique();
				if (ref == null) {
					Patient newLocalPatient = getNewLocalPatient(webPatient);
					post(newLocalPatient);
				} else {
					// Clearing the session's cached entities makes the next query read the case
					// row from the database instead of a cached object.
					getDaoSession().clear();
					Patient newLocalCase = patientDao.queryBuilder().where(PatientDao.Properties.Id.eq(ref.getLocal_cid())).unique();
					if (newLocalCase == null) {
						// A link whose local_cid matches no row is reported as an error; the
						// transaction still commits, since this branch wrote nothing.
						postError("出错了");
					} else {
						post(newLocalCase);
					}
				}
			}
			getDaoSession().getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			postError(e.toString());
			e.printStackTrace();
		} finally {
			getDaoSession().getDatabase().endTransaction();
		}
	}

	/**
	 * Hides the server record, inserts a copy flagged as a case, and writes a PatientRef so that
	 * later runs for the same sid take the ref branch. For example, a server row with id 7 and sid
	 * "abc" whose copy gets id 12 yields a ref with local_pid 7, local_cid 12 and pid "abc".
	 */
	private Patient getNewLocalPatient(Patient webPatient) {
		webPatient.setIsNotShow(1);
		patientDao.update(webPatient);
		Patient newLocalPatient = new Patient();
		// The copy has no server sid; it exists only locally and is found through the ref.
		newLocalPatient.setSid(null);
		newLocalPatient.setName(getStringValue(webPatient.getName()));
		newLocalPatient.setSex(getStringValue(webPatient.getSex()));
		newLocalPatient.setBirthday(webPatient.getBirthday());
		newLocalPatient.setAge(getStringValue(webPatient.getAge()));
		newLocalPatient.setProvince(getStringValue(webPatient.getProvince()));
		newLocalPatient.setCity(getStringValue(webPatient.getCity()));
		newLocalPatient.setPhone(getStringValue(webPatient.getPhone()));
		newLocalPatient.setAddress(getStringValue(webPatient.getAddress()));
		newLocalPatient.setMedicalCard(getStringValue(webPatient.getMedicalCard()));
		newLocalPatient.setPatientIdCard(getStringValue(webPatient.getPatientIdCard()));
		newLocalPatient.setSrc(getStringValue(webPatient.getSrc()));
		newLocalPatient.setDiagnose(getStringValue(webPatient.getDiagnose()));
		newLocalPatient.setIsInvited(webPatient.getIsInvited());
		newLocalPatient.setIsAttention(webPatient.getIsAttention());
		// ---------只有是病例------------
		newLocalPatient.setIsPatientCase(1);
		newLocalPatient.setIsPatientSignin(webPatient.getIsPatientSignin());
		newLocalPatient.setCtime(webPatient.getCtime());
		// Update time is stored in whole seconds, not milliseconds.
		newLocalPatient.setUtime(System.currentTimeMillis() / 1000);
		newLocalPatient.setType(1);
		newLocalPatient.setIsNotShow(0);
		newLocalPatient.setShareTime(webPatient.getShareTime());
		newLocalPatient.setShareUserId(getStringValue(webPatient.getShareUserId()));
		newLocalPatient.setShareUserName(getStringValue(webPatient.getShareUserName()));
		newLocalPatient.setPatientCaseRemark(getStringValue(webPatient.getPatientCaseRemark()));
		newLocalPatient.setIsDiscuss(webPatient.getIsDiscuss());
		newLocalPatient.setReserved_field_1(webPatient.getReserved_field_1());
		newLocalPatient.setReserved_field_2(webPatient.getReserved_field_2());
		newLocalPatient.setReserved_field_3(webPatient.getReserved_field_3());
		newLocalPatient.setReserved_field_4(webPatient.getReserved_field_4());
		newLocalPatient.setReserved_field_5(webPatient.getReserved_field_5());

		long newLocalCid = patientDao.insert(newLocalPatient);

		// insert returns the new row id; the cache is cleared and the row re-queried by that id so
		// the returned entity matches what is stored.
		getDaoSession().clear();
		newLocalPatient = patientDao.queryBuilder().where(PatientDao.Properties.Id.eq(newLocalCid)).unique();
		PatientRef patientRef = new PatientRef();
		patientRef.setLocal_pid(webPatient.getId());
		patientRef.setLocal_cid(newLocalPatient.getId());
		patientRef.setPid(webPatient.getSid());
		patientRef.setType(1);
		getDaoSession().getPatientRefDao().insert(patientRef);

		return newLocalPatient;
	}

	/**
	 * null or whitespace-only input becomes ""; any other value is returned untrimmed, so "  "
	 * gives "" but " a" stays " a".
	 */
	public String getStringValue(String value) {
		if (value == null || value.trim().length() == 0) {
			return "";
		}
		return value;
	}
}
