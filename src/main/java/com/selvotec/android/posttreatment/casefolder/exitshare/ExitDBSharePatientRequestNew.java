/*
 * Ends a shared patient's sharing in the local database: depending on the type flag, it either
 * turns the patient into a local one or deletes it. run finds the patient by id, excluding Type 3,
 * and passes it to runDb. runDb opens a transaction, deletes the patient's PatientRef rows, calls
 * updateCourse or deleteCourse, then marks the transaction successful and posts true. Once the
 * patient is found, run's finally always ends the transaction, so a failure inside runDb rolls
 * every change back. The class is abstract, so subclasses supply whatever BaseRequest still leaves
 * abstract.
 */
package com.selvotec.android.posttreatment.casefolder.exitshare;

import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;

import java.util.List;

public abstract class ExitDBSharePatientRequestNew extends BaseRequest<Boolean> {
    long pid;

    //true 转本地病人，false 删除本地病人；
    boolean type;
    //是否把共享的病人设置到哪个文件夹
    int dbType;

    /**
     * dbType is the value written into Type on the patient, its courses and their contents when
     * type is true; it is not read when type is false.
     */
    public ExitDBSharePatientRequestNew(long pid, boolean type, int dbType) {
        this.pid = pid;
        this.type = type;
        this.dbType = dbType;
    }

    @Override
    public void run() {

        PatientDao patientDao = getDaoSession().getPatientDao();
        QueryBuilder<Patient> patientQueryBuilder = patientDao.queryBuilder();
        Patient patient = patientQueryBuilder.where(patientQueryBuilder.and(PatientDao.Properties.Id.eq(pid),
                PatientDao.Properties.Type.notEq(3))).unique();

        // With no matching patient the method returns before any transaction is opened, so the
        // finally block below is never reached in that case.
        if (patient == null) {
            postError("找不到患者");
            return;
        }
        //开启事务
        try {
            runDb(patientDao, patient);
        } catch (Exception e) {
            postError(e.toString());
        } finally {
            // If runDb threw before setTransactionSuccessful, this rolls back the ref deletions
            // and every update or delete made in either branch.
            getDaoSession().getDatabase().endTransaction();
        }

    }

    /**
     * 执行数据库操作
     *
     * @param patientDao
     * @param patient
     */
    private void runDb(final PatientDao patientDao, final Patient patient) {
        // The transaction is opened here rather than in run, so it wraps the ref deletions and the
        // chosen branch together.
        getDaoSession().getDatabase().beginTransaction();
        PatientRefDao patientRefDao = getDaoSession().getPatientRefDao();
        QueryBuilder<PatientRef> patientRefQueryBuilder = patientRefDao.queryBuilder();
        List<PatientRef> patientRefs = patientRefQueryBuilder.where(PatientRefDao.Properties.Local_cid.eq(patient.getId())).list();
        // Refs are removed in both branches, so afterwards no PatientRef whose Local_cid equals
        // the patient id remains.
        if (patientRefs != null) {
            for (PatientRef patientRef : patientRefs) {
                getDaoSession().getPatientRefDao().delete(patientRef);
            }
        }
        // Courses are loaded through the patient's to-many relation before branching, and both
        // branches walk this same list.
        List<PatientCourse> patientCourses = patient.getPatientCourses();
        if (type) {
            updateCourse(patientDao, patient, patientCourses, dbType);
        } else {
            deleteCourse(patient, patientCourses);
        }
        // Must follow both the ref deletions and the branch; endTransaction in run's finally then
        // commits.
        getDaoSession().getDatabase().setTransactionSuccessful();
        post(true);
    }

    /**
     * 删除病程及病人
     * @param patient
     * @param patientCourses
     */
    private void deleteCourse(final Patient patient, final List<PatientCourse> patientCourses) {
        // Uses the same child-first order as the delete request: each content, then its course,
        // then the patient itself.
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

    /**
     * 对共享病人修改病历及相关数据
     *
     * @param isFocus 病人及病历要设置的类型
     */
    private void updateCourse(final PatientDao patientDao, final Patient patient, final List<PatientCourse> patientCourses, final int isFocus) {
        // The patient row is updated first, then each content and course. For example, with dbType
        // 2 the patient, every course and every content all end with Type 2 and a null Sid.
        updatePatientShareMassage(patientDao, patient, isFocus);
        if (patientCourses != null) {
            for (PatientCourse patientCourse : patientCourses) {
                List<PatientCourseContent> patientCourseContentList = patientCourse.getPatientCourseContents();

                if (patientCourseContentList != null) {
                    for (PatientCourseContent patientCourseContent : patientCourseContentList) {
                        patientCourseContent.setType(isFocus);
                        // Contents lose both Sid and Cid, while courses below lose Sid and Pid and
                        // get creator id 0 with a null creator name.
                        patientCourseContent.setSid(null);
                        patientCourseContent.setCid(null);
                        getDaoSession().getPatientCourseContentDao().update(patientCourseContent);
                    }
                }
                patientCourse.setType(isFocus);
                patientCourse.setSid(null);
                patientCourse.setPid(null);
                patientCourse.setCreateUserId(0l);
                patientCourse.setCreateUserName(null);
                getDaoSession().getPatientCourseDao().update(patientCourse);

            }

        }
    }

    /**
     * 将所有共享信息以及部分客户端需要标记信息清除
     */
    private void updatePatientShareMassage(final PatientDao patientDao, final Patient patient, final int isFocus) {
        // Share time is reset to 0 rather than null, while the share user fields and Sid become
        // null.
        patient.setShareTime(0l);
        patient.setShareUserName(null);
        patient.setShareUserId(null);
        patient.setSid(null);
        patient.setType(isFocus);
        patientDao.update(patient);

    }
}
