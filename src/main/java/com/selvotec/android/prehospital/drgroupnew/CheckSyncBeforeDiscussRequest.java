/*
 * Checks whether a locally stored patient, and every record tied to it, has type 0. It posts the
 * patient's sid when they all do, and "-1" otherwise. run walks the patient, its courses with
 * their contents, its course suggestions with their contents, its schedules, and its refs with
 * their groups. It returns at the first row whose type is not 0.
 */
package com.selvotec.android.prehospital.drgroupnew;

import com.selvotec.android.base.modules.db.BaseRequest;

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
import selvotec.sqlite.doctor.Ref;
import selvotec.sqlite.doctor.RefDao;
import selvotec.sqlite.doctor.Schedule;
import selvotec.sqlite.doctor.ScheduleDao;

import java.util.List;

public abstract class CheckSyncBeforeDiscussRequest extends BaseRequest<String> {

    private long patientId = -1L;
    private final static String NOT_EXIST = "-1";

    /**
     * localPid is the patient's local row id, not its sid. The patient, course, suggestion,
     * schedule and ref queries are all keyed on it.
     */
    public CheckSyncBeforeDiscussRequest(long localPid) {
        super();
        patientId = localPid;
    }

    @Override
    public void run() {
        Patient patient = getDaoSession().getPatientDao().queryBuilder()
                .where(PatientDao.Properties.Id.eq(patientId)).unique();

        if (patient == null) {
            post("-1");
            return;
        }

        String pPid = patient.getSid();

        // A patient without a sid, or whose own type is not 0, fails before any child table is
        // read.
        if (pPid == null || patient.getType() != 0) {
            post("-1");
            return;
        }

        List<PatientCourse> courseList = getDaoSession().getPatientCourseDao().queryBuilder()
                .where(PatientCourseDao.Properties.Pid.eq(patientId)).list();
        for (PatientCourse course :
                courseList) {
            if (course.getType() != 0) {
                post("-1");
                return;
            } else {
                // Course contents are matched by the course's sid rather than its local id. Only
                // rows with a non-zero type are fetched, so any result at all means failure.
                List<PatientCourseContent> courseContentList = getDaoSession().getPatientCourseContentDao().queryBuilder()
                        .where(PatientCourseContentDao.Properties.Cid.eq(course.getSid())
                                , PatientCourseContentDao.Properties.Type.notEq(0)).list();
                if (courseContentList.size() > 0) {
                    post("-1");
                    return;
                }
            }
        }

        List<PatientCourseSuggestion> courseSuggestionList = getDaoSession().getPatientCourseSuggestionDao().queryBuilder()
                .where(PatientCourseSuggestionDao.Properties.PatientId.eq(patientId)).list();

        for (PatientCourseSuggestion courseSuggestion :
                courseSuggestionList) {
            if (courseSuggestion.getType() != 0) {
                post("-1");
                return;
            } else {
                List<PatientCourseSuggestionContent> psContentList = getDaoSession().getPatientCourseSuggestionContentDao().queryBuilder()
                        .where(PatientCourseSuggestionContentDao.Properties.Psid.eq(courseSuggestion.getSid())
                                , PatientCourseSuggestionContentDao.Properties.Type.notEq(0)).list();
                if (psContentList.size() > 0) {
                    post("-1");
                    return;
                }
            }
        }

        // Schedules need no per-row loop, because the query already filters on a non-zero type; an
        // empty list passes.
        List<Schedule> scheduleList = getDaoSession().getScheduleDao().queryBuilder()
                .where(ScheduleDao.Properties.PatientId.eq(patientId)
                , ScheduleDao.Properties.Type.notEq(0)).list();
        if (scheduleList.size() > 0) {
            post("-1");
            return;
        }

        List<Ref> refList = getDaoSession().getRefDao().queryBuilder()
                .where(RefDao.Properties.Local_pid.eq(patientId)).list();

        for (Ref ref :
                refList) {
            if (ref.getType() != 0) {
                post("-1");
                return;
            } else {
                // Groups are found through the ref's local group id. A group of non-zero type
                // fails the check even when the ref itself has type 0.
                List<PatientGroup> groupList = getDaoSession().getPatientGroupDao().queryBuilder()
                        .where(PatientGroupDao.Properties.Id.eq(ref.getLocal_gid())
                                , PatientGroupDao.Properties.Type.notEq(0)).list();
                if (groupList.size() > 0) {
                    post("-1");
                    return;
                }
            }
        }

        // Reached only after every check passed. Empty child lists pass trivially, so a patient
        // with no courses, suggestions, schedules or refs still gets its sid posted.
        post(pPid);
    }


}
