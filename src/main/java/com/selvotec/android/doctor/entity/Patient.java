/*
 * Maps one row of the patients table, which holds both online patients and locally created
 * outpatient records, told apart by type. It handles local storage and sync bookkeeping for those
 * rows. Instances come from the factory methods, from ORMLite queries, or from buildEntity when a
 * server sync fills a fresh object; save, update and batchSave write them back. Queries other than
 * find by id are scoped to the current user's id from User, and list and count queries also skip
 * hidden rows. The attention and finished marks set modifyStatus to CHANGED, and the queryNeedSync
 * methods later pick those rows, plus rows whose serverId is still empty, for upload.
 */
package com.selvotec.android.doctor.entity;

import android.annotation.SuppressLint;

import com.android.comm.db.HdfDBHelper;
import com.android.comm.utils.UtilLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 表 patients 对应的数据模型：患者及门诊病历（门诊病历也是一条 type=1 的患者记录，
 * 通过 patientrefs 与网上患者关联）。只查当前医生（doctorUserId）的数据。
 */
@DatabaseTable(tableName = "patients")
public class Patient extends BaseEntity implements Serializable {

	/**
	 * Kept fixed so that serialized Patient objects stay compatible with this class. Changing it
	 * makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 2093412259817153626L;

	/** 门诊患者（本地建立的病历，尚无好大夫帐号） */
	public static final int TYPE_MENZHEN = 1;
	/** 好大夫网上的患者 */
	public static final int TYPE_SELVOTEC = 2;
	/** 其他医生的患者 */
	public static final int TYPE_OTHER_DOCTOR = 3;

	/**
	 * CHANGED marks a row that needs upload. The constructor and the attention and finished marks
	 * set it, buildEntity resets it to INIT, and the queryNeedSync methods select on it.
	 */
	public static final int MODIFY_STATUS_INIT = 0;
	public static final int MODIFY_STATUS_CHANGED = 1;

	/**
	 * Only FINISHED_ON outpatient rows are chosen by queryNeedSyncIdList4Menzhen. A record built
	 * by createByBiz therefore stays local until markFinished is called.
	 */
	public static final int FINISHED_INIT = 0;
	public static final int FINISHED_ON = 1;

	public static final int ATTENTION_OFF = 0;
	public static final int ATTENTION_ON = 1;

	/**
	 * HIDDENED_ON rows drop out of every list query through baseClauses and out of every count.
	 * They still appear in queryIdAndVer and in the raw id lists.
	 */
	public static final int HIDDENED_OFF = 0;
	public static final int HIDDENED_ON = 1;

	/** 表 patients（TableUtil）没有隐藏标记和年龄说明两列，二者存于备用列 field2、field1 */
	private static final String HIDDENED_COLUMN = "field2";

	/** 来源 */
	public static final String SOURCE_MENZHEN = "MENZHEN";
	/**
	 * These four keys are the keys of getSourceDefineMap. Any other stored source gets an empty
	 * description.
	 */
	public static final String SOURCE_ZHUYUAN = "ZHUYUAN";
	public static final String SOURCE_SELVOTEC = "SELVOTEC";
	public static final String SOURCE_OTHER = "OTHER";

	/** 分页查询的每页条数 */
	public static final int PAGE_SIZE = 20;

	/**
	 * Column name of the group foreign key, used by the annotation and the where clauses. The raw
	 * count conditions spell patientGroupId literally, so a rename must change those strings too.
	 */
	public static final String PATIENTGROUPID_FIELD_NAME = "patientGroupId";

	/**
	 * ORMLite assigns it on insert, and it is 0 before that. PatientRef lookups and xToString use
	 * it, so an unsaved patient looks up its links with 0.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * The sync queries treat an empty serverId as never uploaded. buildEntity fills it from the
	 * server's sid.
	 */
	@DatabaseField
	private String serverId;

	@DatabaseField
	private int serverVersion;

	@DatabaseField
	private int modifyStatus;

	/**
	 * Stored as text built from the user id plus "". Every query except find by id filters on that
	 * same text.
	 */
	@DatabaseField
	private String doctorUserId;

	/**
	 * foreignAutoRefresh makes ORMLite load the whole group row whenever a patient is read, while
	 * the column itself holds only the group id.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = PATIENTGROUPID_FIELD_NAME, foreignColumnName = "id")
	private PatientGroup patientGroup;

	/**
	 * Queries split rows by type equal or not equal to TYPE_MENZHEN rather than listing the other
	 * types.
	 */
	@DatabaseField
	private int type;

	@DatabaseField
	private String name;

	@DatabaseField
	private String userName;

