/*
 * Maps each row of the patientimages table to one image of a Patient and wraps the ORMLite DAO
 * calls that insert, update, delete and query those rows. createByBiz builds an unsaved image with
 * empty server fields, which save or batchSave then persist; once synced, an image carries a
 * serverId and serverUrl. needSync2Server picks out images to upload, and
 * queryNeedDownUrlAndSuffixMap picks out images to download. The static xPatientImageDao is filled
 * lazily by batchSave and finduploaded, while the other queries ask HdfDBHelper for a DAO on each
 * call. getRawFilePath can write to the database when it fills a missing local path from the
 * resource cache.
 */
package com.selvotec.android.doctor.entity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.android.comm.db.HdfDBHelper;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.entity.knowledge.PatientCaseResourceProxy;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * @description 表patientimages对应的数据模型
 */
@DatabaseTable(tableName = "patientimages")
@SuppressLint("NewApi")
public class PatientImage extends BaseEntity implements Serializable {

	private static final long serialVersionUID = -4804456364452118394L;

	/**
	 * Shared DAO used by batchSave and finduploaded; it stays null until one of those two runs,
	 * and whichever runs first creates it.
	 */
	public static Dao<PatientImage, Integer> xPatientImageDao;

	// isFinished定义
	public static final int FINISHED_INIT = 0;
	public static final int FINISHED_ON = 1;

	/**
	 * findByPatient filters on this name, so it has to match the columnName given to the patient
	 * field below.
	 */
	public static final String PATIENTID_FIELD_NAME = "patientId"; // 侧用于sql语句，请保持字符一致
	/**
	 * serverUrl and serverSuffix are stored in the generic columns field1 and field2;
	 * queryNeedDownUrlAndSuffixMap reads them by those raw names (a.field1, a.field2), so its SQL
	 * depends on these values.
	 */
	public static final String FIELD_SERVERURL = "field1";
	public static final String FIELD_SERVERSUFFIX = "field2";

	@DatabaseField(generatedId = true)
	private int id; // 本地ID

	/**
	 * Stored as the referenced patient's id in column patientId; with foreignAutoCreate, ORMLite
	 * inserts a referenced patient that has no id yet when this image is created.
	 */
	@DatabaseField(columnName = "patientId", foreign = true, foreignAutoCreate = true, foreignColumnName = "id")
	private Patient patient; // 患者对象

	@DatabaseField
	private String rawFilePath; // 本地文件地址;

	@DatabaseField
	private String occurDate; // 发生时间

	@DatabaseField
	private int isFinished; // FINISHED_INIT 编辑，可上传，可被删除 FINISHED_ON
							// 引用，已结束，禁止删除

	@DatabaseField
	private String serverId; // 服务器端ID

	/**
	 * Both server columns are declared non-null; the business constructor sets them to empty
	 * strings, which satisfies this on insert.
	 */
	@DatabaseField(canBeNull = false, columnName = FIELD_SERVERURL)
	private String serverUrl; // 远程服务器url地址

	@DatabaseField(canBeNull = false, columnName = FIELD_SERVERSUFFIX)
	private String serverSuffix; // 远程服务器文件名称后缀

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

	public PatientImage() {
	} // 需要写，用于绑定对象序列化

	/**
	 * Every string column starts as an empty string; because serverId starts empty,
	 * needSync2Server returns true as long as the given rawFilePath is non-empty.
	 */
	private PatientImage(Patient patient, String rawFilePath, String occurDate) {
		this.patient = patient;
		this.rawFilePath = rawFilePath;
		this.occurDate = occurDate;
		this.isFinished = FINISHED_INIT;
		this.serverId = "";
		this.serverUrl = "";
		this.serverSuffix = "";

		this.field8 = "";
		this.field7 = "";
		this.field6 = "";
		this.field5 = "";
		this.field4 = "";
		this.field3 = "";
	}

	/**
	 * Returns an image in editable state (FINISHED_INIT) with no server identity; nothing is
	 * written until save or batchSave is called.
	 */
	public static PatientImage createByBiz(Patient patient, String rawFilePath,
			String occurDate) {
		return new PatientImage(patient, rawFilePath, occurDate);
	}

