/*
 * Deletes a patient together with its group links or parent reference, its courses and their
 * contents, all in one database transaction. Each row is either removed outright or, when DbUtils
 * forbids that, marked with type 3, which every query here treats as deleted. If the patient is
 * the child in a live PatientRef, the referenced patient gets IsNotShow set to 0, and that
 * patient's id is what run posts. Otherwise the patient's own group links are cleared and run
 * posts null. Errors are posted as strings, and a running sync aborts the work before anything is
 * written.
 */
package com.selvotec.android.doctor.sqlite.update;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.async.SynState;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;
import selvotec.sqlite.doctor.Ref;
import selvotec.sqlite.doctor.RefDao;

import java.util.List;

/**
 * 1. 脏检查
 * 2. 假删除病人表和 分组病人关联表
 * <p/>
 * post error message 包括三种情况
 * 1."synConflict"
 * 2."没有找到患者"
 * 3.其它错误信息
 * <p/>
 * post Long 关联病人的本地主键 local_pid
 */
public abstract class DeletePatientRequest extends BaseRequest<Long> {
	private int pid;
	/**
	 * Stays null unless the patient is the local_cid of a live PatientRef; in that case it holds
	 * that ref's local_pid.
	 */
	private Long localPid;

	public DeletePatientRequest(int pid) {
		this.pid = pid;
	}

	@Override
	public void run() {
		// This lookup happens before the transaction and before the sync check, so a missing
		// patient is reported even while sync runs.
		QueryBuilder<Patient> qb = getDaoSession().getPatientDao().queryBuilder();
		Patient patient = qb
				.where(PatientDao.Properties.Id.eq(pid),
						PatientDao.Properties.Type.notEq(3)).unique();
		if (patient == null) {
			postError("没有找到患者");
			return;
		}
		try {
			getDaoSession().getDatabase().beginTransaction();

			//脏检查
			if (SynState.isRuning()) {
				postError("synConflict");
				return;
			}

			QueryBuilder<PatientRef> prqb = getDaoSession().getPatientRefDao().queryBuilder();
			PatientRef patientRef = prqb.where(
					PatientRefDao.Properties.Local_cid.eq(patient.getId()),
					PatientRefDao.Properties.Type.notEq(3)).unique();
			// With no live PatientRef, each live group link of this patient is removed or marked
			// type 3.
			if (patientRef == null) {
				QueryBuilder<Ref> rqb = getDaoSession().getRefDao().queryBuilder();
				List<Ref> refList = rqb.where(
						RefDao.Properties.Local_pid.eq(patient.getId()),
						RefDao.Properties.Type.notEq(3)).list();
				for (Ref ref : refList) {
					if (DbUtils.isCanDeleteFromDatabaseTable((ref))) {
						getDaoSession().getRefDao().delete(ref);
					} else {
						ref.setType(3);
						getDaoSession().getRefDao().update(ref);
					}
				}
			} else {
				// With a PatientRef, the patient's group links are left untouched; only the
				// referenced patient and the reference row change.
				QueryBuilder<Patient> ptb = getDaoSession().getPatientDao().queryBuilder();
				Patient temp_patient = ptb.where(
						PatientDao.Properties.Id.eq(patientRef.getLocal_pid()),
						PatientDao.Properties.Type.notEq(3)).unique();
				temp_patient.setIsNotShow(0);
				getDaoSession().getPatientDao().update(temp_patient);
				localPid = temp_patient.getId();
				if (DbUtils.isCanDeleteFromDatabaseTable(patientRef)) {
					getDaoSession().getPatientRefDao().delete(patientRef);
				} else {
					patientRef.setType(3);
					getDaoSession().getPatientRefDao().update(patientRef);
				}
			}
			// Clears the cached course list so getPatientCourses reads the current rows from the
			// database.
			patient.resetPatientCourses();
			for (PatientCourse patientCourse : patient.getPatientCourses()) {
				for (PatientCourseContent patientCourseContent : patientCourse.getPatientCourseContents()) {
					// The contents of each course are handled before the course itself, and the
					// patient row comes last.
					if (DbUtils.isCanDeleteFromDatabaseTable((patientCourseContent))) {
						getDaoSession().getPatientCourseContentDao().delete(patientCourseContent);
					} else {
						patientCourseContent.setType(3);
						getDaoSession().getPatientCourseContentDao().update(patientCourseContent);
					}
				}
				if (DbUtils.isCanDeleteFromDatabaseTable((patientCourse))) {
					getDaoSession().getPatientCourseDao().delete(patientCourse);
				} else {
					patientCourse.setType(3);
					getDaoSession().getPatientCourseDao().update(patientCourse);
				}
			}
			if (DbUtils.isCanDeleteFromDatabaseTable((patient))) {
				getDaoSession().getPatientDao().delete(patient);
			} else {
				patient.setType(3);
				getDaoSession().getPatientDao().update(patient);
			}

			getDaoSession().getDatabase().setTransactionSuccessful();
			// Posts null when no PatientRef was found, because localPid is set only in the branch
			// above.
			post(localPid);
		} catch (Exception e) {
			postError(e.toString());
		} finally {
			getDaoSession().getDatabase().endTransaction();
		}
	}

}
