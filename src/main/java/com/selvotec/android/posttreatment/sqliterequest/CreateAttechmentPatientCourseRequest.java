/*
 * Adds a course record with photo attachments to one patient in the local database. run first
 * looks up the patient by id, excluding Type 3, then inserts one PatientCourse. Using the row id
 * that insert returns, it then inserts one PatientCourseContent for each PhotoEntity in the
 * entity's list. Success posts true, while a missing patient or any exception during the inserts
 * posts an error message instead. The class is abstract, so it is used through a subclass.
 */
package com.selvotec.android.posttreatment.sqliterequest;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.sqlite.entity.CreatePatientCourseEntity;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientDao;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class CreateAttechmentPatientCourseRequest extends BaseRequest<Boolean> {

	private CreatePatientCourseEntity mCreatePatientCourseEntity;
	private String mAttachmentId;
	/**
	 * Starts as the entity's p_id and is reassigned in run to the id of the patient found, before
	 * any insert reads it.
	 */
	private long mPatientId;
	public CreateAttechmentPatientCourseRequest(CreatePatientCourseEntity createPatientCourseEntity, String attachmentId) {
		mCreatePatientCourseEntity = createPatientCourseEntity;
		mAttachmentId = attachmentId;
		mPatientId = mCreatePatientCourseEntity.p_id;
	}

	@Override
	public void run() {
		QueryBuilder<Patient> queryBuilder = getDaoSession().getPatientDao().queryBuilder();
		// Type 3 patients count as absent: the lookup needs both a matching id and a Type other
		// than 3, and unique returns null when no row matches.
		Patient unqiue = queryBuilder.where(queryBuilder.and(PatientDao.Properties.Id.eq(mCreatePatientCourseEntity.p_id), PatientDao.Properties.Type.notEq(3))).unique();
		if (unqiue == null) {
			// The message means "patient not found"; no course rows are written in this case.
			postError("没有找到患者");
			return;
		}
		try {
			mPatientId = unqiue.getId();
			// The course insert must come first because its returned row id links every content
			// row to it.
			long patientCourseId = createPatientCourse(mCreatePatientCourseEntity);
			createPatientCourseContent(mCreatePatientCourseEntity, patientCourseId);
			post(true);
		} catch (Exception e) {
			postError("创建失败:" + e.toString());
		}

	}

	private long createPatientCourse(CreatePatientCourseEntity createPatientCourseEntity) {
		PatientCourse patientCourse = new PatientCourse();
		patientCourse.setCourseType(isEmpty(createPatientCourseEntity.category));
		patientCourse.setOccurDate(createPatientCourseEntity.time);
		patientCourse.setMark(isEmpty(createPatientCourseEntity.remak));
		patientCourse.setType(1);
		patientCourse.setPatientId(mPatientId);
		patientCourse.setCtime(createPatientCourseEntity.time);
		// The creator's name and id fall back to the logged-in user independently: a blank name or
		// an id of 0 selects the User singleton's value. For example, a blank name with id 42
		// stores the current user's name together with 42.
		if (StringUtils.isNotBlank(createPatientCourseEntity.createUserName)) {
			patientCourse.setCreateUserName(createPatientCourseEntity.createUserName);
		} else {
			patientCourse.setCreateUserName(User.getInstance().getUserName());
		}
		if (createPatientCourseEntity.createUserId != 0) {
			patientCourse.setCreateUserId(createPatientCourseEntity.createUserId);
		} else {
			patientCourse.setCreateUserId(User.getInstance().getUserId());
		}
		// insert returns the new row id, which run passes on as patientCourseId.
		return getDaoSession().getPatientCourseDao().insert(patientCourse);
	}

	private long createPatientCourseContent(CreatePatientCourseEntity createPatientCourseEntity, long patientCourseid) {
		long result = 0;
		// A null list means a course with no content, so 0 is returned without touching the
		// database.
		if (mCreatePatientCourseEntity.baseEntities == null) {
			return result;
		}
		List<BaseEntity> baseEntities = mCreatePatientCourseEntity.baseEntities;
		int size = baseEntities.size();
		BaseEntity baseEntity = null;
		for (int i = 0; i < size; i++) {
			baseEntity = baseEntities.get(i);
			// Only PhotoEntity items produce rows; any other BaseEntity in the list is skipped.
			if (baseEntity instanceof PhotoEntity) {
				PatientCourseContent patientCourseContent = new PatientCourseContent();
				patientCourseContent.setContentType("ATTACHMENT");
				patientCourseContent.setContent(baseEntity.url.toString());
				patientCourseContent.setScontent(((PhotoEntity)baseEntity).thumbnailUrl);
				patientCourseContent.setSecond("");
				patientCourseContent.setAttachId(mAttachmentId);
				patientCourseContent.setPatientCourseId(patientCourseid);
				patientCourseContent.setCategoryName("未分类");
				// The content's occur date is the current time in seconds, whereas the course
				// takes the entity's time.
				patientCourseContent.setOccurDate(System.currentTimeMillis() / 1000);
				patientCourseContent.setType(1);
				result = getDaoSession().getPatientCourseContentDao().insert(patientCourseContent);
			}
		}
		// Returns the row id of the last content inserted, or 0 when none of the items were
		// photos; run ignores this value.
		return result;
	}
}
