/*
 * Renames one patient group and posts it back. The group must exist with Type not 3, and the new
 * name must not be the reserved "未分组". No other live group may already match the new name. Each
 * failed check posts its own error and leaves the row unchanged, and the SynState check blocks the
 * change while it reports a run.
 */
package com.selvotec.android.doctor.sqlite.update;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.async.SynState;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;

public abstract class ChangeGroupNameRequest extends BaseRequest<PatientGroup> {

	private int g_id;
	private String g_name;

	public ChangeGroupNameRequest(int g_id, String g_name) {
		this.g_id = g_id;
		this.g_name = g_name;
	}

	@Override
	public void run() {
		try {
			if (SynState.isRuning()) {
				postError("synConflict");
			} else {
				PatientGroupDao pgd = getDaoSession().getPatientGroupDao();
				QueryBuilder<PatientGroup> pb = pgd.queryBuilder();
				PatientGroup patientGroup = pb.where(pb.and(PatientGroupDao.Properties.Id.eq(g_id), PatientGroupDao.Properties.Type.notEq(3))).unique();
				if (patientGroup == null) {
					postError("找不到分组");
				} else {
					if (g_name.equals("未分组")) {
						postError("未分组已存在");
					} else {
						QueryBuilder<PatientGroup> pb1 = pgd.queryBuilder();
						// LIKE without wildcards matches the whole name, case-insensitively for
						// ASCII in SQLite. This query also sees the group being renamed, so
						// renaming a group to its current name is rejected. If several rows match,
						// unique() throws and the catch posts the exception text.
						PatientGroup checkPatientGroup = pb1.where(pb1.and(PatientGroupDao.Properties.Name.like(g_name), PatientGroupDao.Properties.Type.notEq(3))).unique();
						if (checkPatientGroup != null) {
							postError("该组名已经存在");
						} else {
							patientGroup.setName(g_name);
							if (DbUtils.isCanSetTypeToUpdate(patientGroup)) {
								patientGroup.setType(2);
							}
							pgd.update(patientGroup);
							post(patientGroup);
						}
					}
				}
			}
		} catch (Exception e) {
			postError(e.toString());
		}
	}

}
