/*
 * Counts, across nine greenDAO tables, the rows that still lack a server id, and reports the total
 * through post or the exception text through postError. Before counting, it sets GROUP_TYPE to 1
 * on the patient group named by the literal in the update call, then deletes any group with that
 * name whose SID is an empty string. Every table uses the same filter, Type not equal to 3 and Sid
 * null, which is also the selection SetServerIdsRequest uses when it assigns ids.
 */
package com.selvotec.android.doctor.sqlite.sync;

import android.content.ContentValues;

import com.cloudwise.agent.app.mobile.g2.SQLiteDatabaseInjector;
import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseContentDao;
import selvotec.sqlite.doctor.PatientCourseDao;
import selvotec.sqlite.doctor.PatientCourseSuggestionContentDao;
import selvotec.sqlite.doctor.PatientCourseSuggestionDao;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;
import selvotec.sqlite.doctor.Ref;
import selvotec.sqlite.doctor.RefDao;
import selvotec.sqlite.doctor.ScheduleDao;

public abstract class GetNeedUploadCountRequest extends BaseRequest<Long> {
    PatientGroupDao patientGroupDao;
    PatientDao patientDao;
    RefDao refDao;
    PatientCourseDao patientCourseDao;
    PatientCourseContentDao patientCourseContentDao;
    PatientRefDao patientRefDao;
    /**
     * Holds the sum of the nine counts; it is read only when it is posted right after being
     * computed.
     */
    private long sum_count;
    @Override
    public void run() {
        try
        {
            ContentValues insert_table = new ContentValues();
            insert_table.put("GROUP_TYPE", 1);
            // The update runs before the delete, so every group with this name gets GROUP_TYPE 1
            // and only the ones whose SID is an empty string are then removed. Both calls run
            // before the counts, so the PatientGroup count sees the table in its final state.
            SQLiteDatabaseInjector.update(getDaoSession().getDatabase(), "PATIENT_GROUP", insert_table, "NAME = ?", new String[]{"未分组"});
            SQLiteDatabaseInjector.delete(getDaoSession().getDatabase(), "PATIENT_GROUP", "NAME = ? AND SID = ''", new String[]{"未分组"});


            refDao = getDaoSession().getRefDao();
            QueryBuilder<Ref> refqb = refDao.queryBuilder();
            // Each count is a SELECT COUNT over rows whose Type is not 3 and whose Sid is null. A
            // row with an empty-string Sid is not null, so it is not counted.
            long refCount = refqb.where(RefDao.Properties.Type.notEq(3), RefDao.Properties.Sid.isNull()).count();

            patientGroupDao= getDaoSession().getPatientGroupDao();
            QueryBuilder<PatientGroup> pgqb = patientGroupDao.queryBuilder();
            long pgCount = pgqb.where(PatientGroupDao.Properties.Type.notEq(3),PatientGroupDao.Properties.Sid.isNull() ).count();


            patientDao  = getDaoSession().getPatientDao();
            QueryBuilder<Patient> pqb = patientDao.queryBuilder();
            long pCount = pqb.where(PatientDao.Properties.Type.notEq(3),PatientDao.Properties.Sid.isNull()).count();

            patientCourseDao = getDaoSession().getPatientCourseDao();
            QueryBuilder<PatientCourse> pcqb = patientCourseDao.queryBuilder();
            long pcCount = pcqb.where(PatientCourseDao.Properties.Type.notEq(3), PatientCourseDao.Properties.Sid.isNull()).count();

            patientCourseContentDao = getDaoSession().getPatientCourseContentDao();
            QueryBuilder<PatientCourseContent> pccqb = patientCourseContentDao.queryBuilder();
            long pccCount = pccqb.where(PatientCourseContentDao.Properties.Type.notEq(3), PatientCourseContentDao.Properties.Sid.isNull()).count();

            patientRefDao = getDaoSession().getPatientRefDao();
            QueryBuilder<PatientRef> prqb = patientRefDao.queryBuilder();
            long prCount = prqb.where(PatientRefDao.Properties.Type.notEq(3), PatientRefDao.Properties.Sid.isNull()).count();

            ScheduleDao scheduleDao = getDaoSession().getScheduleDao();
            long scheduleCount = scheduleDao.queryBuilder().where(ScheduleDao.Properties.Type.notEq(3), ScheduleDao.Properties.Sid.isNull()).count();

            PatientCourseSuggestionDao suggestionDao = getDaoSession().getPatientCourseSuggestionDao();
            long suggestionCount = suggestionDao.queryBuilder().where(PatientCourseSuggestionDao.Properties.Type.notEq(3), PatientCourseSuggestionDao.Properties.Sid.isNull()).count();

            PatientCourseSuggestionContentDao suggestionContentDao = getDaoSession().getPatientCourseSuggestionContentDao();
            long suggestionContentCount = suggestionContentDao.queryBuilder().where(PatientCourseSuggestionContentDao.Properties.Type.notEq(3), PatientCourseSuggestionContentDao.Properties.Sid.isNull()).count();

            // Adds the nine long counts. For example, 2 patients, 1 group and 3 courses with every
            // other table at 0 gives 6, the number of rows SetServerIdsRequest selects for ids.
            sum_count =refCount+pgCount+ pCount+pcCount+pccCount+prCount+scheduleCount + suggestionCount+suggestionContentCount;

            post(sum_count);
        }
        catch (Exception e)
        {
            // Any failure, including a database error from the raw update or delete, reports only
            // the exception's toString text and posts no count.
            postError(e.toString());
        }
    }
}