	/************************ 常用操作 ****************************/
	void save() {
		// Inserts this object as a new row, after which ORMLite fills the generated id; SQL errors
		// are only logged, so the caller cannot tell whether the insert happened.
		try {
			HdfDBHelper.getInstance().getDao(PatientImage.class).create(this);
		} catch (SQLException e) {
			UtilLog.e("[SQL_SAVE] Patient.save", e.getMessage());
		}
	}

	void update() {
		// Rewrites the row with this object's id; getRawFilePath calls it after filling in a
		// cached path.
		try {
			HdfDBHelper.getInstance().getDao(PatientImage.class).update(this);
		} catch (SQLException e) {
			UtilLog.e("[SQL_SAVE] PatientImage.update", e.getMessage());
		}
	}

	void delete() {
		try {
			HdfDBHelper.getInstance().getDao(PatientImage.class).delete(this);
		} catch (SQLException e) {
			UtilLog.e("[SQL_SAVE] PatientImage.delete", e.getMessage());
		}
	}

	/**
	 * Runs createOrUpdate for each non-null image inside one DAO batch task, so a new image is
	 * inserted and one whose id already exists is updated; null entries are skipped, and any
	 * exception is logged and swallowed.
	 */
	public static void batchSave(final LinkedList<PatientImage> piList) {
		try {
			if (xPatientImageDao == null) {
				xPatientImageDao = HdfDBHelper.getInstance().getDao(
						PatientImage.class);
			}
			xPatientImageDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws SQLException {
					for (PatientImage pi : piList) {
						if (pi == null) {
							continue;
						}
						xPatientImageDao.createOrUpdate(pi);
					}
					return null;
				}
			});

		} catch (SQLException e) {
			UtilLog.e("[SQL_SAVE] PatientImage.batchSave",
					e.getMessage());

		} catch (Exception e) {
			UtilLog.e("[SQL_SAVE] PatientImage.batchSave",
					e.getMessage());
		}
	}

	/**
	 * 查询设备本地所有已经跟服务器端关联的患者图片数据，拥有ServerUrl并且RawFilePath不为空的数据
	 * **/
	public static List<PatientImage> finduploaded() {
		// Returns an empty list when the query fails.
		List<PatientImage> result = new ArrayList<PatientImage>();
		try {
			if (xPatientImageDao == null) {
				xPatientImageDao = HdfDBHelper.getInstance().getDao(
						PatientImage.class);
			}
			// The SQL filter only excludes null serverUrl values, and empty strings pass it; the
			// loop below therefore checks for empty values again.
			List<PatientImage> lists = xPatientImageDao.queryBuilder()
					.where().isNotNull(FIELD_SERVERURL).query();

			for (PatientImage pimg : lists) {
				String serverurl = pimg.getServerUrl();
				// Reads the stored path through getOriRawFilePath, so the check neither consults
				// the resource cache nor triggers an update as getRawFilePath would.
				String rawFilePath = pimg.getOriRawFilePath();
				if (!TextUtils.isEmpty(rawFilePath)
						&& !TextUtils.isEmpty(serverurl)) {
					result.add(pimg);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/************************ 实用操作 ****************************/
	public boolean canDelete() {
		// True only in FINISHED_INIT; once markFinished has run, the image counts as referenced
		// and is not deletable.
		return this.isFinished == FINISHED_INIT;
	}

	public boolean needMarkFinish() {
		return this.isFinished == FINISHED_INIT;
	}

	public void markFinished() {
		// Changes the field in memory only; the row keeps its old state until it is updated or
		// batch-saved.
		this.isFinished = FINISHED_ON;
	}

	public boolean needSync2Server() {
		// True when the image has a local file but no server id yet; for example, serverId "" and
		// rawFilePath "img.jpg" give true, and after syncing sets serverId the result becomes
		// false.
		return this.serverId.length() <= 0 && this.rawFilePath.length() > 0;
	}

	/************************ 业务操作 ****************************/
	/**
	 * 根据ID查询
	 * **/
	public static PatientImage find(Integer id) {
		// Returns null when no row has this id or when the query fails.
		PatientImage pi = null;
		try {
			Dao<PatientImage, Integer> PatientGroupDao = HdfDBHelper
					.getInstance().getDao(PatientImage.class);
			pi = PatientGroupDao.queryForId(id);
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientImage.find", e.getMessage());
		}

		return pi;
	}

	public static PatientImage findByServerId(String serverId) {
		// Returns the first row with this serverId, or null when none matches or on SQL error.
		PatientImage pi = null;
		try {
			Dao<PatientImage, Integer> dao = HdfDBHelper.getInstance().getDao(
					PatientImage.class);
			pi = dao.queryBuilder().where()
					.eq("serverId", serverId).queryForFirst();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientImage.findByServerId",
					e.getMessage());
		}

		return pi;
	}

	public static PatientImage findByServerUrl(String serverUrl) {
		PatientImage pi = null;
		try {
			Dao<PatientImage, Integer> dao = HdfDBHelper.getInstance().getDao(
					PatientImage.class);
			pi = dao.queryBuilder().where()
					.eq(FIELD_SERVERURL, serverUrl).queryForFirst();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientImage.findByServerUrl",
					e.getMessage());
		}

		return pi;
	}

	public static List<PatientImage> findByPatient(Patient patient) {
		// patient must be non-null because its id is read directly; on SQL error the empty list
		// created here is returned.
		List<PatientImage> patientImageList = new ArrayList<PatientImage>();
		try {
			Dao<PatientImage, Integer> patientImageDao = HdfDBHelper
					.getInstance().getDao(PatientImage.class);
			patientImageList = patientImageDao.queryBuilder().where()
					.eq(PATIENTID_FIELD_NAME, patient.getId()).query();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientImage.findByPatient",
					e.getMessage());
		}

		return patientImageList;
	}

	/**
	 * @description 查询需要下载的url和suffix.
	 */
	public static Map<String, String> queryNeedDownUrlAndSuffixMap() {
		// The raw SQL joins patients so that only images of the current user's patients are read,
		// and keeps rows that exist on the server (serverId not empty) but have no local file
		// (rawFilePath empty). Urls are the map keys, so rows sharing a url collapse into one
		// entry holding the last suffix read.
		Map<String, String> urlAndSuffixMap = new HashMap<String, String>();

		try {
			Dao<Patient, Integer> dao = HdfDBHelper.getInstance().getDao(
					Patient.class);
			GenericRawResults<String[]> rawResults = dao
					.queryRaw("select a.field1 as url, a.field2 as suffix from "
							+ "patientimages a "
							+ " inner join patients b on(b.id=a.patientid) "
							+ " where b.doctorUserId= "
							+ User.getInstance().getUserId()
							+ " and a.rawFilePath = '' and " + " a.serverId != ''");

			for (String[] resultArray : rawResults) {
				// resultArray[0] url, resultArray[1] suffix
				if(!StringUtils.isEmpty(resultArray[0])
						&& !StringUtils.isEmpty(resultArray[1])) {
					// Rows with an empty url or suffix are left out, so each entry in the map has
					// both values.
					urlAndSuffixMap.put(resultArray[0], resultArray[1]);
				}
			}

			// Releases the database cursor held by the raw results.
			rawResults.close();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientImage.queryNeedDownUrlAndSuffixMap", e.getMessage());
		}

		return urlAndSuffixMap;
	}

	/************************ get/set ****************************/
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Patient getPatient() {
		return patient;
	}

	public void setPatient(Patient patient) {
		this.patient = patient;
	}

	/**
	 * @description 本地路径为空时，尝试从资源缓存中按serverUrl取回路径并保存
	 */
	public String getRawFilePath() {
		// When the stored path is empty, the resource cache is asked for the file belonging to
		// serverUrl; a found path is stored and persisted with update(), so this getter can write
		// to the database, and an empty or null value is returned when the cache has nothing.
		if(StringUtils.isEmpty(rawFilePath)) {
			String filePath = PatientCaseResourceProxy
					.getInstance(null)
					.getResourcePath(serverUrl);
			if(StringUtils.isNotEmpty(filePath)) {
				rawFilePath = filePath;
				update();
			}
		}
		return rawFilePath;
	}

	public String getOriRawFilePath() {
		// Returns the stored path as-is, with no cache lookup or database write.
		return rawFilePath;
	}

	public void setRawFilePath(String rawFilePath) {
		this.rawFilePath = rawFilePath;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getOccurDate() {
		return occurDate;
	}

	public void setOccurDate(String occurDate) {
		this.occurDate = occurDate;
	}

	public int getIsFinished() {
		return isFinished;
	}

	public void setIsFinished(int isFinished) {
		this.isFinished = isFinished;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getServerSuffix() {
		return serverSuffix;
	}

	public void setServerSuffix(String serverSuffix) {
		this.serverSuffix = serverSuffix;
	}

}
