/*
 * Applies an edit to one patient's course record inside a single database transaction, and reports
 * true or an error message through the BaseRequest post methods. run first checks that the patient
 * exists and is not of type 3, that the course exists, and that the course belongs to that
 * patient. It then removes or marks the contents listed for deletion and updates edited text
 * contents. Next it inserts new photo, voice and text contents, and last it rewrites the course's
 * own fields. Media copied for new contents is tracked so it can be removed if anything throws
 * before the commit.
 */
package com.selvotec.android.doctor.sqlite.update;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.sqlite.entity.EditPatientCourseEntity;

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

public abstract class EditPatientCourseRequest extends BaseRequest<Boolean> {
    /**
     * Edit description supplied by the caller: patient and course ids, entities to delete,
     * entities to keep or add, and the course's category, time and remark.
     */
    private EditPatientCourseEntity epce;

    public EditPatientCourseRequest(EditPatientCourseEntity cpce) {
        this.epce = cpce;
        this.bool = false;
        this.tempUrl = new ArrayList<String>();
    }

    private boolean bool;
    /**
     * Paths of media copied during this run; only the catch block reads them, to delete files
     * whose rows were rolled back.
     */
    private List<String> tempUrl;

    @Override
    public void run() {
        patientDao = getDaoSession().getPatientDao();
        patientCourseDao = getDaoSession().getPatientCourseDao();
        patientCourseContentDao = getDaoSession().getPatientCourseContentDao();
        QueryBuilder<Patient> qb = patientDao.queryBuilder();
        // Patients whose type is 3 are treated as absent; 3 is also the value this request writes
        // on contents it marks as deleted.
        qb.where(qb.and(PatientDao.Properties.Id.eq(epce.p_id), PatientDao.Properties.Type.notEq(3)));
        Patient patient = qb.unique();
        if (patient == null) {
            postError("没有找到患者");
        } else {
            QueryBuilder<PatientCourse> pc = patientCourseDao.queryBuilder();
            PatientCourse patientCourse = pc.where(PatientCourseDao.Properties.Id.eq(epce.course_id)).unique();
            if (patientCourse == null) {
                postError("没有找到备注信息");
            } else {
                // Rejects a course id that belongs to a different patient, and nothing is written
                // in that case.
                if (patientCourse.getPatientId() == epce.p_id) {
                    // Every write below sits between beginTransaction and the endTransaction in
                    // finally. They are committed only if setTransactionSuccessful is reached, so
                    // any early return or exception rolls all of them back.
                    getDaoSession().getDatabase().beginTransaction();
                    try {
                        for (BaseEntity entity : epce.deleteEntites) {
                            PatientCourseContent patientCourseContent = patientCourseContentDao.queryBuilder().where(PatientCourseContentDao.Properties.Id.eq(entity.id)).unique();
                            if (patientCourseContent != null) {
                                // Rows with no sid are removed outright; rows with a sid are kept
                                // and set to type 3 instead.
                                if (StringUtils.isEmpty(patientCourseContent.getSid())) {
                                    patientCourseContentDao.delete(patientCourseContent);
                                } else {
                                    patientCourseContent.setType(3);
                                    patientCourseContentDao.update(patientCourseContent);
                                }
                            } else {
                                // One missing id aborts the whole edit: returning skips the
                                // commit, so the finally block rolls back any deletions this loop
                                // already made.
                                postError("需删除资源没有");
                                return;
                            }
                        }

                        for (BaseEntity entity : epce.baseEntities) {
                            // Existing text contents are updated in place with the new text and
                            // the current time in seconds; a row with a sid is also set to type 2.
                            if (entity instanceof InputEntity) {
                                PatientCourseContent patientCourseContent = patientCourseContentDao.queryBuilder().where(PatientCourseContentDao.Properties.Id.eq(entity.id)).unique();
                                if (patientCourseContent != null) {
                                    patientCourseContent.setContent(((InputEntity) entity).content);
                                    patientCourseContent.setOccurDate(System.currentTimeMillis() / 1000);
                                    if (patientCourseContent.getSid() != null) patientCourseContent.setType(2);
                                    patientCourseContentDao.update(patientCourseContent);
                                }
                            }
                            // An id of 0 marks an entity with no row yet, so a new content row is
                            // built for it. Photos and voices are copied through DbUtils, and the
                            // returned path becomes the content and is added to tempUrl.
                            if (entity.id == 0) {
                                patientCourseContentDao = getDaoSession().getPatientCourseContentDao();
                                String category = "未分类";
                                if (entity != null) {
                                    PatientCourseContent pcc = new PatientCourseContent();
                                    if (entity instanceof PhotoEntity) {
                                        pcc.setContentType("ATTACHMENT");
                                        String url = DbUtils.copyPhoto((PhotoEntity) entity);
                                        pcc.setContent(url.toString());
                                        pcc.setSecond("");
                                        this.tempUrl.add(url.toString());
                                    } else if (entity instanceof VoiceEntity) {
                                        pcc.setContentType("RECORD");
                                        String url = DbUtils.copyVoice((VoiceEntity) entity);
                                        pcc.setContent(url.toString());
                                        pcc.setSecond(isEmpty(((VoiceEntity) entity).time));
                                        this.tempUrl.add(url.toString());
                                    } else if (entity instanceof InputEntity) {
                                        // Empty text produces no row; continue moves straight to
                                        // the next entity.
                                        if (StringUtils.isEmpty(((InputEntity) entity).content))
                                            continue;
                                        pcc.setContentType("TEXT");
                                        pcc.setContent(((InputEntity) entity).content);
                                        pcc.setSecond("");
                                    }
                                    // New rows get fixed defaults: empty scontent, the category
                                    // string above, occur date 0 and type 1, and they are linked
                                    // to the edited course.
                                    pcc.setScontent("");
                                    pcc.setPatientCourseId(epce.course_id);
                                    pcc.setCategoryName(category);
                                    pcc.setOccurDate(0l);
                                    pcc.setType(1);
                                    patientCourseContentDao.insert(pcc);
                                }
                            }
                        }
                        // Course fields are rewritten only after every content step has succeeded;
                        // a course with a sid is also set to type 2.
                        patientCourseDao = getDaoSession().getPatientCourseDao();
                        patientCourse.setCourseType(isEmpty(epce.category));
                        patientCourse.setOccurDate(epce.time);
                        patientCourse.setMark(isEmpty(epce.remak));
                        if (patientCourse.getSid() != null) patientCourse.setType(2);
                        patientCourseDao.update(patientCourse);
                        getDaoSession().getDatabase().setTransactionSuccessful();
                        // post(true) runs after success is marked but before the finally block's
                        // endTransaction commits.
                        post(true);
                    } catch (Exception e) {
                        // The copied files are deleted here because their rows are rolled back,
                        // and the exception text goes into the error message.
                        for (String url : this.tempUrl) {
                            DbUtils.deleteFile(url);
                        }
                        postError("修改:" + e.toString());
                    } finally {
                        getDaoSession().getDatabase().endTransaction();
                    }
                } else {
                    postError("备注和患者的关联有问题");
                }
            }
        }
    }

    /**
     * DAO handles, fetched afresh at the start of each run.
     */
    PatientDao patientDao;
    PatientCourseContentDao patientCourseContentDao;
    PatientCourseDao patientCourseDao;
}
