/*
 * Tells whether any local row still has a Type other than 0. Nine tables are counted one after
 * another, from Ref to PatientCourseSuggestionContent. The first non-zero count posts true and
 * stops; false is posted only when all nine counts are zero. These are the same nine tables that
 * DelAllDataRequest empties. Each count is logged through UtilLog, so the log shows how far the
 * scan got before it stopped.
 */
package com.selvotec.android.doctor.sqlite.sync;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseContentDao;
import selvotec.sqlite.doctor.PatientCourseDao;
import selvotec.sqlite.doctor.PatientCourseSuggestion;
import selvotec.sqlite.doctor.PatientCourseSuggestionContent;
import selvotec.sqlite.doctor.PatientCourseSuggestionContentDao;
import selvotec.sqlite.doctor.PatientCourseSuggestionDao;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;
import selvotec.sqlite.doctor.Ref;
import selvotec.sqlite.doctor.RefDao;
import selvotec.sqlite.doctor.Schedule;
import selvotec.sqlite.doctor.ScheduleDao;

public abstract class CheckLocalSqliteIsUpload extends BaseRequest<Boolean> {
    /**
     * Package-private DAO fields that run assigns only as it reaches each step; after an early
     * true on a first run, the fields for later tables are still null.
     */
    RefDao refDao;
    PatientGroupDao patientGroupDao;
    PatientDao patientDao;
    PatientCourseDao patientCourseDao;
    PatientCourseContentDao patientCourseContentDao;
    PatientRefDao patientRefDao;

    @Override
    public void run() {
        try {
            refDao = getDaoSession().getRefDao();
            QueryBuilder<Ref> refQueryBuilder = refDao.queryBuilder();
            // The filter compiles to SQL Type <> 0, so rows whose Type is NULL are not counted;
            // count() runs a COUNT query without loading any rows.
            long refCount = refQueryBuilder.where(RefDao.Properties.Type.notEq(0)).count();
            UtilLog.i("ref count = " + refCount);
            // Example: with no Ref row of non-zero Type and two PatientGroup rows of Type 1, the
            // log shows ref count = 0 and then patient group count = 2, true is posted, and the
            // patient, course and later tables are never queried.
            if (refCount > 0) {
                post(true);
                return;
            }

            patientGroupDao = getDaoSession().getPatientGroupDao();
            QueryBuilder<PatientGroup> patientGroupQueryBuilder = patientGroupDao.queryBuilder();
            long groupCount = patientGroupQueryBuilder.where(PatientGroupDao.Properties.Type.notEq(0)).count();
            UtilLog.i("patient group count = " + groupCount);
            if (groupCount > 0) {
                post(true);
                return;
            }
            patientDao = getDaoSession().getPatientDao();
            QueryBuilder<Patient> patientQueryBuilder = patientDao.queryBuilder();
            long patientCount = patientQueryBuilder.where(PatientDao.Properties.Type.notEq(0)).count();
            UtilLog.i("patient count = " + patientCount);
            if (patientCount > 0) {
                post(true);
                return;
            }
            patientCourseDao = getDaoSession().getPatientCourseDao();
            QueryBuilder<PatientCourse> patientCourseQueryBuilder = patientCourseDao.queryBuilder();
            long pCourseCount = patientCourseQueryBuilder.where(PatientCourseDao.Properties.Type.notEq(0)).count();
            UtilLog.i("patient course = " + pCourseCount);
            if (pCourseCount > 0) {
                post(true);
                return;
            }
            patientCourseContentDao = getDaoSession().getPatientCourseContentDao();
            QueryBuilder<PatientCourseContent> patientCourseContentQueryBuilder = patientCourseContentDao.queryBuilder();
            long pCourseContentCount = patientCourseContentQueryBuilder.where(PatientCourseContentDao.Properties.Type.notEq(0)).count();
            UtilLog.i("patient course content = " + pCourseContentCount);
            if (pCourseContentCount > 0) {
                post(true);
                return;
            }
            patientRefDao = getDaoSession().getPatientRefDao();
            QueryBuilder<PatientRef> patientRefQueryBuilder = patientRefDao.queryBuilder();
            long patientRefCount = patientRefQueryBuilder.where(PatientRefDao.Properties.Type.notEq(0)).count();
            UtilLog.i("patient ref  = " + patientRefCount);
            if (patientRefCount > 0) {
                post(true);
                return;
            }
            // From here on the DAOs are locals rather than fields, so nothing outside run keeps a
            // reference to them.
            ScheduleDao scheduleDao = getDaoSession().getScheduleDao();
            QueryBuilder<Schedule> scheduleQueryBuilder = scheduleDao.queryBuilder();
            long scheduleCount = scheduleQueryBuilder.where(ScheduleDao.Properties.Type.notEq(0)).count();
            UtilLog.i("schedule count = " + scheduleCount);
            if (scheduleCount > 0) {
                post(true);
                return;
            }
            PatientCourseSuggestionDao patientCourseSuggestionDao = getDaoSession().getPatientCourseSuggestionDao();
            QueryBuilder<PatientCourseSuggestion> queryBuilder = patientCourseSuggestionDao.queryBuilder();
            long patientCourseSuggestionCount = queryBuilder.where(PatientCourseSuggestionDao.Properties.Type.notEq(0)).count();
            UtilLog.i("suggestion count = " + patientCourseSuggestionCount);
            if (patientCourseSuggestionCount > 0) {
                post(true);
                return;
            }

            PatientCourseSuggestionContentDao patientCourseSuggestionContentDao = getDaoSession().getPatientCourseSuggestionContentDao();
            QueryBuilder<PatientCourseSuggestionContent> patientCourseSuggestionContentQueryBuilder = patientCourseSuggestionContentDao.queryBuilder();
            long patientCourseSuggestionContentCount = patientCourseSuggestionContentQueryBuilder.where(PatientCourseSuggestionContentDao.Properties.Type.notEq(0)).count();
            UtilLog.i("suggestion content count = " + patientCourseSuggestionContentCount);
            if (patientCourseSuggestionContentCount > 0) {
                post(true);
                return;
            }

            // Reached only when all nine counts are 0, which includes the case where every table
            // is empty.
            post(false);
        } catch (Exception e) {
            // Any exception, such as a database error, goes out through postError with its
            // toString instead of as a Boolean.
            postError(e.toString());
        }
    }
}
