/*
 * Abstract request that removes one PatientCourseContent row, looked up by baseEntity.id, inside a
 * database transaction. If a sync is running, it posts "synConflict" and changes nothing.
 */
package com.selvotec.android.posttreatment.casefolder.course;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.async.SynState;
import com.selvotec.android.doctor.recording.entity.BaseEntity;

import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseContentDao;

public abstract class DeletePatientCourseContentRequest extends BaseRequest<Boolean> {

	private PatientCourseContentDao patientCourseContentDao;
	private BaseEntity baseEntity;

	public DeletePatientCourseContentRequest(BaseEntity baseEntity) {
		this.baseEntity = baseEntity;
	}

	@Override
	public void run() {
		// The DAO is fetched inside run, so it comes from the session current at execution time.
		patientCourseContentDao = getDaoSession().getPatientCourseContentDao();
		getDaoSession().getDatabase().beginTransaction();
		try {
			if (SynState.isRuning()) {

				postError("synConflict");

			} else {

				PatientCourseContent patientCourseContent = patientCourseContentDao

				.queryBuilder()

				.where(PatientCourseContentDao.Properties.Id

				.eq(baseEntity.id)).unique();
				if (patientCourseContent != null) {

					// Rows the DbUtils check rejects are kept and flagged for deletion instead of
					// being removed.
					if (DbUtils
							.isCanDeleteFromDatabaseTable(patientCourseContent)) {

						patientCourseContentDao.delete(patientCourseContent);

					} else {

						// 标记为待删除
						patientCourseContent
								.setType(3);

						patientCourseContentDao.update(patientCourseContent);

					}

					// Only this path marks the transaction successful. The sync-conflict,
					// not-found and exception paths all reach endTransaction without it and roll
					// back.
					getDaoSession().getDatabase().setTransactionSuccessful();
					post(true);
				} else {
					postError("需删除资源没有");
				}
			}
		} catch (Exception e) {
			postError(e.toString());
		} finally {

			// Always runs, so the beginTransaction above is always matched.
			getDaoSession().getDatabase().endTransaction();

		}
	}

}
