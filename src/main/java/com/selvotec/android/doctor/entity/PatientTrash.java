/*
 * Maps the patienttrashs table, a record of deleted patient cases that still have to be reported
 * to the server. createByBiz builds an entry only for a case that already has a server id,
 * stamping it with the current user's id and STATUS_INIT. markStatusDone changes the status in
 * memory, and save persists it through createOrUpdate. Both raw queries read only the current
 * user's entries: one returns every server case id, the other the local ids still in STATUS_INIT.
 */
package com.selvotec.android.doctor.entity;

import android.annotation.SuppressLint;

import com.android.comm.db.HdfDBHelper;
import com.android.comm.utils.UtilLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.LinkedList;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * @description 表patienttrashs对应的数据模型
 * 病历回收站 记录客户端已删除、需要同步到服务器端的病历
 */
@DatabaseTable(tableName = "patienttrashs")
@SuppressLint("NewApi")
public class PatientTrash extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 569955548793527141L;

	public static final int STATUS_INIT = 0; // 初始同步状态
	public static final int STATUS_DONE = 1; // 已同步状态

	@DatabaseField(generatedId = true)
	private int id; // 本地ID

	/**
	 * Set from the current user's id converted to text; both raw queries filter on this column.
	 */
	@DatabaseField
	private String doctorUserId; // 关联的医生账户ID

	@DatabaseField
	private int patientCaseId; // 病历ID

	@DatabaseField
	private String serverPatientCaseId; // 服务器端ID，即病历ID

	@DatabaseField
	private int status; // 同步状态

	@DatabaseField
	private String field8;

	@DatabaseField
	private String field7;

	@DatabaseField
	private String field6; // 保留字段

	@DatabaseField
	private String field5; // 保留字段

	@DatabaseField
	private String field4;// 保留字段

	@DatabaseField
	private String field3;// 保留字段

	@DatabaseField
	private String field2;// 保留字段

	@DatabaseField
	private String field1;// 保留字段

	public PatientTrash() {
	} // 需要写，用于绑定对象序列化

	private PatientTrash(Patient patientCase) {
		// patientCase must be non-null, since its id and server id are read directly.
		this.doctorUserId = "" + User.getInstance().getUserId();
		this.patientCaseId = patientCase.getId();
		this.serverPatientCaseId = patientCase.getServerId();
		this.status = STATUS_INIT;

		this.field8 = "";
		this.field7 = "";
		this.field6 = "";
		this.field5 = "";
		this.field4 = "";
		this.field3 = "";
		this.field2 = "";
		this.field1 = "";
	}

	public static PatientTrash createByBiz(Patient patientCase) {
		// Only cases with a server id get an entry; for example, getServerId() "" returns null,
		// and "123" returns a new entry in STATUS_INIT.
		if (StringUtils.isEmpty(patientCase.getServerId())) {
			return null;
		}

		return new PatientTrash(patientCase);
	}

	/************************** 常用操作 ****************************/
	void save() {
		// Upserts, so saving again after markStatusDone updates the same row instead of adding
		// one.
		try {
			HdfDBHelper.getInstance().getDao(PatientTrash.class)
					.createOrUpdate(this);
		} catch (SQLException e) {
			UtilLog.e("[SQL_SAVE] PatientTrash.save", e.getMessage());
		}
	}

	void delete() {
		try {
			HdfDBHelper.getInstance().getDao(PatientTrash.class).delete(this);
		} catch (SQLException e) {
			UtilLog.e("[SQL_SAVE] PatientTrash.delete", e.getMessage());
		}
	}

	/************************** 实用操作 ****************************/
	public void markStatusDone() {
		// Changes the field in memory only; save has to run for queryNeedSyncIdList to stop
		// returning this entry.
		this.status = STATUS_DONE;
	}

	/************************** 业务操作 ****************************/
	public static PatientTrash find(Integer id) {
		PatientTrash group = null;
		try {
			Dao<PatientTrash, Integer> PatientGroupDao = HdfDBHelper
					.getInstance().getDao(PatientTrash.class);
			group = PatientGroupDao.queryForId(id);
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientTrash.find", e.getMessage());
		}

		return group;
	}

	/**
	 * Returns the first entry with this server case id, or null when none matches or on SQL error.
	 */
	public static PatientTrash findByServerPatientCaseId(
			String serverPatientCaseId) {
		PatientTrash patientTrash = null;

		try {
			Dao<PatientTrash, Integer> dao = HdfDBHelper.getInstance().getDao(
					PatientTrash.class);
			patientTrash = dao.queryBuilder().where()
					.eq("serverPatientCaseId", serverPatientCaseId)
					.queryForFirst();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientTrash.findByServerPatientCaseId", e.getMessage());
		}

		return patientTrash;
	}

	/**
	 * @description 查找需要删除的病历列表
	 */
	public static LinkedList<String> queryServerPatientCaseIdList() {
		// Returns the server case ids of all the current user's entries regardless of status, so
		// entries already marked done are included; the list is empty on error.
		LinkedList<String> idList = new LinkedList<String>();

		try {
			Dao<PatientTrash, Integer> dao = HdfDBHelper.getInstance().getDao(
					PatientTrash.class);
			GenericRawResults<String[]> rawResults = dao
					.queryRaw("select serverPatientCaseId from patienttrashs "
							+ " where  doctorUserId="
							+ User.getInstance().getUserId());

			for (String[] ss : rawResults) {
				idList.add(ss[0]);
			}

			rawResults.close();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientTrash.queryServerPatientCaseIdList",
					e.getMessage());
		}

		return idList;
	}

	/**
	 * @description 查找删除病历列表
	 */
	public static LinkedList<Integer> queryNeedSyncIdList() {
		// The literal 0 in the SQL equals STATUS_INIT, so only entries not yet synced are listed;
		// each id comes back as text and is parsed with Integer.valueOf.
		LinkedList<Integer> idList = new LinkedList<Integer>();

		try {
			Dao<PatientTrash, Integer> dao = HdfDBHelper.getInstance().getDao(
					PatientTrash.class);
			GenericRawResults<String[]> rawResults = dao
					.queryRaw("select id from patienttrashs "
							+ " where status=0 "
							+ " and doctorUserId="
							+ User.getInstance().getUserId());

			for (String[] ss : rawResults) {
				idList.add(Integer.valueOf(ss[0]));
			}

			rawResults.close();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientTrash.queryNeedSyncIdList",
					e.getMessage());
		}

		return idList;
	}

	/*************************** get/set ****************************/
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPatientCaseId() {
		return patientCaseId;
	}

	public void setPatientCaseId(int patientCaseId) {
		this.patientCaseId = patientCaseId;
	}

	public String getDoctorUserId() {
		return doctorUserId;
	}

	public void setDoctorUserId(String doctorUserId) {
		this.doctorUserId = doctorUserId;
	}

	public String getServerPatientCaseId() {
		return serverPatientCaseId;
	}

	public void setServerPatientCaseId(String serverPatientCaseId) {
		this.serverPatientCaseId = serverPatientCaseId;
	}

}
