/*
 * Assigns server ids handed in by the caller to local rows that have none, then gathers the rows
 * selected for upload into an UploadData object and posts it as JSON. Ids are taken from the front
 * of the queue in a fixed table order: patients, groups, refs, courses, course contents, patient
 * refs, schedules, suggestions, suggestion contents. Later tables copy the Sid of parent rows
 * handled earlier, so a ref takes its patient's and group's Sid, which makes the order matter. All
 * work runs in one database transaction, marked successful after the last read and ended in
 * finally. A Gson exclusion strategy keyed by declaring class drops listed fields from the JSON.
 */
package com.selvotec.android.doctor.sqlite.sync;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.sqlite.entity.sync.UploadData;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.DaoBaseEntity;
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

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The String this request passes to post is the serialized UploadData.
 */
public abstract class SetServerIdsRequest extends BaseRequest<String> {

    /**
     * These are pipe-delimited field-name lists, one per entity class. A field is excluded when
     * its name, wrapped in pipes, occurs in the list, so the entry |id| never matches inside
     * |patientId|. For example, PatientCourse.patientId becomes |patientId|, which is found here,
     * so it is skipped; a field named sid becomes |sid|, which is not found, so it is serialized.
     */
    static final String patientCourse = "|id|patientId|";
    static final String patientCourseContent = "|id|patientCourseId|";
    static final String patientGroup = "|id|isSelected|isShowCheckBox|isHasRef|isHasUpload|GroupType|";
    static final String ref = "|id|local_pid|local_gid|";
    static final String patient = "|id|isNotShow|isSelected|isShowCheckBox|isHasRef|isHasUpload|";
    static final String patientRef = "|id|local_pid|local_gid|";
    /**
     * This list is used only for fields whose declaring class is DaoBaseEntity. Gson reports an
     * inherited field's declaring class as the superclass, so fields declared there are matched
     * only by this list, never by the per-entity ones.
     */
    static final String parent = "|isSelected|isShowCheckBox|isHasRef|isHasUpload|patientCourses|";
    /**
     * Queue of unused server ids. pop removes from the front, so ids are assigned in the order the
     * caller gave them.
     */
    private LinkedList<String> mListServerIds = new LinkedList<String>();

    private static final String FILTER_SCHEDULE = "|id|patientId|provider_id|";
    private static final String FILTER_SUGGESTION = "|id|patientId|";
    private static final String FILTER_SUGGESTION_CONTENT = "|id|suggestionId|";
    /**
     * A null list leaves the queue empty. That skips the whole assignment phase, but the upload
     * JSON is still built and posted.
     */
    public SetServerIdsRequest(List<String> ids) {
        if (ids != null) {
            mListServerIds.addAll(ids);
        }
    }

