/*
 * ORMLite-mapped row of patientgroup_db with public fields; ORMLite builds rows through the
 * no-argument constructor.
 */
package com.selvotec.android.doctor.async.patientgroup;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 患者分组（服务器下发的变更行，同时是本地 ORMLite 表的一行）：分组 id、名称、患者数，
 * 以及变更类型 type（"add" 新增、"update" 修改、"del" 删除）
 */
@DatabaseTable(tableName = "patientgroup_db")
public class GroupEntity_DB {

	/**
	 * regroupId is the table's id column, so rows are looked up and updated by it.
	 */
	@DatabaseField(id = true)
	public int regroupId;

	@DatabaseField
	public String regroupName;

	@DatabaseField
	public int patientCnt;

	@DatabaseField
	public String type;

	public GroupEntity_DB() {
	}

	@Override
	public String toString() {
		return "GroupEntity_DB{" +
			"regroupId=" + regroupId +
			", regroupName='" + regroupName + '\'' +
			", patientCnt=" + patientCnt +
			", type='" + type + '\'' +
			'}';
	}
}
