/*
 * Sets one patient's group memberships to exactly the given group ids inside one transaction and
 * posts true. The patient is found by id among rows with Type not 3 and, if it is a case linked by
 * a PatientRef, replaced by its linked patient. DbUtils.getListRemoval compares the group ids of
 * its live Refs with the requested ids in both directions. Groups to add get new Refs, and Refs to
 * removed groups are deleted or marked Type 3. Errors and a SynState run leave the transaction
 * unmarked, so finally rolls it back.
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

import java.util.ArrayList;
import java.util.List;

public abstract class ChangePatientGroupRequest extends BaseRequest<Boolean> {

	private long p_id;

	private List<Long> new_g_id;

	public ChangePatientGroupRequest(long p_id, List<Long> new_g_id) {
		this.p_id = p_id;
		this.new_g_id = new_g_id;
	}

	@Override
	public void run() {
		try {
			// Beginning before the SynState check lets every exit, including the early return
			// below, pass through endTransaction in finally.
			getDaoSession().getDatabase().beginTransaction();
			if (SynState.isRuning()) {
				postError("synConflict");
			} else {
				PatientDao patientDao = getDaoSession().getPatientDao();
				PatientGroupDao patientGroupDao = getDaoSession().getPatientGroupDao();

				QueryBuilder<Patient> p_qb = patientDao.queryBuilder();
				Patient patient = p_qb.where(p_qb.and(PatientDao.Properties.Id.eq(p_id), PatientDao.Properties.Type.notEq(3))).unique();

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
						patient = p_qb.where(p_qb.and(PatientDao.Properties.Id.eq(patientRef.getLocal_pid()), PatientDao.Properties.Type.notEq(3))).unique();
					}
				}
				RefDao refDao = getDaoSession().getRefDao();
				QueryBuilder<Ref> qb = refDao.queryBuilder();
				List<Ref> refs = qb.where(qb.and(RefDao.Properties.Local_pid.eq(patient.getId()), RefDao.Properties.Type.notEq(3))).list();
				// 已经存在的Ref
				List<Long> ids = new ArrayList<Long>();
				// ids holds the groups the patient already belongs to; it is compared with
				// new_g_id in both argument orders below.
				for (Ref ref : refs) {
					ids.add(ref.getLocal_gid());
				}

				// 需要插入的Ref
				List<Long> insert_ids = DbUtils.getListRemoval(new_g_id, ids);
				for (long insert_id : insert_ids) {
					QueryBuilder<PatientGroup> new_g_qb = patientGroupDao.queryBuilder();
					PatientGroup new_patientGroup = new_g_qb.where(
							new_g_qb.and(PatientGroupDao.Properties.Id.eq(insert_id), PatientGroupDao.Properties.Type.notEq(3))).unique();
					// Each new Ref carries the local ids and Sids of both patient and group, the
					// ptype DbUtils derives from the patient, and Type 1.
					Ref ref = new Ref();
					ref.setLocal_gid(new_patientGroup.getId());
					ref.setGid(new_patientGroup.getSid());
					ref.setLocal_pid(patient.getId());
					ref.setPid(patient.getSid());
					ref.setPtype(DbUtils.getPType(patient));
					ref.setType(1);
					refDao.insert(ref);
				}

				// 需要删除的Ref
				List<Long> delete_ids = DbUtils.getListRemoval(ids, new_g_id);
				// Only live Refs of this patient whose group is in delete_ids are fetched, so
				// other patients' Refs in those groups stay untouched.
				List<Ref> d_refs = refDao.queryBuilder().where(RefDao.Properties.Local_pid.eq(patient.getId()), RefDao.Properties.Local_gid.in(delete_ids),
						RefDao.Properties.Type.notEq(3)).list();
				for (Ref ref : d_refs) {
					if (DbUtils.isCanDeleteFromDatabaseTable(ref)) {
						refDao.delete(ref);
					} else {
						ref.setType(3);
						refDao.update(ref);
					}
				}
				getDaoSession().getDatabase().setTransactionSuccessful();
				post(true);
			}
		} catch (Exception e) {
			postError("修改分组失败:" + e.toString());
		} finally {
			getDaoSession().getDatabase().endTransaction();
		}
	}

}
