/*
 * Loads the patients the current user follows from the local database and delivers them through
 * post, or delivers the exception text through postError if the query throws. The raw SQL keeps
 * rows whose Type is not 3, whose IsAttention is 1, and whose ShareUserId is empty, null or the
 * current user's id, and sorts them newest Ctime first.
 */
package com.selvotec.android.posttreatment.sqliterequest;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.entity.User;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;

import java.util.List;

public class AttentionPatientRequest extends BaseRequest<List<Patient>> {
	@Override
	public void run() {
		try {
			post(getAttentionPatientList());
		} catch (Exception e) {
			postError(e.toString());
		}
	}

	private List<Patient> getAttentionPatientList() {
		return getDaoSession()
				.getPatientDao()
				.queryRawCreate(
						" WHERE " + PatientDao.Properties.Type.columnName + " <> 3 AND ("
								+ PatientDao.Properties.ShareUserId.columnName + " ='' or "
								+ PatientDao.Properties.ShareUserId.columnName + " = "
								+ User.getInstance().getUserId() + " or "
								+ PatientDao.Properties.ShareUserId.columnName + " is null ) AND " + PatientDao.Properties.IsAttention.columnName
								+ " = 1 "
								+ " ORDER BY " + PatientDao.Properties.Ctime.columnName + " DESC ").list();
	}

	@Override
	public void onCallBack(List<Patient> patients) {

	}

}
