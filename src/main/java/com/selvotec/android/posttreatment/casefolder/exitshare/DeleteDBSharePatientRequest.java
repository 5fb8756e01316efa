/*
 * Deletes one shared patient from the local greenDAO database, along with the patient's PatientRef
 * rows, every course and every course's content rows. run first checks that no sync is running. It
 * then calls runDB, which calls deleteCourse to look the patient up, open a transaction and remove
 * the rows children first. runDB then marks the transaction successful and posts true. The
 * beginTransaction flag links deleteCourse and run, so the finally block in run ends the
 * transaction only when deleteCourse has opened one.
 */
package com.selvotec.android.posttreatment.casefolder.exitshare;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.async.SynState;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;

import java.util.List;

/**
 *
 * 删除共享来的病人
 */
public class DeleteDBSharePatientRequest extends BaseRequest<Boolean> {

    /**
     * Local id of the patient to delete, matched against PatientDao Id in deleteCourse.
     */
    long pid;
    /**
     * deleteCourse sets this just before it opens the transaction, so the finally block in run
     * calls endTransaction only after beginTransaction has really been called.
     */
    protected boolean beginTransaction = false;

    public DeleteDBSharePatientRequest(long pid) {
        this.pid = pid;
    }

    @Override
    public void run() {

        try {

            // Refuses to touch the tables while a sync is in progress and reports synConflict
            // instead of deleting anything.
            if (SynState.isRuning()) {
                postError("synConflict");
                return;
            }

            runDB();


        } catch (Exception e) {
            // setTransactionSuccessful is never reached after an exception, so endTransaction in
            // finally rolls back every delete made so far.
            postError(e.toString());
        } finally {
            if (beginTransaction) {
                getDaoSession().getDatabase().endTransaction();
            }
        }
    }


    private void runDB() {
        deleteCourse();

        // Must come after all deletes in deleteCourse and before endTransaction in run's finally;
        // without it the deletions would be rolled back.
        getDaoSession().getDatabase().setTransactionSuccessful();
        post(true);
    }

    @Override
    public void onCallBack(Boolean aBoolean) {
    }


    /**
     * 删除病程及病人
     */
    private void deleteCourse() {

        PatientDao patientDao = getDaoSession().getPatientDao();
        QueryBuilder<Patient> patientQueryBuilder = patientDao.queryBuilder();
        // Finds the patient by id and skips any row whose Type is 3; unique returns null when no
        // row matches.
        Patient patient = patientQueryBuilder.where(patientQueryBuilder.and(PatientDao.Properties.Id.eq(pid),
                PatientDao.Properties.Type.notEq(3))).unique();

        if (patient == null) {
            postError("找不到患者");
            return;
        }
        beginTransaction = true;
        getDaoSession().getDatabase().beginTransaction();

        PatientRefDao patientRefDao = getDaoSession().getPatientRefDao();
        QueryBuilder<PatientRef> patientRefQueryBuilder = patientRefDao.queryBuilder();
        // Each PatientRef is tied to the patient through Local_cid, which holds the patient's
        // local id.
        List<PatientRef> patientRefs = patientRefQueryBuilder.where(PatientRefDao.Properties.Local_cid.eq(patient.getId())).list();

        if (patientRefs != null) {
            for (PatientRef patientRef : patientRefs) {
                getDaoSession().getPatientRefDao().delete(patientRef);
            }
        }


        // Contents are deleted before their course and courses before the patient, so no child row
        // is left pointing at a removed parent.
        List<PatientCourse> patientCourses = patient.getPatientCourses();

        if (patientCourses != null) {
            for (PatientCourse patientCourse : patientCourses) {
                List<PatientCourseContent> patientCourseContentList = patientCourse.getPatientCourseContents();
                if (patientCourseContentList != null) {
                    for (PatientCourseContent patientCourseContent : patientCourseContentList) {
                        getDaoSession().getPatientCourseContentDao().delete(patientCourseContent);
                    }
                }

                getDaoSession().getPatientCourseDao().delete(patientCourse);

            }
        }

        getDaoSession().getPatientDao().delete(patient);

    }


}
