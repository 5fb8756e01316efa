/*
 * Removes one patient's link to one group inside a single database transaction, and if the patient
 * is then left with no live group link, links them to the group whose GroupType is 1. Rows with
 * type 3 count as deleted: every query here skips them, and a row that DbUtils says cannot be
 * removed outright is set to type 3 instead. run posts true on success or an error string
 * otherwise, and the transaction is committed only when run reaches the end of its try block.
 */
package com.selvotec.android.doctor.sqlite.update;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.async.SynState;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;
import selvotec.sqlite.doctor.Ref;
import selvotec.sqlite.doctor.RefDao;

import java.util.List;

/**
 * 1.脏检查
 * 2.查找病人
 * 3.删除病人、组关联关系
 * 4.计算是否需要移到分组管理
 * <p>
 * post error message 包括两种情况
 * 1."synConflict"
 * 2.其它错误信息
 */
public abstract class DeletePatientFromGroup extends BaseRequest<Boolean> {
	/**
	 * Starts as the patient id passed in, but run may replace it with the local_pid of a live
	 * PatientRef whose local_cid is this patient, so every later link query uses the referenced
	 * patient.
	 */
	private long mp_id;
	private long mg_id;

	public DeletePatientFromGroup(long p_id, long g_id) {
		mp_id = p_id;
		mg_id = g_id;
	}

	/**
	 * 未分组的分组由 GroupType 查得，传入的 id 不再需要
	 */
	public DeletePatientFromGroup(long p_id, long g_id, String unGroup_id) {
		this(p_id, g_id);
	}

	@Override
	public void run() {
		try {
			getDaoSession().getDatabase().beginTransaction();

			//脏检查
			if (SynState.isRuning()) {
				postError("synConflict");
				return;
			}

			//查找病人
			PatientDao patientDao = getDaoSession().getPatientDao();
			QueryBuilder<Patient> p_qb = patientDao.queryBuilder();
			Patient patient = p_qb
					.where(p_qb.and(PatientDao.Properties.Id.eq(mp_id),
							PatientDao.Properties.Type.notEq(3))).unique();
			if (patient == null) {
				postError("找不到患者");
				return;
			}
			QueryBuilder<PatientRef> prqb = getDaoSession().getPatientRefDao().queryBuilder();
			PatientRef patientRef = prqb.where(
					PatientRefDao.Properties.Local_cid.eq(patient.getId()),
					PatientRefDao.Properties.Type.notEq(3)).unique();
			// For example, with p_id 5 and a live PatientRef of local_cid 5 and local_pid 9, the
			// link to group g_id is looked up and removed for patient 9.
			if (patientRef != null) {
				mp_id = patientRef.getLocal_pid();
			}
			// 删除病人、组 关系
			RefDao refDao = getDaoSession().getRefDao();
			Ref ref = refDao.queryBuilder()
					.where(RefDao.Properties.Local_pid.eq(mp_id),
							RefDao.Properties.Local_gid.eq(mg_id),
							RefDao.Properties.Type.notEq(3)).unique();
			if (ref != null) {
				if (DbUtils.isCanDeleteFromDatabaseTable((ref))) {
					refDao.delete(ref);
				} else {
					ref.setType(3);
					refDao.update(ref);
				}
			}

			//计算是否需要移到分组管理
			List<Ref> tmpRef = refDao.queryBuilder()
					.where(RefDao.Properties.Local_pid.eq(mp_id),
							RefDao.Properties.Type.notEq(3)).list();
			// The patient is attached to the GroupType 1 group only when no live link to any group
			// remains; if that group does not exist, nothing is added.
			if (tmpRef == null || tmpRef.size() < 1) {
				//查找 分组管理 分组
				PatientGroupDao pgDao = getDaoSession().getPatientGroupDao();
				QueryBuilder<PatientGroup> qb = pgDao.queryBuilder();
				PatientGroup patientGroup = qb
						.where(PatientGroupDao.Properties.GroupType.eq(1),
								PatientGroupDao.Properties.Type.notEq(3)).unique();
				if (patientGroup != null) {
					ref = new Ref();
					// This uses mp_id. When a PatientRef redirected mp_id, the new link goes to
					// the referenced patient, the same one the check above looked at.
					Patient target = patientRef != null ? patientDao.load(mp_id) : patient;
					ref.setLocal_pid(target.getId());
					ref.setPid(target.getSid());
					ref.setPtype(DbUtils.getPType(target));
					ref.setLocal_gid(patientGroup.getId());
					ref.setGid(patientGroup.getSid());
					ref.setType(1);
					refDao.insert(ref);
				}
			}

			// Any exception above skips this line, so the catch posts the error and the finally
			// rolls back every change made in this run.
			getDaoSession().getDatabase().setTransactionSuccessful();
			post(true);
		} catch (Exception e) {
			postError("移除患者失败:" + e.toString());
		} finally {
			getDaoSession().getDatabase().endTransaction();
		}
	}

}
