/*
 * Writes the server result of uploading one media item back to its local content row. The
 * BaseEntity's type picks the table (course content or suggestion content) and its id picks the
 * row; rows whose Type is 3 or whose ContentType is TEXT never match. On a match the row gets
 * server_id as AttachId, net_url as Content and, for a PhotoEntity, thumbnailUrl as Scontent, and
 * true is posted; every other outcome posts an error string.
 */
package com.selvotec.android.doctor.sqlite.sync;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseContentDao;
import selvotec.sqlite.doctor.PatientCourseSuggestionContent;
import selvotec.sqlite.doctor.PatientCourseSuggestionContentDao;

public abstract class ChangePatientCourseContentRequest extends BaseRequest<Boolean> {
    private BaseEntity mBaseEntity;

    /**
     * The entity is only stored here; nothing reads it until run.
     */
    public ChangePatientCourseContentRequest(BaseEntity baseEntity) {
        this.mBaseEntity = baseEntity;
    }

    @Override
    public void run() {
        try {
            if (mBaseEntity.type == BaseEntity.TYPE_MODEL.PATIENT_COURSE) {
                PatientCourseContentDao dao = getDaoSession().getPatientCourseContentDao();
                QueryBuilder<PatientCourseContent> patientCourseContentQueryBuilder = dao.queryBuilder();
                // greenDAO's unique() returns null when nothing matches and throws when several
                // rows match; the catch turns that into postError.
                PatientCourseContent patientCourseContent = patientCourseContentQueryBuilder.where(PatientCourseContentDao.Properties.Type.notEq(3), PatientCourseContentDao.Properties.Id.eq(mBaseEntity.id), PatientCourseContentDao.Properties.ContentType.notEq("TEXT")).unique();
                if (patientCourseContent != null) {
                    // A non-null AttachId takes the row out of the AttachId-is-null query in
                    // GetAllPatientCourseContentRequest, so the row is not listed again.
                    patientCourseContent.setAttachId(mBaseEntity.server_id);
                    patientCourseContent.setContent(mBaseEntity.net_url);
                    if (mBaseEntity instanceof PhotoEntity) {
                        patientCourseContent.setScontent(((PhotoEntity) mBaseEntity).thumbnailUrl);
                    }
                    dao.update(patientCourseContent);
                    post(true);
                    return;
                }

            } else if (mBaseEntity.type == BaseEntity.TYPE_MODEL.PATIENT_COURSE_SUGGESTION) {
                // Same matching rules and field updates as the course branch, applied to
                // suggestion content.
                QueryBuilder<PatientCourseSuggestionContent> patientCourseSuggestionContentQueryBuilder = this.getDaoSession().getPatientCourseSuggestionContentDao().queryBuilder();
                PatientCourseSuggestionContent patientCourseSuggestionContent = patientCourseSuggestionContentQueryBuilder.where(PatientCourseSuggestionContentDao.Properties.Type.notEq(3), PatientCourseSuggestionContentDao.Properties.Id.eq(mBaseEntity.id), PatientCourseSuggestionContentDao.Properties.ContentType.notEq("TEXT")).unique();
                if (patientCourseSuggestionContent != null) {
                    patientCourseSuggestionContent.setAttachId(mBaseEntity.server_id);
                    patientCourseSuggestionContent.setContent(mBaseEntity.net_url);
                    if (mBaseEntity instanceof PhotoEntity) {
                        patientCourseSuggestionContent.setScontent(((PhotoEntity) mBaseEntity).thumbnailUrl);
                    }
                    getDaoSession().getPatientCourseSuggestionContentDao().update(patientCourseSuggestionContent);
                    post(true);
                    return;
                }
            }
            // Reached when the type is neither model or no row matched; a null mBaseEntity throws
            // instead and reaches the catch.
            postError("Not found cache!");
        } catch (Exception e) {
            e.printStackTrace();
            postError(e.toString());
        }
    }
}