	/** 出生日期 yyyy-MM-dd */
	@DatabaseField
	private String age;

	/** 年龄的说明，如"35岁" */
	@DatabaseField(columnName = "field1")
	private String ageDescription;

	/** "0" 男，"1" 女 */
	@DatabaseField
	private String sex;

	@DatabaseField
	private String province;

	@DatabaseField
	private String city;

	@DatabaseField
	private String address;

	@DatabaseField
	private String phone;

	/** 就诊卡号 */
	@DatabaseField
	private String medicalCard;

	/** 病例号 */
	@DatabaseField
	private String medicalRecordId;

	@DatabaseField
	private String source;

	@DatabaseField
	private String diagnose;

	@DatabaseField
	private String disease;

	@DatabaseField
	private String remark;

	@DatabaseField
	private int isAttention;

	@DatabaseField
	private int isFinished;

	@DatabaseField(columnName = HIDDENED_COLUMN)
	private int isHiddened;

	@DatabaseField
	private boolean hasFlow;

	/** 创建时间 yyyy-MM-dd HH:mm:ss */
	@DatabaseField
	private String ctime;

	/** 修改时间 yyyy-MM-dd HH:mm:ss */
	@DatabaseField
	private String utime;

	/** 表中不可为空、本类不用的列 */
	@DatabaseField
	private String summary = "";
	@DatabaseField
	private String field3 = "";
	@DatabaseField
	private String field4 = "";
	@DatabaseField
	private String field5 = "";
	@DatabaseField
	private String field6 = "";
	@DatabaseField
	private String field7 = "";
	@DatabaseField
	private String field8 = "";
	@DatabaseField
	private String field9 = "";
	@DatabaseField
	private String field10 = "";
	@DatabaseField
	private String field11 = "";
	@DatabaseField
	private String field12 = "";
	@DatabaseField
	private String field13 = "";
	@DatabaseField
	private String field14 = "";
	@DatabaseField
	private String field15 = "";
	@DatabaseField
	private String field16 = "";

	/** 列表中的选中状态："checked" 或 "" */
	private String checked = "";

	/**
	 * ORMLite also builds every queried row through this constructor, so unset fields start with
	 * Java defaults. Unlike the private constructor, strings are null here, except the spare
	 * columns and checked, which have initializers.
	 */
	public Patient() {
	} // 需要写，用于绑定对象序列化

	/**
	 * Sets every text field to "" rather than null and stamps ctime and utime with the same
	 * moment. It starts with modifyStatus CHANGED and isFinished INIT, so a new record is due for
	 * upload but is not picked up until marked finished.
	 */
	private Patient(PatientGroup patientGroup, int type) {
		this.doctorUserId = User.getInstance().getUserId() + "";
		this.patientGroup = patientGroup;
		this.type = type;
		this.serverId = DEFAULT_SERVER_ID;
		this.serverVersion = DEFAULT_SERVER_VERSION;
		this.modifyStatus = MODIFY_STATUS_CHANGED;
		this.name = "";
		this.userName = "";
		this.age = "";
		this.ageDescription = "";
		this.sex = "";
		this.province = "";
		this.city = "";
		this.address = "";
		this.phone = "";
		this.medicalCard = "";
		this.medicalRecordId = "";
		this.source = "";
		this.diagnose = "";
		this.disease = "";
		this.remark = "";
		this.isAttention = ATTENTION_OFF;
		this.isFinished = FINISHED_INIT;
		this.isHiddened = HIDDENED_OFF;
		this.ctime = now();
		this.utime = this.ctime;
	}

	/**
	 * 空的门诊患者，分组为默认分组
	 */
	public static Patient createByEmpty() {
		return new Patient(PatientGroup.getDefaultGroup(), TYPE_MENZHEN);
	}

	/**
	 * 新建门诊患者（病历）
	 */
	public static Patient createByBiz(PatientGroup patientGroup, String name, String age, String sex,
			String province, String city, String address, String phone, String medicalCard,
			String medicalRecordId) {
		Patient patient = new Patient(patientGroup, TYPE_MENZHEN);
		patient.name = name;
		patient.age = age;
		patient.sex = sex;
		patient.province = province;
		patient.city = city;
		patient.address = address;
		patient.phone = phone;
		patient.medicalCard = medicalCard;
		patient.medicalRecordId = medicalRecordId;
		// The source is always MENZHEN, whatever group or fields are passed.
		patient.source = SOURCE_MENZHEN;
		return patient;
	}

