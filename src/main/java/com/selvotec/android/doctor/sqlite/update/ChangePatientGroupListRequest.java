/*
 * Replaces the group memberships of many patients at once inside one database transaction and
 * posts true on success. createList splits the patient ids into batches of at most 200, and each
 * batch is loaded with one IN query; a case linked by a PatientRef is swapped for its linked
 * patient. Every live Ref of each resulting patient is removed, then a new Ref is inserted for
 * each id in the new group list except mDeleteGroupLocalId. An exception or a SynState run leaves
 * the transaction unmarked, so endTransaction in finally rolls back every batch.
 */
package com.selvotec.android.doctor.sqlite.update;

import com.android.comm.utils.UtilLog;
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

import java.util.ArrayList;
import java.util.List;

public abstract class ChangePatientGroupListRequest extends BaseRequest<Boolean> {
	private long p_id;
	private List<Long> mPatientIds;
	private List<Long> mNewGroupIds;
	/**
	 * Group id that is never re-added, even when it appears in mNewGroupIds.
	 */
	private long mDeleteGroupLocalId;
	/**
	 * Largest number of ids createList puts in one batch, and so in one IN query.
	 */
	private static final int MAXONESSIZE = 200;

	public ChangePatientGroupListRequest(List<Long> patientIds, List<Long> newGroupIds, long mDeleteGroupLocalId) {
		mPatientIds = patientIds;
		this.mNewGroupIds = newGroupIds;
		this.mDeleteGroupLocalId = mDeleteGroupLocalId;
	}

	@Override
	public void run() {
		try {
			long startTime = System.currentTimeMillis();
			UtilLog.i("" + startTime + ":开始");
			// The transaction starts before the SynState check, so that early return still reaches
			// endTransaction in finally without marking success.
			getDaoSession().getDatabase().beginTransaction();
			if (SynState.isRuning()) {
				postError("synConflict");
				return;
			}
			PatientDao patientDao = getDaoSession().getPatientDao();
			PatientGroupDao patientGroupDao = getDaoSession().getPatientGroupDao();
			ArrayList<List<Long>> patientIdsList = createList(mPatientIds);
			for (List<Long> patientIds : patientIdsList) {
				QueryBuilder<Patient> p_qb = patientDao.queryBuilder();
				// Rows with Type 3 and unknown ids simply do not come back, so they are skipped
				// without any error.
				List<Patient> patientList = p_qb.where(p_qb.and(PatientDao.Properties.Id.in(patientIds), PatientDao.Properties.Type.notEq(3))).list();
				for (Patient patient : patientList) {
					if (patient == null) {
						postError("找不到患者");
						return;
					}
					if (patient.getIsPatientCase() == 1) {
						QueryBuilder<PatientRef> prqb = getDaoSession().getPatientRefDao().queryBuilder();
						PatientRef patientRef = prqb.where(PatientRefDao.Properties.Local_cid.eq(patient.getId()), PatientRefDao.Properties.Type.notEq(3))
								.unique();
						if (patientRef != null) {
							p_qb = patientDao.queryBuilder();
							// From here on the linked patient stands in for the case, so Refs are
							// read and written for it, not for the case row.
							patient = p_qb.where(p_qb.and(PatientDao.Properties.Id.eq(patientRef.getLocal_pid()), PatientDao.Properties.Type.notEq(3))).unique();
						}
					}
					RefDao refDao = getDaoSession().getRefDao();
					List<Ref> refList = refDao.queryBuilder()
							.where(RefDao.Properties.Local_pid.eq(patient.getId()), RefDao.Properties.Type.notEq(3)).list();
					// Every existing membership goes first: rows DbUtils allows to delete are
					// removed, and the rest are kept with Type 3 so the Type filters no longer see
					// them.
					for (Ref ref : refList) {
						if (DbUtils.isCanDeleteFromDatabaseTable(ref)) {
							refDao.delete(ref);
						} else {
							ref.setType(3);
							refDao.update(ref);
						}
					}
					for (long insert_id : mNewGroupIds) {
						if (insert_id == mDeleteGroupLocalId) {// 如果是删除组 就不进行再次添加
						} else {// 如果不是删除组
							QueryBuilder<PatientGroup> new_g_qb = patientGroupDao.queryBuilder();
							// Each group id is resolved among live groups, and the new Ref copies
							// both its local id and its Sid.
							PatientGroup new_patientGroup = new_g_qb.where(
									new_g_qb.and(PatientGroupDao.Properties.Id.eq(insert_id), PatientGroupDao.Properties.Type.notEq(3))).unique();
							Ref ref = new Ref();
							ref.setLocal_gid(new_patientGroup.getId());
							ref.setGid(new_patientGroup.getSid());
							ref.setLocal_pid(patient.getId());
							ref.setPid(patient.getSid());
							ref.setPtype(DbUtils.getPType(patient));
							ref.setType(1);
							refDao.insert(ref);
						}
					}
				}
			}
			long endTime = System.currentTimeMillis();
			// Elapsed time is logged in whole seconds by integer division, so 1999 ms logs 1.
			UtilLog.i("" + (endTime - startTime) / 1000 + "秒:结束时间");
			getDaoSession().getDatabase().setTransactionSuccessful();
			post(true);
		} catch (Exception e) {
			e.printStackTrace();
			postError("修改分组失败:" + e.toString());
		} finally {
			getDaoSession().getDatabase().endTransaction();
		}
	}

	/**
	 * list分批 200一批
	 */
	public static ArrayList<List<Long>> createList(List<Long> targe) {
		// 获取分批的数量,向上取整
		int arrSize;
		// For example, 450 ids give 450 / 200 = 2 with remainder 50, hence 3 batches of 200, 200
		// and 50; 400 ids give exactly 2, and an empty list gives none.
		if (targe.size() % MAXONESSIZE == 0) {
			arrSize = targe.size() / MAXONESSIZE;
		} else {
			arrSize = targe.size() / MAXONESSIZE + 1;
		}
		ArrayList<List<Long>> listArr = new ArrayList<List<Long>>();
		// 按照数量 拆分
		for (int i = 0; i < arrSize; i++) {
			// Each batch is a new list rather than a view of the input, covering indexes i*200
			// through i*200+199.
			List<Long> sub = new ArrayList<Long>();
			// 把指定数量的数据给 放到分好的数组中,当集合size到尾部,剩多少是多少
			for (int j = i * MAXONESSIZE; j <= (i + 1) * MAXONESSIZE - 1; j++) {
				if (j <= targe.size() - 1) {
					sub.add(targe.get(j));
				}
			}
			listArr.add(sub);
		}
		return listArr;
	}

	/**
	 * 分批处理
	 */
	private ArrayList<List<Long>> splitList(List<Long> patientList) {
		ArrayList<List<Long>> lists = new ArrayList<List<Long>>();
		// 取得大小
		int splitSize = patientList.size();
		if (splitSize < 200) {
			lists.add(patientList);
		} else {
			double ceil = Math.ceil(splitSize / 200);
			for (int splitPostion = 0; splitPostion < ceil; splitPostion++) {
				ArrayList<Long> patients = (ArrayList<Long>) patientList.subList(splitPostion, (splitPostion + 1) * 200);
				lists.add(patients);
			}
		}
		return lists;
	}

}
