/*
 * Applies group edits on top of PatientGroup: creating or renaming a group found by local id or
 * server id, renaming a given group, and checking that a name is unused by the current doctor.
 */
package com.selvotec.android.doctor.entity;

import android.content.Context;

/**
 * PatientGroup对应的Service,处理数据库访问和复杂的逻辑业务
 */
public class PatientGroupSvc {

	private Context context;

	public PatientGroupSvc(Context context) {
		this.context = context;
	}

	/**
	 * A missing id creates a group with this name, while an existing group is renamed and flagged
	 * as changed for the next sync; the returned local id is filled in by save for new rows.
	 */
	public int addGroup(int selfId, String name) {
		PatientGroup pg = PatientGroup.find(selfId);
		if (null == pg) {
			pg = PatientGroup.createByBiz(name);
			pg.save();
		} else {
			pg.setName(name);
			pg.setModifyStatus(PatientGroup.MODIFY_STATUS_CHANGED);
			pg.update();
		}
		return pg.getId();
	}

	public int addGroupByServerId(String serverId, String name) {
		PatientGroup pg = PatientGroup.findByServerId(serverId);
		if (null == pg) {
			pg = PatientGroup.createByBiz(name);
			pg.setServerId(serverId);
			pg.save();
		} else {
			pg.setName(name);
			pg.setServerId(serverId);
			pg.setModifyStatus(PatientGroup.MODIFY_STATUS_CHANGED);
			pg.update();
		}
		return pg.getId();
	}

	/**
	 * True means the current doctor has no group with this name yet.
	 */
	public boolean checkGroupName(String name) {
		PatientGroup pg = PatientGroup.findByName(name);
		if (null == pg) {
			return true;
		}
		return false;

	}

	/**
	 * Unlike addGroup, this leaves modifyStatus as it is.
	 */
	public int modifyGroupName(PatientGroup pg, String name) {
		pg.setName(name);
		pg.update();
		return pg.getId();
	}

}