    @Override
    public void run() {
        try {
            // Paired with endTransaction in finally. If an exception is thrown before
            // setTransactionSuccessful, the Sid updates made so far are rolled back.
            getDaoSession().getDatabase().beginTransaction();
            StringBuilder sbSchedule = new StringBuilder();
            // With no ids, nothing is assigned, and rows without a Sid stay out of the upload
            // below, since it selects only rows with a non-null Sid.
            if (mListServerIds.size() > 0) {
                PatientDao patientDao = getDaoSession().getPatientDao();
                QueryBuilder<Patient> pqb = patientDao.queryBuilder();
                List<Patient> patients = pqb.where(PatientDao.Properties.Type.notEq(3), PatientDao.Properties.Sid.isNull()).list();
                for(Patient patient : patients) {
                    patient.resetPatientCourses();
                    // This loop has no size check. If the queue runs out, pop throws
                    // NoSuchElementException, the catch posts the error and the transaction rolls
                    // back.
                    String serverId = mListServerIds.pop();
                    patient.setSid(serverId);
                    patientDao.update(patient);

                }

                PatientGroupDao patientGroupDao= getDaoSession().getPatientGroupDao();
                QueryBuilder<PatientGroup> pgqb = patientGroupDao.queryBuilder();
                List<PatientGroup> patientGroups = pgqb.where(PatientGroupDao.Properties.Type.notEq(3),PatientGroupDao.Properties.Sid.isNull() ).list();
                // From here on, each block assigns ids only when enough remain for every selected
                // row; otherwise the whole table is skipped this run and its rows keep a null Sid.
                // For example, with 3 ids left and 4 groups, no group is updated and the 3 ids
                // pass on to refs.
                if (mListServerIds.size() >= patientGroups.size()) {
                    for (PatientGroup patientGroup : patientGroups) {
                        String serverId = mListServerIds.pop();
                        patientGroup.setSid(serverId);
                        patientGroupDao.update(patientGroup);
                    }
                }
                RefDao refDao = getDaoSession().getRefDao();
                QueryBuilder<Ref> refqb = refDao.queryBuilder();
                List<Ref> refs = refqb.where(RefDao.Properties.Type.notEq(3), RefDao.Properties.Sid.isNull()).list();
                if (mListServerIds.size() >= refs.size()) {

                    for (Ref ref : refs) {
                        String serverId = mListServerIds.pop();
                        ref.setSid(serverId);

                        // This runs after patients and groups have been given Sids, so the copied
                        // Pid and Gid are either the server ids just assigned or ones set by an
                        // earlier run.
                        QueryBuilder<Patient> patientQueryBuilder = getDaoSession().getPatientDao().queryBuilder();
                        Patient local_p = patientQueryBuilder.where(PatientDao.Properties.Id.eq(ref.getLocal_pid())).unique();
                        if (local_p != null) {
                            ref.setPid(local_p.getSid());
                        }

                        // A missing local patient leaves Pid unset.
                        QueryBuilder<PatientGroup> tempPgqb = patientGroupDao.queryBuilder();
                        PatientGroup patientGroup = tempPgqb.where(PatientGroupDao.Properties.Id.eq(ref.getLocal_gid())).unique();
                        if (patientGroup != null) {
                            ref.setGid(patientGroup.getSid());
                            refDao.update(ref);
                        }
                    }
                }

                PatientCourseDao patientCourseDao = getDaoSession().getPatientCourseDao();
                QueryBuilder<PatientCourse> pcqb = patientCourseDao.queryBuilder();
                List<PatientCourse> patientCourses = pcqb.where(PatientCourseDao.Properties.Type.notEq(3), PatientCourseDao.Properties.Sid.isNull()).list();


                // Every selected course takes exactly one id. A course whose patient row is found
                // also copies that patient's Sid into Pid.
                if (mListServerIds.size() >= patientCourses.size()) {
                    for (PatientCourse patientCourse : patientCourses) {
                        patientCourse.resetPatientCourseContents();
                        QueryBuilder<Patient> patientQueryBuilder = getDaoSession().getPatientDao().queryBuilder();
                        Patient local_p = patientQueryBuilder.where(PatientDao.Properties.Id.eq(patientCourse.getPatientId())).unique();
                        if (local_p != null) {
                            String serverId = mListServerIds.pop();
                            patientCourse.setSid(serverId);
                            patientCourse.setPid(local_p.getSid());
                            patientCourseDao.update(patientCourse);
                        } else {
                            String serverId = mListServerIds.pop();
                            patientCourse.setSid(serverId);
                            patientCourseDao.update(patientCourse);
                        }

                    }
                }

                PatientCourseContentDao patientCourseContentDao = getDaoSession().getPatientCourseContentDao();
                QueryBuilder<PatientCourseContent> pccqb = patientCourseContentDao.queryBuilder();
                List<PatientCourseContent> patientCourseContents = pccqb.where(PatientCourseContentDao.Properties.Type.notEq(3), PatientCourseContentDao.Properties.Sid.isNull()).list();

                if (mListServerIds.size() >= patientCourseContents.size()) {
                    for (PatientCourseContent patientCourseContent : patientCourseContents) {
                        QueryBuilder<PatientCourse> temp = patientCourseDao.queryBuilder();
                        PatientCourse temppc = temp.where(PatientCourseDao.Properties.Id.eq(patientCourseContent.getPatientCourseId())).unique();
                        // A content whose course row cannot be found takes no id and keeps a null
                        // Sid, so it is counted and selected again next time. The id it would have
                        // used stays in the queue for the tables after it.
                        if (temppc != null) {

                            String serverId = mListServerIds.pop();
                            // Turns an empty attach id into null, so the default Gson output omits
                            // the field instead of sending an empty string.
                            patientCourseContent.setAttachId(StringUtils.isEmpty(patientCourseContent.getAttachId()) ? null : patientCourseContent.getAttachId());
                            patientCourseContent.setSid(serverId);
                            // Cid is the parent course's Sid, already set by the course block
                            // above when that course had none.
                            patientCourseContent.setCid(temppc.getSid());
                            patientCourseContentDao.update(patientCourseContent);
                        }

                    }
                }

                PatientRefDao patientRefDao = getDaoSession().getPatientRefDao();
                QueryBuilder<PatientRef> prqb = patientRefDao.queryBuilder();
                List<PatientRef> patientRefs = prqb.where(PatientRefDao.Properties.Type.notEq(3), PatientRefDao.Properties.Sid.isNull()).list();

                if (mListServerIds.size() >= patientRefs.size()) {
                    for (PatientRef patientRef : patientRefs) {
                        String serverId = mListServerIds.pop();
                        patientRef.setSid(serverId);

                        // Both Pid and Cid come from Patient rows, looked up by local_pid and
                        // local_cid respectively.
                        QueryBuilder<Patient> pqbP = getDaoSession().getPatientDao().queryBuilder();
                        Patient patient = pqbP.where(PatientDao.Properties.Id.eq(patientRef.getLocal_pid())).unique();
                        patientRef.setPid(patient.getSid());

                        QueryBuilder<Patient> pqbPC = getDaoSession().getPatientDao().queryBuilder();
                        Patient patientPC = pqbPC.where(PatientDao.Properties.Id.eq(patientRef.getLocal_cid())).unique();
                        patientRef.setCid(patientPC.getSid());

                        patientRefDao.update(patientRef);
                    }
                }

                ScheduleDao scheduleDao = getDaoSession().getScheduleDao();
                QueryBuilder<Schedule> scheduleQueryBuilder = scheduleDao.queryBuilder();
                List<Schedule> list = scheduleQueryBuilder.where(ScheduleDao.Properties.Type.notEq(3), ScheduleDao.Properties.Sid.isNull()).list();
                // Schedules and both suggestion tables follow one pattern: pop one id per row,
                // copy the parent's Sid when the parent row is found, and update the row either
                // way.
                if (mListServerIds.size() >= list.size()) {
                    for (Schedule schedule : list) {
                        String sid = mListServerIds.pop();
                        schedule.setSid(sid);
                        QueryBuilder<Patient> patientQueryBuilder = getDaoSession().getPatientDao().queryBuilder();
                        Patient patient = patientQueryBuilder.where(PatientDao.Properties.Id.eq(schedule.getPatientId())).unique();
                        if (patient != null) {
                            schedule.setPid(patient.getSid() );
                        }
                        scheduleDao.update(schedule);
                    }
                }

                PatientCourseSuggestionDao suggestionDao = getDaoSession().getPatientCourseSuggestionDao();
                QueryBuilder<PatientCourseSuggestion> suggestionQueryBuilder = suggestionDao.queryBuilder();
                List<PatientCourseSuggestion> suggestions = suggestionQueryBuilder.where(PatientCourseSuggestionDao.Properties.Type.notEq(3), PatientCourseSuggestionDao.Properties.Sid.isNull()).list();
                if (mListServerIds.size() >= suggestions.size()) {
                    for (PatientCourseSuggestion suggestion : suggestions) {
                        String sid = mListServerIds.pop();
                        suggestion.setSid(sid);
                        QueryBuilder<Patient> patientQueryBuilder = getDaoSession().getPatientDao().queryBuilder();
                        Patient patient = patientQueryBuilder.where(PatientDao.Properties.Id.eq(suggestion.getPatientId())).unique();
                        if (patient != null) {
                            suggestion.setPid(patient.getSid());
                        }
                        suggestionDao.update(suggestion);
                    }
                }

                PatientCourseSuggestionContentDao suggestionContentDao = getDaoSession().getPatientCourseSuggestionContentDao();
                QueryBuilder<PatientCourseSuggestionContent> suggestionContentQueryBuilder = suggestionContentDao.queryBuilder();
                List<PatientCourseSuggestionContent> contents = suggestionContentQueryBuilder.where(PatientCourseSuggestionContentDao.Properties.Type.notEq(3), PatientCourseSuggestionContentDao.Properties.Sid.isNull()).list();
                if (mListServerIds.size() >= contents.size()) {
                    for (PatientCourseSuggestionContent content : contents) {
                        String sid = mListServerIds.pop();
                        content.setSid(sid);
                        QueryBuilder<PatientCourseSuggestion> suggestionBuilder = getDaoSession().getPatientCourseSuggestionDao().queryBuilder();
                        // Suggestion contents are handled last, after suggestions have their Sids,
                        // so Psid is the parent suggestion's server id.
                        PatientCourseSuggestion suggestion = suggestionBuilder.where(PatientCourseSuggestionDao.Properties.Id.eq(content.getSuggestionId())).unique();
                        if (suggestion != null) {
                            content.setPsid(suggestion.getSid());
                        }
                        suggestionContentDao.update(content);
                    }
                }


            }


            // The upload phase runs whether or not ids were assigned. Each table now selects rows
            // whose Type is not 0 and whose Sid is not null, so a row appears here only after it
            // has a server id.
            RefDao refDao = getDaoSession().getRefDao();
            QueryBuilder<Ref> refqb = refDao.queryBuilder();
            List<Ref> refs = refqb.where(RefDao.Properties.Type.notEq(0), RefDao.Properties.Sid.isNotNull()).list();

            PatientGroupDao patientGroupDao= getDaoSession().getPatientGroupDao();
            QueryBuilder<PatientGroup> pgqb = patientGroupDao.queryBuilder();
            List<PatientGroup> patientGroups = pgqb.where(PatientGroupDao.Properties.Type.notEq(0), PatientGroupDao.Properties.Sid.isNotNull()).list();

            PatientDao patientDao  = getDaoSession().getPatientDao();
            QueryBuilder<Patient> pqb = patientDao.queryBuilder();
            List<Patient> patientsNeedUpload = pqb.where(PatientDao.Properties.Type.notEq(0), PatientDao.Properties.Sid.isNotNull()).list();
            if (patientsNeedUpload != null) {
                for (Patient patient : patientsNeedUpload) {
                    // The greenDAO reset methods set the cached to-many lists to null, so Gson
                    // sees no loaded children on these patients.
                    patient.resetPatientCourses();
                    patient.resetSuggests();
                    patient.resetSchedules();
                }
            }


            PatientCourseDao patientCourseDao = getDaoSession().getPatientCourseDao();
            QueryBuilder<PatientCourse> pcqb = patientCourseDao.queryBuilder();
            List<PatientCourse> patientCoursesNeedUpload = pcqb.where(PatientCourseDao.Properties.Type.notEq(0), PatientCourseDao.Properties.Sid.isNotNull()).list();

            // Course and suggestion child lists are cleared the same way before serialization.
            for (PatientCourse patientCourse : patientCoursesNeedUpload) {
                patientCourse.resetPatientCourseContents();
            }

            PatientCourseContentDao patientCourseContentDao = getDaoSession().getPatientCourseContentDao();
            QueryBuilder<PatientCourseContent> pccqb = patientCourseContentDao.queryBuilder();
            List<PatientCourseContent> patientCourseContentsNeedUpload = pccqb.where(PatientCourseContentDao.Properties.Type.notEq(0), PatientCourseContentDao.Properties.Sid.isNotNull()).list();

            PatientRefDao patientRefDao = getDaoSession().getPatientRefDao();
            QueryBuilder<PatientRef> prqb = patientRefDao.queryBuilder();
            List<PatientRef> patientRefsNeedUpload = prqb.where(PatientRefDao.Properties.Type.notEq(0), PatientRefDao.Properties.Sid.isNotNull()).list();
            List<Schedule> scheduleList = getDaoSession().getScheduleDao().queryBuilder().where(ScheduleDao.Properties.Type.notEq(0), ScheduleDao.Properties.Sid.isNotNull()).list();

            List<PatientCourseSuggestion> suggestionsToUpload = getDaoSession().getPatientCourseSuggestionDao().queryBuilder().where(PatientCourseSuggestionDao.Properties.Type.notEq(0), PatientCourseSuggestionDao.Properties.Sid.isNotNull()).list();
            for (PatientCourseSuggestion suggestion :suggestionsToUpload) {
                suggestion.resetSuggestContents();
            }
            List<PatientCourseSuggestionContent> suggestionContentsToUpload = getDaoSession().getPatientCourseSuggestionContentDao().queryBuilder().where(PatientCourseSuggestionContentDao.Properties.Type.notEq(0), PatientCourseSuggestionContentDao.Properties.Sid.isNotNull()).list();
            // Marked successful after the last read but before the JSON is built. If Gson then
            // fails, the error is still posted, but endTransaction commits the Sid updates.
            getDaoSession().getDatabase().setTransactionSuccessful();
            UploadData data = new UploadData();
            // Each category is set only when its list is non-empty; an empty table leaves that
            // UploadData field as constructed.
            if (refs != null && refs.size() > 0) {
                data.r = refs;
            }
            if (patientGroups!=null && patientGroups.size()>0) {
                data.g = patientGroups;
            }
            if (patientsNeedUpload != null && patientsNeedUpload.size() >0) {
                data.p = patientsNeedUpload;
            }
            if (patientCoursesNeedUpload != null && patientCoursesNeedUpload.size() >0) {
                data.c = patientCoursesNeedUpload;
            }
            if (patientCourseContentsNeedUpload != null && patientCourseContentsNeedUpload.size()>0) {
                data.cc = patientCourseContentsNeedUpload;
            }
            if (patientRefsNeedUpload != null && patientRefsNeedUpload.size() >0) {
                data.pp = patientRefsNeedUpload;
            }
            if (scheduleList != null && scheduleList.size() >0) {
                data.ds = scheduleList;
            }
            if (suggestionsToUpload != null && suggestionsToUpload.size() >0) {
                data.ps = suggestionsToUpload;
            }
            if (suggestionContentsToUpload != null && suggestionContentsToUpload.size() >0) {
                data.psc = suggestionContentsToUpload;
            }
            // Concatenating with an empty string turns the numeric user id into a String.
            data.userId = "" + User.getInstance().getUserId();
            // A new Gson is built on every run with the shared exclusion strategy.
            Gson gson = new GsonBuilder().setExclusionStrategies(exclusionStrategy).create();
            String resultStr = gson.toJson(data);
            post(resultStr);

        } catch(Exception e) {
            // Prints the stack trace and reports only the toString text; the finally block still
            // ends the transaction.
            e.printStackTrace();
            postError(e.toString());
        } finally {
            getDaoSession().getDatabase().endTransaction();
        }
    }

