/*
 * Reports whether the old database still holds data waiting to be moved. It checks patients, then
 * groups, then courses, posts true at the first non-empty id list, and posts false when every list
 * is null or empty. Any exception is posted as an error.
 */
package com.selvotec.android.doctor.sqlite.movingdata;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientGroup;

import java.util.List;

public abstract class CheckOldSqliteRequest extends BaseRequest<Boolean> {
	@Override
	public void run() {
		try {
			List<Integer> patientCaseNeedUploadIdList = MovingSqliteRquest
					.queryNeedSyncIdList4Menzhen();
			if (patientCaseNeedUploadIdList != null
					&& patientCaseNeedUploadIdList.size() > 0) {
				post(true);
				return;
			}
			List<Integer> patientGroupNeedUploadIdList = PatientGroup
					.queryNeedSyncIdList();
			if (patientGroupNeedUploadIdList != null
					&& patientGroupNeedUploadIdList.size() > 0) {
				post(true);
				return;
			}
			List<Integer> patientCourseNeedUploadIdList = PatientCourse
					.queryNeedSyncIdList();
			if (patientCourseNeedUploadIdList != null
					&& patientCourseNeedUploadIdList.size() > 0) {
				post(true);
				return;
			}
			// This is reached only when all three lists are null or empty.
			post(false);
		} catch (Exception e) {
			postError(e.toString());
		}
	}
}
