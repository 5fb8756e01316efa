/*
 * Removes one course entry together with all of its content rows and posts true. The entry is
 * looked up by id among rows with Type not 3 before the transaction begins. Inside the transaction
 * the contents are handled first, then the entry, and DbUtils decides for each row whether it is
 * deleted or updated to Type 3. A SynState run or any exception leaves the transaction unmarked,
 * so endTransaction rolls it back.
 */
package com.selvotec.android.doctor.sqlite.update;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.async.SynState;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseDao;

import java.util.List;

public abstract class DeletePatientCourseItemRequest extends BaseRequest<Boolean> {
	private long patient_course_id;

	public DeletePatientCourseItemRequest(long patient_course_id) {
		this.patient_course_id = patient_course_id;
	}

	@Override
	public void run() {
		QueryBuilder<PatientCourse> qb_patient_course = getDaoSession().getPatientCourseDao().queryBuilder();
		PatientCourse patientCourse = qb_patient_course.where(PatientCourseDao.Properties.Id.eq(patient_course_id), PatientCourseDao.Properties.Type.notEq(3)).unique();
		if (patientCourse == null) {
			postError("未找到该备注");
			return;
		}
		try {
			getDaoSession().getDatabase().beginTransaction();
			if (SynState.isRuning()) {
				postError("synConflict");
			} else {
				// The related contents come from the entity's to-many getter; a null result skips
				// straight to the entry itself.
				List<PatientCourseContent> patient_course_content_list = patientCourse.getPatientCourseContents();
				if (patient_course_content_list != null) {
					for (PatientCourseContent patient_course_content : patient_course_content_list) {
						if (DbUtils.isCanDeleteFromDatabaseTable(patient_course_content)) {
							getDaoSession().getPatientCourseContentDao().delete(patient_course_content);
						} else {
							patient_course_content.setType(3);
							getDaoSession().getPatientCourseContentDao().update(patient_course_content);
						}
					}
				}
				// A row updated to Type 3 keeps its data but drops out of the Type filter used by
				// the lookup above.
				if (DbUtils.isCanDeleteFromDatabaseTable(patientCourse)) {
					getDaoSession().getPatientCourseDao().delete(patientCourse);
				} else {
					patientCourse.setType(3);
					getDaoSession().getPatientCourseDao().update(patientCourse);
				}
				getDaoSession().getDatabase().setTransactionSuccessful();
				post(true);
			}
		} catch (Exception e) {
			postError(e.toString());
		} finally {
			getDaoSession().getDatabase().endTransaction();
		}
	}

}