	/**
	 * 同步时由服务器返回的 map 组装数据；isPatient 为 true 时是网上患者（另有用户名以外的疾病、年龄说明、是否有随访），
	 * 为 false 时是门诊病历（另有诊断、备注、关注及时间）
	 */
	public static Patient buildEntity(Patient patient, Map<String, Object> retMap, boolean isPatient) {
		patient.setServerId(getMapValueByKey(retMap, "sid"));
		String ver = getMapValueByKey(retMap, "ver");
		// An empty "ver" falls back to DEFAULT_SERVER_VERSION. Otherwise the text is parsed, so
		// "7" gives 7.
		patient.setServerVersion(ver.length() == 0 ? DEFAULT_SERVER_VERSION : Integer.valueOf(ver));
		// Set to INIT because the object now matches the server. This keeps it out of the
		// queryNeedSync lists until a mark method changes it again.
		patient.setModifyStatus(MODIFY_STATUS_INIT);
		patient.setDoctorUserId(User.getInstance().getUserId() + "");
		patient.setName(getMapValueByKey(retMap, "name"));
		patient.setAge(getMapValueByKey(retMap, "age"));
		patient.setSex(getMapValueByKey(retMap, "sex"));
		patient.setProvince(getMapValueByKey(retMap, "province"));
		patient.setCity(getMapValueByKey(retMap, "city"));
		patient.setAddress(getMapValueByKey(retMap, "address"));
		patient.setPhone(getMapValueByKey(retMap, "phone"));
		// Only the outpatient branch sets type. For online patients, the type already on the
		// passed object is kept unchanged.
		if (isPatient) {
			patient.setAgeDescription(getMapValueByKey(retMap, "ageDescription"));
			patient.setDisease(getMapValueByKey(retMap, "disease"));
			// Both "1" and "true" count as having follow-up. "0", "false", an empty value or
			// anything else gives false.
			patient.setHasFlow("1".equals(getMapValueByKey(retMap, "hasFlow"))
					|| "true".equals(getMapValueByKey(retMap, "hasFlow")));
		} else {
			patient.setType(TYPE_MENZHEN);
			patient.setSource(getMapValueByKey(retMap, "src"));
			patient.setMedicalCard(getMapValueByKey(retMap, "medicalCard"));
			// The server's patientIdCard key fills medicalRecordId, and its mark key fills remark.
			patient.setMedicalRecordId(getMapValueByKey(retMap, "patientIdCard"));
			patient.setDiagnose(getMapValueByKey(retMap, "diagnose"));
			patient.setRemark(getMapValueByKey(retMap, "mark"));
			String attention = getMapValueByKey(retMap, "isAttention");
			patient.setIsAttention(attention.length() == 0 ? ATTENTION_OFF : Integer.valueOf(attention));
			// Server records are marked finished so that, once changed locally, they qualify for
			// queryNeedSyncIdList4Menzhen again.
			patient.isFinished = FINISHED_ON;
			String ctime = getMapValueByKey(retMap, "clientCreateTime");
			// Client times replace the object's own only when the server sent them. Otherwise the
			// existing ctime and utime stay.
			if (ctime.length() > 0) {
				patient.ctime = ctime;
			}
			String utime = getMapValueByKey(retMap, "clientUpdateTime");
			if (utime.length() > 0) {
				patient.utime = utime;
			}
		}
		return patient;
	}

	/**
	 * 来源 key 与其说明
	 */
	public static Map<String, String> getSourceDefineMap() {
		// LinkedHashMap keeps insertion order, so iteration gives MENZHEN, ZHUYUAN, SELVOTEC,
		// OTHER. A new map is built on every call.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put(SOURCE_MENZHEN, "门诊");
		map.put(SOURCE_ZHUYUAN, "住院");
		map.put(SOURCE_SELVOTEC, "好大夫在线");
		map.put(SOURCE_OTHER, "其他");
		return map;
	}

	public String getSourceDesc() {
		// A null or unknown source yields "" rather than null.
		String desc = getSourceDefineMap().get(source);
		return desc == null ? "" : desc;
	}

	/************************** 常用操作 ****************************/
	public void save() {
		try {
			// createOrUpdate inserts when no row has this id and updates otherwise. A SQLException
			// is only logged, so callers cannot tell that a save failed.
			HdfDBHelper.getInstance().getDao(Patient.class).createOrUpdate(this);
		} catch (SQLException e) {
			UtilLog.e("[SQL_SAVE] Patient.save", e.getMessage());
		}
	}

	public void update() {
		try {
			// update changes only an existing row with this id. As with save and delete, failures
			// are logged and swallowed.
			HdfDBHelper.getInstance().getDao(Patient.class).update(this);
		} catch (SQLException e) {
			UtilLog.e("[SQL_SAVE] Patient.update", e.getMessage());
		}
	}

