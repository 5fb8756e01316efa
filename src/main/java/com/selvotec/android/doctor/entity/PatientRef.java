/*
 * Maps the patientrefs table, where each row links a patient case id to a patient id, both of them
 * ids of Patient rows, together with their server-side ids. createByBiz reuses a stored link found
 * by findByRelateId before building a new one. save writes the link and then re-saves the Patient
 * row whose id equals patientCaseId. The finders turn links back into Patient objects through
 * Patient.find. queryNeedSyncPatientIdList returns the case ids that still have links without a
 * server case id, limited to the current user.
 */
package com.selvotec.android.doctor.entity;

import com.android.comm.db.HdfDBHelper;
import com.android.comm.utils.UtilLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 
 * @description 表patientrefs 对应的数据模型，用于维护病历和患者之间的关系，多m:m
 */
@DatabaseTable(tableName = "patientrefs")
public class PatientRef extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 569955548793527141L;

	public static final String PATIENTID_FIELD_NAME = "patientId"; // 侧用于sql语句，请保持字符一致

	/**
	 * patientRefDao is created lazily by batchSave, while patientDao is reassigned on each save
	 * call.
	 */
	public static Dao<PatientRef, Integer> patientRefDao;
	public static Dao<Patient, Integer> patientDao; // 辅助使用

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private int patientCaseId; // 病历ID

	@DatabaseField
	private int patientId; // 患者ID

	@DatabaseField
	private String serverPatientCaseId; // 服务器端ID，即病历ID

	@DatabaseField
	private String serverPatientId; // 服务器端ID,即患者ID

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

	public PatientRef() {
	} // 需要写，用于绑定对象序列化

	/**
	 * patient must be non-null; serverPatientCaseId starts as an empty string, which is the value
	 * queryNeedSyncPatientIdList looks for.
	 */
	private PatientRef(int patientCaseId, Patient patient) {
		this.patientCaseId = patientCaseId;
		this.patientId = patient.getId();
		this.serverPatientCaseId = "";
		this.serverPatientId = patient.getServerId();

		this.field8 = "";
		this.field7 = "";
		this.field6 = "";
		this.field5 = "";
		this.field4 = "";
		this.field3 = "";
		this.field2 = "";
		this.field1 = "";
	}

	/**
	 * Returns null if either argument is null; otherwise it returns the stored link for the pair,
	 * or a new unsaved one, so a pair that is already saved is not linked twice. Only the case's
	 * id is taken from patientCase.
	 */
	public static PatientRef createByBiz(Patient patientCase, Patient patient) {
		PatientRef ref = null;
		if (patientCase != null && patient != null) {
			ref = findByRelateId(patientCase.getId(), patient.getId());
			if (ref == null) {
				ref = new PatientRef(patientCase.getId(), patient);
			}
		}

		return ref;
	}

	/************************** 常用操作 ****************************/
	void save() {
		// Upserts this link, then loads the Patient whose id is patientCaseId and upserts that row
		// too, so saving a link also rewrites the case row. An error in either step is logged and
		// ends the method.
		try {
			HdfDBHelper.getInstance().getDao(PatientRef.class)
					.createOrUpdate(this);
			Where<Patient, Integer> where = null;
			patientDao = HdfDBHelper.getInstance().getDao(Patient.class);
			where = patientDao.queryBuilder().where();
			Patient patient = where.eq("id", patientCaseId)
					.queryForFirst();

			HdfDBHelper.getInstance().getDao(Patient.class)
					.createOrUpdate(patient);
		} catch (SQLException e) {
			UtilLog.e("[SQL_SAVE] PatientRef.save", e.getMessage());
		}
	}

	void update() {
		try {
			HdfDBHelper.getInstance().getDao(PatientRef.class).update(this);
		} catch (SQLException e) {
			UtilLog.e("[SQL_SAVE] PatientRef.update", e.getMessage());
		}
	}

	void delete() {
		try {
			HdfDBHelper.getInstance().getDao(PatientRef.class).delete(this);
		} catch (SQLException e) {
			UtilLog.e("[SQL_SAVE] PatientRef.delete", e.getMessage());
		}
	}

	/**
	 * Calls createOrUpdate for each non-null link inside one DAO batch task; null entries are
	 * skipped, and every exception is logged and swallowed.
	 */
	public static void batchSave(final ArrayList<PatientRef> refList) {
		try {
			if (patientRefDao == null) {
				patientRefDao = HdfDBHelper.getInstance().getDao(
						PatientRef.class);
			}
			patientRefDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws SQLException {
					for (PatientRef ref : refList) {
						if (ref == null) {
							continue;
						}
						patientRefDao.createOrUpdate(ref);
					}
					return null;
				}
			});

		} catch (SQLException e) {
			UtilLog.e("[SQL_SAVE] PatientRef.batchSave", e.getMessage());
		} catch (Exception e) {
			UtilLog.e("[SQL_SAVE] PatientRef.batchSave", e.getMessage());
		}
	}

	/************************** 业务操作 ****************************/
	public static PatientRef find(Integer id) {
		// Returns null when no link has this id or when the query fails.
		PatientRef group = null;
		try {
			Dao<PatientRef, Integer> PatientGroupDao = HdfDBHelper
					.getInstance().getDao(PatientRef.class);
			group = PatientGroupDao.queryForId(id);
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientRef.find", e.getMessage());
		}

		return group;
	}

	/**
	 * Both ids must match; returns the first such link, or null when there is none or on SQL
	 * error.
	 */
	public static PatientRef findByRelateId(int patientCaseId, int patientId) {
		PatientRef patientRef = null;
		try {
			Dao<PatientRef, Integer> dao = HdfDBHelper.getInstance().getDao(
					PatientRef.class);
			patientRef = dao.queryBuilder().where()
					.eq("patientCaseId", patientCaseId).and()
					.eq("patientId", patientId).queryForFirst();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientRef.findByRelateId",
					e.getMessage());
		}

		return patientRef;
	}

	public static List<PatientRef> findAllByPatientCaseId(int patientCaseId) {
		List<PatientRef> refList = new ArrayList<PatientRef>();

		try {
			Dao<PatientRef, Integer> dao = HdfDBHelper.getInstance().getDao(
					PatientRef.class);
			// On SQL error the empty list created above is returned.
			refList = dao.queryBuilder().where()
					.eq("patientCaseId", patientCaseId).query();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientRef.findAllByPatientCaseId",
					e.getMessage());
		}

		return refList;
	}

	public static LinkedList<Patient> findAllPatientByPatientCaseId(
			int patientCaseId) {
		// Links whose patient row no longer exists are dropped; for example, three links where one
		// patient was deleted yield two patients.
		LinkedList<Patient> patientList = new LinkedList<Patient>();

		List<PatientRef> refList = new ArrayList<PatientRef>();
		refList = findAllByPatientCaseId(patientCaseId);

		for (PatientRef ref : refList) {
			Patient patient = Patient.find(ref.getPatientId());
			if (patient != null) {
				patientList.add(patient);
			}
		}

		return patientList;
	}

	public static Patient findPatientCaseByPatientId(int patientId) {
		// Uses the first link found for this patient, so when a patient belongs to several cases
		// the returned case depends on the query's row order; returns null when the patient is
		// unlinked or on error.
		Patient patient = null;

		try {
			Dao<PatientRef, Integer> dao = HdfDBHelper.getInstance().getDao(
					PatientRef.class);
			PatientRef ref = dao.queryBuilder().where()
					.eq("patientId", patientId).queryForFirst();
			if (ref != null) {
				patient = Patient.find(ref.getPatientCaseId());
			}
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientRef.findPatientCaseByPatientId", e.getMessage());
		}

		return patient;
	}

	/**
	 * @description 查找当前医生下需要推送到服务器端的病历ID列表
	 */
	public static LinkedList<Integer> queryNeedSyncPatientIdList() {
		LinkedList<Integer> idList = new LinkedList<Integer>();

		try {
			Dao<PatientRef, Integer> dao = HdfDBHelper.getInstance().getDao(
					PatientRef.class);
			// 需要关联patients表按医生过滤，因此使用原生sql
			GenericRawResults<String[]> rawResults = dao
					.queryRaw("select distinct(a.patientcaseid) as patientcaseid from patientrefs a "
							+ "inner join patients b on(b.id=a.patientcaseid)"
							+ " where a.serverPatientCaseId='' and b.doctorUserId="
							+ User.getInstance().getUserId());

			// Each row holds one case id as text and is parsed with Integer.valueOf; distinct
			// keeps a case with several unsynced links from appearing twice.
			for (String[] ss : rawResults) {
				idList.add(Integer.valueOf(ss[0]));
			}

			rawResults.close();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientRef.queryNeedSyncPatientIdList",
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

	public int getPatientId() {
		return patientId;
	}

	public void setPatientId(int patientId) {
		this.patientId = patientId;
	}

	public String getServerPatientCaseId() {
		return serverPatientCaseId;
	}

	public void setServerPatientCaseId(String serverPatientCaseId) {
		this.serverPatientCaseId = serverPatientCaseId;
	}

	public String getServerPatientId() {
		return serverPatientId;
	}

	public void setServerPatientId(String serverPatientId) {
		this.serverPatientId = serverPatientId;
	}

}
