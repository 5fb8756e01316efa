/*
 * Collects the local media content rows that have no AttachId yet, course content first and
 * suggestion content second, and posts them as one BaseEntity list. Rows with Type 3 or
 * ContentType TEXT are skipped, the same filter that ChangePatientCourseContentRequest applies
 * when it later finds a row by id and type and writes AttachId back. Content is treated as a local
 * file path: if the file is missing or empty, the row is deleted instead of being returned.
 */
package com.selvotec.android.doctor.sqlite.sync;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseContentDao;
import selvotec.sqlite.doctor.PatientCourseSuggestionContent;
import selvotec.sqlite.doctor.PatientCourseSuggestionContentDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class GetAllPatientCourseContentRequest extends BaseRequest<List<BaseEntity>> {
    @Override
    public void run() {
        try {
            PatientCourseContentDao patientCourseContentDao = getDaoSession().getPatientCourseContentDao();
            QueryBuilder<PatientCourseContent> queryBuilder = patientCourseContentDao.queryBuilder();
            // list() loads every match into memory first, so deleting rows inside the loop below
            // does not disturb the iteration.
            List<PatientCourseContent> list = queryBuilder.where(PatientCourseContentDao.Properties.Type.notEq(3), PatientCourseContentDao.Properties.AttachId.isNull(), PatientCourseContentDao.Properties.ContentType.notEq("TEXT")).list();
            List<BaseEntity> entities = new ArrayList<BaseEntity>();

            for (PatientCourseContent patientCourseContent : list) {
                // The check and the delete happen together: a row whose file is gone is removed
                // for good, not just left out of this result.
                if (checkCourseEntity(patientCourseContentDao, patientCourseContent)) {
                    BaseEntity baseEntity;
                    // ContentType picks the class: ATTACHMENT gives a PhotoEntity, RECORD gives a
                    // VoiceEntity whose time is copied from getSecond(), and any other non-TEXT
                    // value gives a plain BaseEntity.
                    if ("ATTACHMENT".equals(patientCourseContent.getContentType())) {
                        baseEntity = new PhotoEntity();
                    } else if ("RECORD".equals(patientCourseContent.getContentType())) {
                        baseEntity = new VoiceEntity();
                        ((VoiceEntity) baseEntity).time = patientCourseContent.getSecond();
                    } else {
                        baseEntity = new BaseEntity();
                    }
                    // Example: an ATTACHMENT row with id 12 and a 40,000-byte file yields a
                    // PhotoEntity with id 12, url set to that file path, and type PATIENT_COURSE.
                    baseEntity.id = patientCourseContent.getId();
                    baseEntity.url = patientCourseContent.getContent();
                    baseEntity.type = BaseEntity.TYPE_MODEL.PATIENT_COURSE;
                    entities.add(baseEntity);
                }
            }

            PatientCourseSuggestionContentDao patientCourseSuggestionContentDao = getDaoSession().getPatientCourseSuggestionContentDao();
            QueryBuilder<PatientCourseSuggestionContent> patientCourseSuggestionContentQueryBuilder = patientCourseSuggestionContentDao.queryBuilder();
            // Same filter as the course query, applied to suggestion content; these entries are
            // appended after all the course entries.
            List<PatientCourseSuggestionContent> suggestionContentList = patientCourseSuggestionContentQueryBuilder.where(PatientCourseSuggestionContentDao.Properties.Type.notEq(3), PatientCourseSuggestionContentDao.Properties.AttachId.isNull(), PatientCourseSuggestionContentDao.Properties.ContentType.notEq("TEXT")).list();

            for (PatientCourseSuggestionContent patientCourseSuggestionContent : suggestionContentList) {
                if (checkSuggestionEntity(patientCourseSuggestionContentDao, patientCourseSuggestionContent)) {
                    BaseEntity baseEntity;
                    if ("ATTACHMENT".equals(patientCourseSuggestionContent.getContentType())) {
                        baseEntity = new PhotoEntity();
                    } else if ("RECORD".equals(patientCourseSuggestionContent.getContentType())) {
                        baseEntity = new VoiceEntity();
                        ((VoiceEntity) baseEntity).time = patientCourseSuggestionContent.getSecond();
                    } else {
                        baseEntity = new BaseEntity();
                    }
                    baseEntity.id = patientCourseSuggestionContent.getId();
                    baseEntity.url = patientCourseSuggestionContent.getContent();
                    baseEntity.type = BaseEntity.TYPE_MODEL.PATIENT_COURSE_SUGGESTION;
                    entities.add(baseEntity);
                }
            }
            // When nothing qualifies, an empty list is posted, not an error.
            post(entities);
        } catch (Exception e) {
            postError(e.toString());
        }
    }

    private boolean checkCourseEntity(PatientCourseContentDao patientCourseContentDao, PatientCourseContent patientCourseContent) {
        if (!checkFile(patientCourseContent.getContent())) {
            patientCourseContentDao.delete(patientCourseContent);
            return false;
        } else {
            return true;
        }
    }

    private boolean checkSuggestionEntity(PatientCourseSuggestionContentDao patientCourseSuggestionContentDao, PatientCourseSuggestionContent patientCourseSuggestionContent) {
        if (!checkFile(patientCourseSuggestionContent.getContent())) {
            patientCourseSuggestionContentDao.delete(patientCourseSuggestionContent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * new File throws NullPointerException for a null Content, which ends run through the catch;
     * rows already deleted in this pass stay deleted and no list is posted.
     */
    private boolean checkFile(String filePath) {
        File file = new File(filePath);
        return file.exists() && file.length() > 0;
    }
}