    public static void main(String[] args) {
        Patient patient = new Patient();
        patient.setName("aaa");
        GsonBuilder builder = new GsonBuilder();
        builder.setExclusionStrategies(exclusionStrategy).create();
    }

    // Skips local-only fields of each entity when serializing for upload
    private static ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            if (f.getDeclaringClass() == Patient.class) {
                return patient.contains("|" + f.getName() + "|");
            } else if (f.getDeclaringClass() == PatientRef.class) {
                return patientRef.contains("|" + f.getName() + "|");
            } else if (f.getDeclaringClass() == PatientGroup.class) {
                return patientGroup.contains("|" + f.getName() + "|");
            } else if (f.getDeclaringClass() == PatientCourse.class) {
                return patientCourse.contains("|" + f.getName() + "|");
            } else if (f.getDeclaringClass() == PatientCourseContent.class) {
                return patientCourseContent.contains("|" + f.getName() + "|");
            } else if (f.getDeclaringClass() == Ref.class) {
                return ref.contains("|" + f.getName() + "|");
            }else if (f.getDeclaringClass() == Schedule.class) {
                return FILTER_SCHEDULE.contains("|" + f.getName() + "|");
            }else if (f.getDeclaringClass() == PatientCourseSuggestion.class) {
                return FILTER_SUGGESTION.contains("|" + f.getName() + "|");
            }else if (f.getDeclaringClass() == PatientCourseSuggestionContent.class) {
                return FILTER_SUGGESTION_CONTENT.contains("|" + f.getName() + "|");
            } else if (f.getDeclaringClass() == DaoBaseEntity.class) {
                return parent.contains("|" + f.getName() + "|");
            }
            // Fields declared by any other class, such as UploadData's own fields, are always
            // kept.
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> cls) {
            return false;
        }

    };
}
