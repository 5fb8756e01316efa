/*
 * Moves unsynced data from the old database, reached through HdfDBHelper and ORMLite DAOs, into
 * the greenDAO store. run moves groups first, then patients together with their courses and
 * content, then standalone courses that are linked by the owning patient's server id. Each step
 * marks the old rows with modifyStatus 0 inside a transaction on the old database, while the new
 * rows go into a transaction on the greenDAO database. Each loop checks on_off before every item
 * so that a cancel can stop the move between items. Copied media paths are collected in tempUrl so
 * that they can be deleted on failure.
 */
package com.selvotec.android.doctor.sqlite.movingdata;

import com.android.comm.db.HdfDBHelper;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.CancelException;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientCourseDetail;
import com.selvotec.android.doctor.entity.PatientCourseDetailContent;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;
import selvotec.sqlite.doctor.Ref;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class MovingSqliteRquest extends BaseRequest<Boolean> {

	/**
	 * Caches the target group for new patients: it is looked up on the first patient that needs it
	 * and then reused by every later patient in the same run.
	 */
	private PatientGroup patientGroup;
	/**
	 * Holds the paths of the voice and photo copies made during the run; the generic failure
	 * branch deletes them.
	 */
	private List<String> tempUrl;

	@Override
	public void run() {
		try {
			long startTime = System.currentTimeMillis();
			UtilLog.i(startTime + ":开始");
			// All inserts into the new store commit together, or none of them do, and the old rows
			// are marked synced only with them.
			getDaoSession().getDatabase().beginTransaction();
			HdfDBHelper.getInstance().getWritableDatabase().beginTransaction();
			// The list is created before any move step, so the catch branches can safely iterate
			// it.
			tempUrl = new ArrayList<String>();

			movingDataGroup();// 移动分组

			movingDataPatient();// 移动患者

			movingPatientCourse(); // 移动患者病程

			getDaoSession().getDatabase().setTransactionSuccessful();
			HdfDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
			long endTime = System.currentTimeMillis();
			UtilLog.i((endTime - startTime) / 1000 + "秒:结束时间");
			post(true);
			tempUrl.clear();
			tempUrl = null;
		} catch (CancelException ce) {
			// Cancelling skips the commit, so every insert into the new store rolls back and the old
			// rows stay unsynced.
			postCancel();
		} catch (Exception e) {
			for (String url : tempUrl) {
				DbUtils.deleteFile(url); // 删除文件
			}
			post(true);
		} finally {
			// Both transactions end here, and each commits only if its setTransactionSuccessful
			// call was reached.
			getDaoSession().getDatabase().endTransaction();
			HdfDBHelper.getInstance().getWritableDatabase().endTransaction();
		}
	}

	/**
	 * Only groups with an empty or null serverId are handled. One whose name equals the
	 * default-group literal is only marked modifyStatus 0, with no copy inserted. Any other group
	 * is copied by name with type 1 and then marked 0. Groups that already have a serverId are
	 * left unchanged.
	 */
	private void movingDataGroup() throws CancelException, SQLException {
		List<Integer> patientGroupNeedUploadIdList = com.selvotec.android.doctor.entity.PatientGroup
				.queryNeedSyncIdList();
		for (Integer id : patientGroupNeedUploadIdList) {
			// Cancelling throws before the commit, so groups already moved in this run roll back
			// as well.
			if (on_off) {
				throw new CancelException();
			}
			com.selvotec.android.doctor.entity.PatientGroup patientGroup = com.selvotec.android.doctor.entity.PatientGroup
					.find(id);// 查询到需要同步的分组
			// The double negation is true when serverId is null or empty.
			if (!StringUtils.isNotEmpty(patientGroup.getServerId())) {// 判断分组是否在服务器中创建
				if ("默认分组".equals(patientGroup.getName())) {
					patientGroup.setModifyStatus(0);
					HdfDBHelper
							.getInstance()
							.getDao(
									com.selvotec.android.doctor.entity.PatientGroup.class)
							.update(patientGroup);// 修改分组的状态为0
				} else {
					PatientGroup newPatientGroup = new PatientGroup();
					newPatientGroup.setName(patientGroup.getName());
					newPatientGroup.setType(1);
					getDaoSession().getPatientGroupDao().insert(
							newPatientGroup);
					patientGroup.setModifyStatus(0);
					HdfDBHelper
							.getInstance()
							.getDao(
									com.selvotec.android.doctor.entity.PatientGroup.class)
							.update(patientGroup);// 修改数据库上的状态都为0
				}
			}
		}
	}

	/**
	 * For each matching patient that has no serverId, it inserts a new patient, marks the old one
	 * modifyStatus 0, and copies each of its courses with their detail contents. It then links the
	 * new patient to the cached group through a Ref row.
	 */
	private void movingDataPatient() throws CancelException, SQLException,
			IOException {
		List<Integer> patientCaseNeedUploadIdList = queryNeedSyncIdList4Menzhen();
		for (Integer id : patientCaseNeedUploadIdList) {
			if (on_off) {
				throw new CancelException();
			}
			Patient patient = Patient.find(id);// 找到患者
			if (!StringUtils.isNotEmpty(patient.getServerId())) {
				selvotec.sqlite.doctor.Patient newPatient = new selvotec.sqlite.doctor.Patient();
				newPatient.setName(isEmpty(patient.getName()));// 患者姓名
				// An old sex value of "0" maps to the first literal, and any other value maps to
				// the second.
				newPatient.setSex(isEmpty((patient.getSex().equals("0") ? "男"
						: "女")));// 性别
				newPatient.setAge("");// 患者年龄
				// The old age field is parsed as a yyyy-MM-dd date, so an age that does not have
				// that shape yields 0 as well.
				newPatient.setBirthday(getStringToDate("yyyy-MM-dd",
						patient.getAge()));// 生日//没有时返回0
				newPatient.setProvince(isEmpty(patient.getProvince()));// 所在省份
				newPatient.setCity(isEmpty(patient.getCity()));// 所在市
				newPatient.setPhone(isEmpty(patient.getPhone()));// 手机
				newPatient.setAddress(isEmpty(patient.getAddress()));// 详细地址
				newPatient.setMedicalCard(isEmpty(patient.getMedicalCard()));// 就诊卡号
				newPatient.setPatientIdCard(isEmpty(patient.getMedicalRecordId()));// 病例号
				newPatient.setSrc("");// 来源
				newPatient.setDiagnose(isEmpty(patient.getDiagnose()));// 诊断
				newPatient.setIsAttention(patient.getIsAttention());// 是否关注
				newPatient.setIsPatientCase(1);
				newPatient
						.setIsPatientSignin(0);
				newPatient.setIsInvited(0);// 没有邀约过
				newPatient.setCtime(getStringToDate("yyyy-MM-dd HH:mm:ss",
						patient.getCtime()));// 创建时间
				newPatient.setUtime(getStringToDate("yyyy-MM-dd HH:mm:ss",
						patient.getUtime()));// 修改时间
				newPatient.setType(1);
				// The returned local id is used both as patientId of every copied course and as
				// local_pid of the Ref.
				long localPid = getDaoSession().getPatientDao().insert(
						newPatient);// 插入数据库，获取本地id

				patient.setModifyStatus(0);
				HdfDBHelper.getInstance().getDao(Patient.class).update(patient);// 修改状态为0

				// 处理病程
				List<PatientCourse> patientCourses = patient
						.getPatientCourseList(true);
				for (PatientCourse course : patientCourses) {
					selvotec.sqlite.doctor.PatientCourse patientCourse = new selvotec.sqlite.doctor.PatientCourse();
					patientCourse.setCourseType(isEmpty(getPatientCourseType(course
							.getType())));

					patientCourse.setOccurDate(getStringToDate("yyyy-MM-dd",
							course.getOccurDate()));

					patientCourse.setMark(isEmpty(course.getRemark()));
					patientCourse.setType(1);
					patientCourse.setPatientId(localPid);

					long pc_id = getDaoSession().getPatientCourseDao().insert(
							patientCourse);// 获取病程本地id

					// 处理病程关联
					List<PatientCourseDetail> patientCourseDetailList = course
							.getPatientCourseDetailList();
					for (PatientCourseDetail patientCourseDetail : patientCourseDetailList) {
						List<PatientCourseDetailContent> patientCourseDetailContents = patientCourseDetail
								.getPatientCourseDetailContent();
						for (PatientCourseDetailContent pcdc : patientCourseDetailContents) {
							PatientCourseContent patientCourseContent = new PatientCourseContent();
							// RECORD and ATTACHMENT files are copied through DbUtils, the copy
							// path is stored, and that path is recorded in tempUrl. TEXT content
							// is kept as it is, and any other type leaves content unset.
							if ("RECORD".equals(pcdc.getType())) {
								VoiceEntity voiceEntity = new VoiceEntity();
								voiceEntity.url = pcdc.getContent();
								String url = DbUtils.copyVoice(voiceEntity);
								patientCourseContent.setContent(url.toString());
								tempUrl.add(url);
							} else if ("ATTACHMENT".equals(pcdc
									.getType())) {// 图片类型
								PhotoEntity photoEntity = new PhotoEntity();
								photoEntity.url = pcdc.getContent();
								String url = DbUtils.copyPhoto(photoEntity);
								patientCourseContent.setContent(url.toString());
								tempUrl.add(url);
							} else if ("TEXT".equals(pcdc.getType())) {
								patientCourseContent.setAttachId("");
								patientCourseContent.setContent(pcdc
										.getContent());
							}
							patientCourseContent.setPatientCourseId(pc_id);
							patientCourseContent
									.setContentType(pcdc.getType());
							// The record seconds are stored as a string for every content type,
							// not only RECORD.
							patientCourseContent.setSecond(String
									.valueOf(pcdc.getRecordSecond()));
							patientCourseContent.setScontent("");
							patientCourseContent.setPatientCourseId(pc_id);
							patientCourseContent.setCategoryName("未分类");
							patientCourseContent.setOccurDate(0L);
							patientCourseContent
									.setType(1);
							getDaoSession().getPatientCourseContentDao()
									.insert(patientCourseContent);
						}
					}
					// The update runs inside the old database's transaction, so the course's new
					// status is saved only if the whole move commits.
					course.setIsFinished(0);// 上传状态为0
					course.setModifyStatus(0);
					HdfDBHelper.getInstance().getDao(PatientCourse.class)
							.update(course);// 修改data数据的状态
				}
				// The group is matched by its name literal with Type not 3. Its local id and its
				// sid are written into the Ref, which ties the new patient to that group.
				if (patientGroup == null) {
					patientGroup = getDaoSession().getPatientGroupDao()
							.queryBuilder()
							.where(PatientGroupDao.Properties.Name.eq("未分组"),
									PatientGroupDao.Properties.Type.notEq(3))
							.unique();
				}
				Ref ref = new Ref();
				ref.setLocal_pid(localPid);
				ref.setLocal_gid(patientGroup.getId());
				ref.setGid(patientGroup.getSid());
				ref.setPtype("2");
				ref.setType(1);
				getDaoSession().getRefDao().insert(ref);
			}
		}
	}

	/**
	 * Copies each old course that needs syncing into a new course. The new course sets pid to the
	 * owning patient's serverId instead of a local patientId, and its detail contents are copied
	 * the same way as in movingDataPatient. The old course is then marked with isFinished 0 and
	 * modifyStatus 0.
	 */
	private void movingPatientCourse() throws CancelException, IOException,
			SQLException {
		List<Integer> patientCourseNeedUploadIdList = com.selvotec.android.doctor.entity.PatientCourse
				.queryNeedSyncIdList();
		for (Integer id : patientCourseNeedUploadIdList) {
			if (on_off) {
				throw new CancelException();
			}
			PatientCourse oldPatientCourse = PatientCourse.find(id);// 查询到需要同步的病程
			Patient patient = oldPatientCourse.getPatient();
			selvotec.sqlite.doctor.PatientCourse patientCourse = new selvotec.sqlite.doctor.PatientCourse();
			patientCourse.setCourseType(isEmpty(getPatientCourseType(oldPatientCourse
					.getType())));// 分类类型
			patientCourse.setOccurDate(getStringToDate("yyyy-MM-dd",
					oldPatientCourse.getOccurDate()));
			patientCourse.setMark(isEmpty(oldPatientCourse.getRemark()));
			patientCourse.setPid(patient.getServerId());// 服务器上的id
			patientCourse.setType(1);
			long pc_id = getDaoSession().getPatientCourseDao().insert(
					patientCourse);// 获取本地id

			// 处理病程关联
			List<PatientCourseDetail> patientCourseDetailList = oldPatientCourse
					.getPatientCourseDetailList();
			for (PatientCourseDetail patientCourseDetail : patientCourseDetailList) {
				List<PatientCourseDetailContent> patientCourseDetailContents = patientCourseDetail
						.getPatientCourseDetailContent();
				for (PatientCourseDetailContent pcdc : patientCourseDetailContents) {
					PatientCourseContent patientCourseContent = new PatientCourseContent();
					if ("RECORD".equals(pcdc.getType())) {
						VoiceEntity voiceEntity = new VoiceEntity();
						voiceEntity.url = pcdc.getContent();
						String url = DbUtils.copyVoice(voiceEntity);
						patientCourseContent.setContent(url.toString());
						tempUrl.add(url);
					} else if ("ATTACHMENT"
							.equals(pcdc.getType())) {// 图片类型
						PhotoEntity photoEntity = new PhotoEntity();
						photoEntity.url = pcdc.getContent();
						String url = DbUtils.copyPhoto(photoEntity);
						patientCourseContent.setContent(url.toString());
						tempUrl.add(url);
					} else if ("TEXT".equals(pcdc.getType())) {
						patientCourseContent.setAttachId("");
						patientCourseContent.setContent(pcdc.getContent());
					}
					patientCourseContent.setContentType(pcdc.getType());
					patientCourseContent.setSecond(String.valueOf(pcdc
							.getRecordSecond()));
					patientCourseContent.setScontent("");
					patientCourseContent.setPatientCourseId(pc_id);
					patientCourseContent.setCategoryName("未分类");
					patientCourseContent.setOccurDate(0L);
					patientCourseContent.setType(1);
					getDaoSession().getPatientCourseContentDao().insert(
							patientCourseContent);
				}
			}
			oldPatientCourse.setIsFinished(0);// 上传状态为0
			oldPatientCourse.setModifyStatus(0);
			HdfDBHelper.getInstance().getDao(PatientCourse.class)
					.update(oldPatientCourse);// 修改data数据的状态
		}
	}

	// 把日期字符串转化为秒级时间戳，解析失败时返回0
	public static long getStringToDate(String format, String date) {
		long millisecondTime = 0;
		if (!StringUtils.isEmpty(date)) {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			Date d = new Date();
			try {
				d = sdf.parse(date);
			} catch (ParseException e) {
                return millisecondTime;
			}
			millisecondTime = d.getTime();
			millisecondTime /= 1000;
		}

		return millisecondTime;
	}

	// 获取病程的分类
	private String getPatientCourseType(String type) {
		// The old type string is turned into an id by PatientCourse.getFenLeiId, and that id then
		// goes through the mapping below.
		return switchDaoType(PatientCourse.getFenLeiId(type));
	}

	// 转化分类id值
	private String switchDaoType(int type_id) {
		String sType;
		// Ids 1 to 8 each map to their own label. Any other id, such as 0 or 9, falls back to the
		// same label as 1.
		switch (type_id) {
		case 1:
			sType = "首诊";
			break;
		case 2:
			sType = "复诊";
			break;
		case 3:
			sType = "手术";
			break;
		case 4:
			sType = "住院";
			break;
		case 5:
			sType = "出院";
			break;
		case 6:
			sType = "会诊";
			break;
		case 7:
			sType = "外院会诊";
			break;
		case 8:
			sType = "其他";
			break;
		default:
			sType = "首诊";
			break;
		}
		return sType;
	}

	/**
	 * 查询需要上传的门诊患者
	 */
	public static LinkedList<Integer> queryNeedSyncIdList4Menzhen() {
		// Selects the ids of the current user's patients that have type 1, an empty serverId,
		// modifyStatus 1 and isFinished 1. The user id is concatenated straight into the SQL text.
		LinkedList<Integer> idList = new LinkedList<Integer>();
		try {
			Dao<Patient, Integer> dao = HdfDBHelper.getInstance().getDao(
					Patient.class);
			GenericRawResults<String[]> rawResults = dao
					.queryRaw("select id from patients where doctorUserId= "
							+ User.getInstance().getUserId()
							+ " and type=1 and serverId = '' and modifyStatus=1"
							+ " and isFinished=1");
			for (String[] row : rawResults) {
				idList.add(Integer.valueOf(row[0]));
			}
			rawResults.close();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] Patient.queryNeedSyncIdList4Menzhen",
					e.getMessage());
		}
		return idList;
	}
}
