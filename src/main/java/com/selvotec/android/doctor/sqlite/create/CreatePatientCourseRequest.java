/*
 * Adds a course record to an existing patient and then one content row for each photo, voice or
 * text entity in the request, all inside one database transaction. Photo and voice files are
 * copied first, and their paths are kept in tempUrl so the catch block can delete them when any
 * step fails. The patient is looked up by id, rows of Type 3 are ignored, and a missing patient
 * ends the request with an error before any transaction starts. The result is true on success or
 * an error message.
 */
package com.selvotec.android.doctor.sqlite.create;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.entity.User;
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

public abstract class CreatePatientCourseRequest extends BaseRequest<Boolean> {

	/**
	 * 创建病程
	 */
	PatientDao patientDao;

	PatientCourseDao patientCourseDao;

	PatientCourseContentDao patientCourseContentDao;

	private boolean bool;

	private List<String> tempUrl;

	private CreatePatientCourseEntity cpce;

	public CreatePatientCourseRequest(CreatePatientCourseEntity cpce) {
		this.cpce = cpce;
		bool = false;
		tempUrl = new ArrayList<String>();
	}

	@Override
	public void run() {

		patientDao = getDaoSession().getPatientDao();

		QueryBuilder<Patient> qb = patientDao.queryBuilder();
		Patient patient = qb.where(qb.and(PatientDao.Properties.Id.eq(cpce.p_id), PatientDao.Properties.Type.notEq(3)))
				.unique();
		// The early return comes before beginTransaction, so no transaction is left open on this
		// path.
		if (patient == null) {
			postError("没有找到患者");
			return;
		}

		try {
			long p_id = patient.getId();
			patientCourseDao = getDaoSession().getPatientCourseDao();
			PatientCourse patientCourse = new PatientCourse();
			patientCourse.setCourseType(isEmpty(cpce.category));
			// A time of 0 means now, in seconds; 5,500 ms since the epoch divided by 1000 gives 5.
			patientCourse.setOccurDate(0 == cpce.time ? (System.currentTimeMillis()) / 1000 : cpce.time);
			patientCourse.setCtime(System.currentTimeMillis() / 1000);
			patientCourse.setMark(isEmpty(cpce.remak));
			// A blank creator name or a zero creator id in the request falls back to the logged-in
			// user's name or id.
			if (StringUtils.isNotBlank(cpce.createUserName)) {
				patientCourse.setCreateUserName(cpce.createUserName);
			} else {
				patientCourse.setCreateUserName(User.getInstance().getUserName());
			}
			if (cpce.createUserId != 0) {
				patientCourse.setCreateUserId(cpce.createUserId);
			} else {
				patientCourse.setCreateUserId(User.getInstance().getUserId());
			}
			patientCourse.setType(1);
			patientCourse.setPatientId(p_id);
			// Everything before this line writes nothing, so a failure there has nothing to undo
			// apart from the catch block's check.
			getDaoSession().getDatabase().beginTransaction();
			// The course row id is the foreign key given to every content row.
			long pc_id = patientCourseDao.insert(patientCourse);

			// 创建病程内容
			patientCourseContentDao = getDaoSession().getPatientCourseContentDao();
			String category = "未分类";// 分类名

			if (cpce.baseEntities != null) {
				for (BaseEntity baseEntity : cpce.baseEntities) {
					PatientCourseContent pcc = new PatientCourseContent();
					if (baseEntity instanceof PhotoEntity) {
						pcc.setContentType("ATTACHMENT");
						String url = DbUtils.copyPhoto(((PhotoEntity) baseEntity));
						pcc.setContent(url.toString());
						pcc.setSecond("");
						// The path is recorded so the catch block can delete the copy if a later
						// insert fails.
						tempUrl.add(url.toString());// 添加文件目录地址
					} else if (baseEntity instanceof VoiceEntity) {
						pcc.setContentType("RECORD");
						String url = DbUtils.copyVoice(((VoiceEntity) baseEntity));
						pcc.setContent(url.toString());
						pcc.setSecond(isEmpty(((VoiceEntity) baseEntity).time));
						tempUrl.add(url.toString());// 添加文件目录地址
					} else if (baseEntity instanceof InputEntity) {
						// Text entities with empty content produce no row at all.
						if (StringUtils.isEmpty(((InputEntity) baseEntity).content)) {
							continue;
						}
						pcc.setContentType("TEXT");
						pcc.setContent((((InputEntity) baseEntity).content));
						pcc.setSecond("");
					}
					pcc.setScontent("");
					pcc.setPatientCourseId(pc_id);
					pcc.setCategoryName(category);
					// Content rows store an occur date of 0 instead of the course date.
					pcc.setOccurDate(0l);
					pcc.setType(1);
					patientCourseContentDao.insert(pcc);
				}
			}
			// A transaction wraps these inserts, so a failure part way rolls back the course row and
			// earlier content rows, and the files are removed.
			getDaoSession().getDatabase().setTransactionSuccessful();
			// Because the transaction was marked successful, ending it here commits the course and
			// all content rows together.
			getDaoSession().getDatabase().endTransaction();
			post(true);
			tempUrl.clear();
			tempUrl = null;
		} catch (Exception e) {
			// The check is needed because the exception may come before beginTransaction; ending
			// it unmarked rolls back the rows already inserted.
			if (getDaoSession().getDatabase().inTransaction()) {
				getDaoSession().getDatabase().endTransaction();
			}
			for (String url : tempUrl) {
				DbUtils.deleteFile(url);
			}
			postError("创建失败:" + e.toString());
		}
	}

}