	public void delete() {
		try {
			HdfDBHelper.getInstance().getDao(Patient.class).delete(this);
		} catch (SQLException e) {
			UtilLog.e("[SQL_SAVE] Patient.delete", e.getMessage());
		}
	}

	/**
	 * Cached lazily by batchSave only. The other methods fetch the DAO from HdfDBHelper each time.
	 */
	public static Dao<Patient, Integer> patientDao;

	/**
	 * 一次批量保存，null 跳过，出错只记日志
	 */
	public static void batchSave(final LinkedList<Patient> patientList) {
		try {
			if (patientDao == null) {
				patientDao = HdfDBHelper.getInstance().getDao(Patient.class);
			}
			// callBatchTasks runs the whole loop as one batch. Null entries are skipped, and each
			// patient is created or updated by its id.
			patientDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws SQLException {
					for (Patient patient : patientList) {
						if (patient != null) {
							patientDao.createOrUpdate(patient);
						}
					}
					return null;
				}
			});
		} catch (SQLException e) {
			UtilLog.e("[SQL_SAVE] Patient.batchSave", e.getMessage());
		} catch (Exception e) {
			UtilLog.e("[SQL_SAVE] Patient.batchSave", e.getMessage());
		}
	}

	/************************** 状态 ****************************/
	public boolean isMenzhen() {
		return type == TYPE_MENZHEN;
	}

	public void markType2Selvotec() {
		this.type = TYPE_SELVOTEC;
	}

	public void markType2OtherDoctor() {
		this.type = TYPE_OTHER_DOCTOR;
	}

	/**
	 * Attention and finished marks set CHANGED so the row is uploaded on the next sync. The type
	 * marks above leave modifyStatus alone.
	 */
	public void markAttention() {
		this.isAttention = ATTENTION_ON;
		this.modifyStatus = MODIFY_STATUS_CHANGED;
	}

	public void markNotAttention() {
		this.isAttention = ATTENTION_OFF;
		this.modifyStatus = MODIFY_STATUS_CHANGED;
	}

	public void markFinished() {
		this.isFinished = FINISHED_ON;
		this.modifyStatus = MODIFY_STATUS_CHANGED;
	}

	/**
	 * Unlike the attention and finished marks, hiding leaves modifyStatus unchanged, so hiding
	 * alone never queues the row for upload.
	 */
	public void markHiddened() {
		this.isHiddened = HIDDENED_ON;
	}

	public void markNotHiddened() {
		this.isHiddened = HIDDENED_OFF;
	}

	/**
	 * 修改时间记为现在
	 */
	public void markUtime() {
		// List queries sort by utime descending, so marking now moves this patient to the top of
		// its lists.
		this.utime = now();
	}

	/**
	 * 关注后，同一分组内的关注列表（分组的缓存）重新读取
	 */
	public void updateAttentionList() {
		refreshGroup();
	}

	public void updateNotAttentionList() {
		refreshGroup();
	}

	private void refreshGroup() {
		// Reloads the group by id and swaps in the fresh object. With no group, or when the group
		// is no longer found, the old reference stays.
		if (patientGroup != null) {
			PatientGroup group = PatientGroup.find(patientGroup.getId());
			if (group != null) {
				patientGroup = group;
			}
		}
	}

	/************************** 关联 ****************************/
	public List<PatientCourse> getPatientCourseList(boolean isASC) {
		return PatientCourse.findByPatient(this, isASC);
	}

	public boolean hasPatientCourse() {
		// Loads the whole ascending course list just to test whether it has at least one entry.
		return getPatientCourseList(true).size() > 0;
	}

	public List<PatientImage> getPatientImageList() {
		return PatientImage.findByPatient(this);
	}

	/**
	 * 图像按发生日期分组，保持查询的顺序
	 */
	public Map<String, List<PatientImage>> getPatientImageMaps() {
		LinkedHashMap<String, List<PatientImage>> maps = new LinkedHashMap<String, List<PatientImage>>();
		for (PatientImage image : getPatientImageList()) {
			// Images with a null occurDate share the "" key. For dates A, A, B and null, the map
			// holds A with two images, then B and "" with one each, in first-seen order.
			String key = image.getOccurDate() == null ? "" : image.getOccurDate();
			List<PatientImage> list = maps.get(key);
			if (list == null) {
				list = new ArrayList<PatientImage>();
				maps.put(key, list);
			}
			list.add(image);
		}
		return maps;
	}

	/**
	 * 下一张需要上传到服务器的图像，没有时为 null
	 */
	public PatientImage getNextSyncPatientImage() {
		// Scans in the order findByPatient returns and stops at the first image whose
		// needSync2Server is true.
		for (PatientImage image : getPatientImageList()) {
			if (image.needSync2Server()) {
				return image;
			}
		}
		return null;
	}

	/**
	 * 门诊病历关联的网上患者
	 */
	public List<Patient> getRelatePatientList() {
		return PatientRef.findAllPatientByPatientCaseId(id);
	}

	/**
	 * 网上患者对应的门诊病历，没有时为 null
	 */
	public Patient getMenzhenPatient() {
		return PatientRef.findPatientCaseByPatientId(id);
	}

	/**
	 * 病历与患者的关联中有尚未同步的
	 */
	public boolean needSyncPatientRef() {
		for (PatientRef ref : PatientRef.findAllByPatientCaseId(id)) {
			// A null or empty serverPatientCaseId marks a link not yet synced, and the first one
			// found answers true. No links at all gives false.
			if (ref.getServerPatientCaseId() == null || ref.getServerPatientCaseId().length() == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 病历内容的摘要文本（上传时取其 MD5）
	 */
	public String xToString() {
		// Fields are joined without separators, so name "ab" with age "c" gives the same text as
		// name "a" with age "bc". Type, disease, times and group are not included, so changing
		// only those leaves the text unchanged.
		return id + name + age + sex + province + city + address + phone + medicalCard + medicalRecordId
				+ source + diagnose + remark + isAttention;
	}

	/************************** 查询 ****************************/
	public static Patient find(Integer id) {
		Patient patient = null;
		try {
			Dao<Patient, Integer> dao = HdfDBHelper.getInstance().getDao(Patient.class);
			// queryForId gives null when no row has the id, and a SQLException also ends in null
			// after logging. This lookup does not filter by doctor.
			patient = dao.queryForId(id);
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] Patient.find", e.getMessage());
		}
		return patient;
	}

	public static Patient findByServerId(String serverId) {
		return findByServerId(serverId, User.getInstance().getUserId() + "");
	}

	public static Patient findByServerId(String serverId, String doctorUserId) {
		Patient patient = null;
		try {
			Dao<Patient, Integer> dao = HdfDBHelper.getInstance().getDao(Patient.class);
			// Returns the first match for this doctor, or null when there is none or the query
			// fails.
			patient = dao.queryBuilder().where().eq("serverId", serverId).and().eq("doctorUserId", doctorUserId)
					.queryForFirst();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] Patient.findByServerId", e.getMessage());
		}
		return patient;
	}

	/**
	 * 按 serverId 作 key；查询失败时为空
	 */
	public static HashMap<String, Patient> findAllByServerIdList(ArrayList<String> idList) {
		HashMap<String, Patient> maps = new HashMap<String, Patient>();
		// A null or empty list returns an empty map without running a query.
		if (idList == null || idList.isEmpty()) {
			return maps;
		}
		try {
			Dao<Patient, Integer> dao = HdfDBHelper.getInstance().getDao(Patient.class);
			List<Patient> list = dao.queryBuilder().where().in("serverId", idList).and()
					.eq("doctorUserId", User.getInstance().getUserId() + "").query();
			for (Patient patient : list) {
				// If several rows share a serverId, the last one read replaces the earlier ones.
				maps.put(patient.getServerId(), patient);
			}
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] Patient.findAllByServerIdList", e.getMessage());
		}
		return maps;
	}

	/**
	 * 当前医生、未隐藏、分组（可为 null）及 queryType 的条件，逐条压入 where，返回压入的条数
	 */
	private static int baseClauses(Where<Patient, Integer> where, PatientGroup group, String queryType)
			throws SQLException {
		// Each eq is pushed as a separate clause on the Where, and the caller joins them with
		// where.and(n). So n must count every clause pushed: 3 without a group and 4 with one.
		int n = 0;
		where.eq("doctorUserId", User.getInstance().getUserId() + "");
		n++;
		where.eq(HIDDENED_COLUMN, HIDDENED_OFF);
		n++;
		if (group != null) {
			where.eq(PATIENTGROUPID_FIELD_NAME, group.getId());
			n++;
		}
		// Exactly one of these three clauses is pushed, so one increment covers them. Any other
		// queryType, null included, lists non-outpatient rows. ATTENTION does not restrict type at
		// all.
		if (PatientGroup.QUERY_TYPE_MENZHEN.equals(queryType)) {
			where.eq("type", TYPE_MENZHEN);
		} else if (PatientGroup.QUERY_TYPE_ATTENTION.equals(queryType)) {
			where.eq("isAttention", ATTENTION_ON);
		} else {
			where.ne("type", TYPE_MENZHEN);
		}
		n++;
		return n;
	}

	private static boolean notEmpty(String s) {
		return s != null && s.length() > 0;
	}

	/**
	 * 按修改时间倒序；offset 小于 0 时不分页，否则从 offset 起取 PAGE_SIZE 条
	 */
	private static List<Patient> query(QueryBuilder<Patient, Integer> qb, long offset) throws SQLException {
		// Newest change first. For example, offset 40 returns rows 41 to 60 of that order, and
		// offset -1 returns every row.
		qb.orderBy("utime", false);
		if (offset >= 0) {
			qb.offset(offset).limit((long) PAGE_SIZE);
		}
		return qb.query();
	}

	private static List<Patient> findByGroup(PatientGroup group, String queryType, long offset, String tag) {
		try {
			Dao<Patient, Integer> dao = HdfDBHelper.getInstance().getDao(Patient.class);
			QueryBuilder<Patient, Integer> qb = dao.queryBuilder();
			Where<Patient, Integer> where = qb.where();
			where.and(baseClauses(where, group, queryType));
			return query(qb, offset);
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] Patient." + tag, e.getMessage());
			// A failed query returns an empty list, which callers cannot tell apart from no
			// matching rows.
			return new ArrayList<Patient>();
		}
	}

	public static List<Patient> findListByPatientGroup(PatientGroup group) {
		// -1 turns paging off, so the whole group is returned.
		return findByGroup(group, PatientGroup.QUERY_TYPE_ALL, -1, "findListByPatientGroup");
	}

	/**
	 * offSet 为跳过的条数，取 PAGE_SIZE 条
	 */
	public static List<Patient> findListByPatientGroup(PatientGroup group, int offSet) {
		return findByGroup(group, PatientGroup.QUERY_TYPE_ALL, offSet, "findListByPatientGroup");
	}

	public static List<Patient> findMenzhenListByPatientGroup(PatientGroup group) {
		return findByGroup(group, PatientGroup.QUERY_TYPE_MENZHEN, -1, "findMenzhenListByPatientGroup");
	}

	public static List<Patient> findMenzhenListByPatientGroup(PatientGroup group, int offSet) {
		return findByGroup(group, PatientGroup.QUERY_TYPE_MENZHEN, offSet, "findMenzhenListByPatientGroup");
	}

	public static List<Patient> findAttentionListByPatientGroup(PatientGroup group) {
		return findByGroup(group, PatientGroup.QUERY_TYPE_ATTENTION, -1, "findAttentionListByPatientGroup");
	}

	private static long pageOffset(int pageId) {
		// Page 1 gives offset 0, page 3 gives 40, and 0 or negative pages clamp to 0. The long
		// cast happens before multiplying, so large page numbers do not overflow int.
		return (long) Math.max(pageId - 1, 0) * PAGE_SIZE;
	}

	/**
	 * 所有关注的患者，第 pageId 页（从 1 开始）
	 */
	public static List<Patient> findAllAttationList(int pageId) {
		return findByGroup(null, PatientGroup.QUERY_TYPE_ATTENTION, pageOffset(pageId), "findAllAttationList");
	}

	/**
	 * 按条件筛选，空串表示该条件不限；groupId 为本地分组 id（"0" 为全部）
	 */
	public static List<Patient> findAllByCondition(String sex, String source, String province, String city,
			String groupId, String queryType, int pageId) {
		try {
			Dao<Patient, Integer> dao = HdfDBHelper.getInstance().getDao(Patient.class);
			QueryBuilder<Patient, Integer> qb = dao.queryBuilder();
			Where<Patient, Integer> where = qb.where();
			// No group is passed here. The group filter comes from the string groupId below.
			int n = baseClauses(where, null, queryType);
			if (notEmpty(sex)) {
				where.eq("sex", sex);
				n++;
			}
			if (notEmpty(source)) {
				where.eq("source", source);
				n++;
			}
			if (notEmpty(province)) {
				where.eq("province", province);
				n++;
			}
			if (notEmpty(city)) {
				where.eq("city", city);
				n++;
			}
			// When set, groupId must be numeric text. Integer.valueOf throws NumberFormatException
			// for anything else, and only SQLException is caught here.
			if (notEmpty(groupId) && !"0".equals(groupId)) {
				where.eq(PATIENTGROUPID_FIELD_NAME, Integer.valueOf(groupId));
				n++;
			}
			where.and(n);
			return query(qb, pageOffset(pageId));
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] Patient.findAllByCondition", e.getMessage());
			return new ArrayList<Patient>();
		}
	}

	/**
	 * 姓名、手机、病例号或诊断中含有 content 的患者，第 pageNo 页
	 */
	public static List<Patient> findAllBySearch(String content, String queryType, String groupId, int pageNo) {
		try {
			Dao<Patient, Integer> dao = HdfDBHelper.getInstance().getDao(Patient.class);
			QueryBuilder<Patient, Integer> qb = dao.queryBuilder();
			Where<Patient, Integer> where = qb.where();
			int n = baseClauses(where, null, queryType);
			if (notEmpty(groupId) && !"0".equals(groupId)) {
				where.eq(PATIENTGROUPID_FIELD_NAME, Integer.valueOf(groupId));
				n++;
			}
			if (notEmpty(content)) {
				// The search text goes into the pattern as is, so any % or _ in it acts as a LIKE
				// wildcard.
				String like = "%" + content + "%";
				where.like("name", like);
				where.like("phone", like);
				where.like("medicalRecordId", like);
				where.like("diagnose", like);
				where.or(4);
				n++;
			}
			where.and(n);
			return query(qb, pageOffset(pageNo));
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] Patient.findAllBySearch", e.getMessage());
			return new ArrayList<Patient>();
		}
	}

	private static int count(String tag, String condition, Object... args) {
		int cnt = 0;
		try {
			Dao<Patient, Integer> dao = HdfDBHelper.getInstance().getDao(Patient.class);
			// Slot 0 binds the doctorUserId placeholder and the args follow in order as strings.
			// The condition therefore needs exactly as many ? as args; for example, groupId 5
			// gives values {userId, "5"}.
			String[] values = new String[args.length + 1];
			values[0] = User.getInstance().getUserId() + "";
			for (int i = 0; i < args.length; i++) {
				values[i + 1] = String.valueOf(args[i]);
			}
			// Hidden rows are always excluded. The raw count is a long narrowed to int, and any
			// SQLException leaves the result at 0.
			cnt = (int) dao.queryRawValue("select count(*) from patients where doctorUserId=? and " + HIDDENED_COLUMN + "="
					+ HIDDENED_OFF + " and " + condition, values);
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] Patient." + tag, e.getMessage());
		}
		return cnt;
	}

	/**
	 * 分组下的人数，queryType 为 PatientGroup.QUERY_TYPE_*
	 */
	public static int queryCountByGroupId(int groupId, String queryType) {
		if (PatientGroup.QUERY_TYPE_MENZHEN.equals(queryType)) {
			return count("queryCountByGroupId", "patientGroupId=? and type=" + TYPE_MENZHEN, groupId);
		} else if (PatientGroup.QUERY_TYPE_ATTENTION.equals(queryType)) {
			return count("queryCountByGroupId", "patientGroupId=? and isAttention=" + ATTENTION_ON, groupId);
		}
		return count("queryCountByGroupId", "patientGroupId=? and type!=" + TYPE_MENZHEN, groupId);
	}

	/** 网上的患者（不含门诊病历）数 */
	public static int queryAllCount() {
		// Counts every non-outpatient type, so TYPE_OTHER_DOCTOR rows are included along with
		// TYPE_SELVOTEC.
		return count("queryAllCount", "type!=" + TYPE_MENZHEN);
	}

	public static int queryAttentionCount() {
		// No type condition applies, so attention outpatient records are counted as well.
		return count("queryAttentionCount", "isAttention=" + ATTENTION_ON);
	}

	public static int queryMenZhenCount() {
		return count("queryMenZhenCount", "type=" + TYPE_MENZHEN);
	}

	public static int querySelvotecCount() {
		return count("querySelvotecCount", "type=" + TYPE_SELVOTEC);
	}

	private static Map<String, Object> queryIdAndVer(String tag, String condition) {
		Map<String, Object> retMap = new HashMap<String, Object>();
		try {
			Dao<Patient, Integer> dao = HdfDBHelper.getInstance().getDao(Patient.class);
			// Only rows already on the server (serverId not empty) are returned, hidden ones
			// included. Despite the Object type, the values are the text of serverVersion.
			GenericRawResults<String[]> rawResults = dao.queryRaw(
					"select serverId, serverVersion from patients where doctorUserId=? and serverId!='' and "
							+ condition, User.getInstance().getUserId() + "");
			for (String[] row : rawResults) {
				// A repeated serverId keeps the last row's version.
				retMap.put(row[0], row[1]);
			}
			// Releases the raw result cursor once all rows are read.
			rawResults.close();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] Patient." + tag, e.getMessage());
		}
		return retMap;
	}

	/** 门诊病历的 serverId -> serverVersion */
	public static Map<String, Object> queryIdAndVer4MenZhen() {
		return queryIdAndVer("queryIdAndVer4MenZhen", "type=" + TYPE_MENZHEN);
	}

	/** 网上患者的 serverId -> serverVersion */
	public static Map<String, Object> queryIdAndVer4Selvotec() {
		return queryIdAndVer("queryIdAndVer4Selvotec", "type!=" + TYPE_MENZHEN);
	}

	/**
	 * sql must hold exactly one ? placeholder, which receives the current user id, and must select
	 * an integer id in its first column.
	 */
	private static LinkedList<Integer> queryIdList(String tag, String sql) {
		LinkedList<Integer> idList = new LinkedList<Integer>();
		try {
			Dao<Patient, Integer> dao = HdfDBHelper.getInstance().getDao(Patient.class);
			GenericRawResults<String[]> rawResults = dao.queryRaw(sql, User.getInstance().getUserId() + "");
			for (String[] row : rawResults) {
				idList.add(Integer.valueOf(row[0]));
			}
			rawResults.close();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] Patient." + tag, e.getMessage());
		}
		return idList;
	}

	/**
	 * 需要上传的门诊病历：已完成，尚未上传或改过
	 */
	public static LinkedList<Integer> queryNeedSyncIdList4Menzhen() {
		// A finished record is selected when it was never uploaded or has changed since. An
		// unfinished one never is, whatever its status.
		return queryIdList("queryNeedSyncIdList4Menzhen", "select id from patients where doctorUserId=? and type="
				+ TYPE_MENZHEN + " and (serverId='' or modifyStatus=" + MODIFY_STATUS_CHANGED + ") and isFinished="
				+ FINISHED_ON);
	}

	/**
	 * 需要上传的网上患者：本地改过（如关注）
	 */
	public static LinkedList<Integer> queryNeedSyncIdList4Selvotec() {
		// Only rows already on the server qualify. Changed online patients without a serverId are
		// never listed here.
		return queryIdList("queryNeedSyncIdList4Selvotec", "select id from patients where doctorUserId=? and type!="
				+ TYPE_MENZHEN + " and serverId!='' and modifyStatus=" + MODIFY_STATUS_CHANGED);
	}

	/**
	 * 已在服务器上、本地还没有病程的门诊病历，需要下载其病程
	 */
	public static LinkedList<Integer> queryNeedDownCoursePatientIdList() {
		// not exists keeps only uploaded outpatient records with no row at all in patientcourses,
		// matched through PatientCourse's patient column.
		return queryIdList("queryNeedDownCoursePatientIdList", "select a.id from patients a where a.doctorUserId=? and a.type="
				+ TYPE_MENZHEN + " and a.serverId!='' and not exists (select 1 from patientcourses b where b."
				+ PatientCourse.PATIENTID_FIELD_NAME + "=a.id)");
	}

	@SuppressLint("SimpleDateFormat")
	private static String now() {
		// A new SimpleDateFormat is made per call because instances are not thread-safe. The
		// fixed-width pattern makes text order match time order, which utime sorting relies on.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/*************************** get/set ****************************/
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public int getServerVersion() {
		return serverVersion;
	}

	public void setServerVersion(int serverVersion) {
		this.serverVersion = serverVersion;
	}

	public int getModifyStatus() {
		return modifyStatus;
	}

	public void setModifyStatus(int modifyStatus) {
		this.modifyStatus = modifyStatus;
	}

	public String getDoctorUserId() {
		return doctorUserId;
	}

	public void setDoctorUserId(String doctorUserId) {
		this.doctorUserId = doctorUserId;
	}

	public PatientGroup getPatientGroup() {
		return patientGroup;
	}

	public void setPatientGroup(PatientGroup patientGroup) {
		this.patientGroup = patientGroup;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAgeDescription() {
		return ageDescription;
	}

	public void setAgeDescription(String ageDescription) {
		this.ageDescription = ageDescription;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMedicalCard() {
		return medicalCard;
	}

	public void setMedicalCard(String medicalCard) {
		this.medicalCard = medicalCard;
	}

	public String getMedicalRecordId() {
		return medicalRecordId;
	}

	public void setMedicalRecordId(String medicalRecordId) {
		this.medicalRecordId = medicalRecordId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDiagnose() {
		return diagnose;
	}

	public void setDiagnose(String diagnose) {
		this.diagnose = diagnose;
	}

	public String getDisease() {
		return disease;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(int isAttention) {
		this.isAttention = isAttention;
	}

	public boolean isHasFlow() {
		return hasFlow;
	}

	public void setHasFlow(boolean hasFlow) {
		this.hasFlow = hasFlow;
	}

	/**
	 * ctime has no setter; only the constructor and buildEntity assign it.
	 */
	public String getCtime() {
		return ctime;
	}

	public String getUtime() {
		return utime;
	}

	public void setUtime(String utime) {
		this.utime = utime;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}
}
