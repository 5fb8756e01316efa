/*
 * Saves a new patient course and its content rows in the local store, all inside one database
 * transaction. It first looks up the patient by courseEntity.p_id, then inserts a PatientCourse of
 * type 1, then one PatientCourseContent per photo, voice or non-empty text entry, each pointing at
 * the new course id and at attachmentId. Voice files are copied first, and the copy paths are kept
 * in tempUrl so they can be removed if any insert throws. The outcome is posted as true or as an
 * error message.
 */
package com.selvotec.android.doctor.sqlite.create;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.sqlite.entity.CreatePatientCourseEntity;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseContentDao;
import selvotec.sqlite.doctor.PatientCourseDao;
import selvotec.sqlite.doctor.PatientDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class CreatePatientOnlineCourseRequest extends
		BaseRequest<Boolean> {
	private CreatePatientCourseEntity courseEntity;
	private boolean success;
	/**
	 * Holds the paths of the voice copies made in this run, so that the failure branch can delete
	 * them; it is cleared and set to null after a successful post.
	 */
	private List<String> tempUrl;

	PatientCourseContentDao patientCourseContentDao;
	PatientCourseDao patientCourseDao;
	PatientDao patientDao;
	private String attachmentId;

	public CreatePatientOnlineCourseRequest(
			CreatePatientCourseEntity courseEntity, String attachmentId) {
		this.courseEntity = courseEntity;
		this.success = false;
		this.tempUrl = new ArrayList<String>();
		this.attachmentId = attachmentId;
	}

	@Override
	public void run() {
		patientDao = getDaoSession().getPatientDao();
		QueryBuilder<Patient> qb = patientDao.queryBuilder();
		// Rows whose Type is 3 are excluded, so such a patient counts as not found and nothing is
		// written.
		Patient patient = qb.where(
				qb.and(PatientDao.Properties.Id.eq(courseEntity.p_id),
						PatientDao.Properties.Type.notEq(3))).unique();
		if (patient == null) {
			postError("没有找到患者");
			return;
		}
		// The transaction begins only after the lookup succeeds; the finally block always ends it,
		// and the inserts roll back unless setTransactionSuccessful was reached.
		getDaoSession().getDatabase().beginTransaction();
		try {
			long p_id = patient.getId();// 患者本地id
			patientCourseDao = getDaoSession().getPatientCourseDao();
			PatientCourse patientCourse = new PatientCourse();
			patientCourse.setCourseType(isEmpty(courseEntity.category));
			patientCourse.setOccurDate(courseEntity.time);
			patientCourse.setMark(isEmpty(courseEntity.remak));
			if (StringUtils.isNotBlank(courseEntity.createUserName)) {
				patientCourse.setCreateUserName(courseEntity.createUserName);
			}
			// Zero means no creator id was given, so the course keeps its default value.
			if (courseEntity.createUserId != 0) {
				patientCourse.setCreateUserId(courseEntity.createUserId);
			}
			patientCourse.setType(1);
			patientCourse.setPatientId(p_id);

			// The returned row id becomes the foreign key of every content row inserted below.
			long pc_id = patientCourseDao.insert(patientCourse);// 获取病程本地id
			patientCourseContentDao = getDaoSession()
					.getPatientCourseContentDao();
			String category = "未分类";
			if (courseEntity.baseEntities != null) {
				for (BaseEntity baseEntity : courseEntity.baseEntities) {
					PatientCourseContent pcc = new PatientCourseContent();
					if (baseEntity instanceof PhotoEntity) {
						pcc.setContentType("ATTACHMENT");
						String url = baseEntity.url;
						pcc.setContent(url.toString());
						pcc.setScontent(((PhotoEntity) baseEntity).thumbnailUrl);
						// The photo is stored by its own path, not copied, so a failure must not
						// delete it: only copies go into tempUrl.
					} else if (baseEntity instanceof VoiceEntity) {
						pcc.setContentType("RECORD");
						String url = DbUtils
								.copyVoice((VoiceEntity) baseEntity);
						pcc.setContent(url.toString());
						pcc.setSecond(isEmpty(((VoiceEntity) baseEntity).time));
						tempUrl.add(url.toString());

					} else if (baseEntity instanceof InputEntity) {
						// Empty text entries are skipped entirely, so they produce no TEXT row.
						if (StringUtils.isEmpty(((InputEntity) baseEntity).content)) {
							continue;
						}
						pcc.setContentType("TEXT");
						pcc.setContent(((InputEntity) baseEntity).content);
						pcc.setSecond("");
					}
					pcc.setAttachId(attachmentId);
					pcc.setPatientCourseId(pc_id);
					pcc.setCategoryName(category);
					pcc.setOccurDate(0L);
					pcc.setType(1);

					patientCourseContentDao.insert(pcc);
				}
			}
			// The flag must be set before endTransaction runs in finally, which is what makes the
			// inserts commit.
			getDaoSession().getDatabase().setTransactionSuccessful();
			post(true);
			tempUrl.clear();
			tempUrl = null;
		} catch (Exception e) {
			// Only the voice copies recorded so far are deleted, and the database rows roll back
			// when finally ends the transaction.
			for (String url : tempUrl) {
				DbUtils.deleteFile(url); //删除文件
			}
			postError("创建失败:" + e.toString());
		} finally {
			getDaoSession().getDatabase().endTransaction();
		}
	}
}
