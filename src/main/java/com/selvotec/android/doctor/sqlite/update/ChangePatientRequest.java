/*
 * Stores sharing details (time, user id and user name) on one patient row found by id among rows
 * whose Type is not 3. It then posts the updated row, or an error text when the row is missing or
 * an exception occurs.
 */
package com.selvotec.android.doctor.sqlite.update;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;

public abstract class ChangePatientRequest extends BaseRequest<Patient> {

	private long mPid;
	private long mShareTime;
	private String mShareUserId;
	private String mShareUserName;

	public ChangePatientRequest(long pid, long shareTime, final String shareUserId, final String shareUserName) {
		this.mPid = pid;
		this.mShareTime = shareTime;
		this.mShareUserId = shareUserId;
		this.mShareUserName = shareUserName;
	}

	@Override
	public void run() {
		try {
			UtilLog.i("tag", mShareUserId + ":" + mShareUserName + ":" + mShareTime);
			PatientDao patientDao = getDaoSession().getPatientDao();

			QueryBuilder<Patient> sql = patientDao.queryBuilder();
			Patient patient = sql.where(sql.and(PatientDao.Properties.Id.eq(mPid), PatientDao.Properties.Type.notEq(3))).unique();
			if (patient == null) {
				postError(" 找不到患者");
			} else {
				patient.setShareTime(mShareTime);
				patient.setShareUserId(mShareUserId);
				patient.setShareUserName(mShareUserName);
				// Only the three share fields change: Type and Utime are left as they are, and
				// with no SynState check this update also runs during a SynState run.
				patientDao.update(patient);

				post(patient);
			}
		} catch (Exception e) {
			postError("修改患者失败:" + e.toString());
		}
	}

}
