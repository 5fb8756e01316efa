/*
 * Gathers everything shown on a patient's case timeline inside one database transaction and posts
 * it as one sorted list, or posts an error. run resolves the patient, switching to the linked
 * case-folder patient when the given one is not a case folder. It then fills an empty case
 * folder's display fields from its linked local patient and collects courses with their contents,
 * suggestions with their contents, and the patient's calendar schedules. Rows whose Type is 3 are
 * excluded at every level. getPatient returns whichever patient run settled on.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.app.Activity;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.drgroupnew.schedule.CalendarManager;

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
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;
import selvotec.sqlite.doctor.Schedule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class PatientCaseDetailRequest extends BaseRequest<List<Object>> {
    /**
     * Package-visible; initLocalPatient replaces it when a linked case-folder patient exists, and
     * getPatient reads it back.
     */
    Patient patient;
    private Activity mActivity;
    /**
     * Can change during run, so every query after initLocalPatient uses the resolved patient's id.
     */
    private long mPatientId;
    /**
     * Sort direction handed to ComparatorSortUtil.
     */
    private boolean isSortAsc;

    public PatientCaseDetailRequest(Activity activity, boolean sortAsc, long patientId) {
        mPatientId = patientId;

        mActivity = activity;

        isSortAsc = sortAsc;
    }

    @Override
    public void run() {
        try {
            // The finally block ends this transaction on success, on error and on the early return
            // for a missing patient; only a run that reaches setTransactionSuccessful marks it
            // successful.
            getDaoSession().getDatabase().beginTransaction();

            PatientDao patientDao = HelperFactory.getInstance().getDbHelper().getDaoSession().getPatientDao();

            // unique() yields null when no row matches, and a row with Type 3 never matches.
            patient = patientDao.queryBuilder().where(PatientDao.Properties.Id.eq(mPatientId), PatientDao.Properties.Type.notEq(3)).unique();

            // Returning here still passes through finally, so the transaction ends without being
            // marked successful.
            if (patient == null) {
                postError("没有找到患者");

                return;
            }



            // After this call patient may be the case-folder patient, which lets the next check
            // match it.
            if (patient.getIsPatientCase() == 0) {//如果当前患者不是病例夹患者，则查找关联的病例夹患者
                initLocalPatient();
            }

            // Only a case folder whose fields patientIsEmpty finds blank gets filled; the copied
            // values are set on the entity, and no update call is made in this request.
            if (patient.getIsPatientCase() == 1 && patientIsEmpty(patient)) {//空病例夹
                initDefaultInfo();
            }

            //获取病程下的条目列表
            QueryBuilder<PatientCourse> pcb = getDaoSession().getPatientCourseDao().queryBuilder();
            // Matched by mPatientId, which is the case-folder id when initLocalPatient switched
            // patients.
            List<PatientCourse> courses = pcb.where(pcb.and(PatientCourseDao.Properties.PatientId.eq(mPatientId),
                    PatientCourseDao.Properties.Type.notEq(3))).list();

            ArrayList<PatientCourseWrapper> coursesWrapper = new ArrayList<>(0);

            //重新组装病程对象
            for (PatientCourse course : courses) {
                PatientCourseWrapper courseWrapper = new PatientCourseWrapper(course);

                QueryBuilder<PatientCourseContent> builder = getDaoSession().getPatientCourseContentDao().queryBuilder();
                // The cast requires list() to return an ArrayList; any other List type would throw
                // ClassCastException, which the catch reports.
                ArrayList<PatientCourseContent> contents = (ArrayList<PatientCourseContent>) builder.where(builder.and(PatientCourseContentDao.Properties.PatientCourseId.eq(course.getId()),
                        PatientCourseContentDao.Properties.Type.notEq(3))).list();

                courseWrapper.setContents(contents);

                coursesWrapper.add(courseWrapper);
            }

            //获取备注下的条目列表
            QueryBuilder<PatientCourseSuggestion> psb = getDaoSession().getPatientCourseSuggestionDao().queryBuilder();
            List<PatientCourseSuggestion> suggestions = psb.where(psb.and(PatientCourseSuggestionDao.Properties.PatientId.eq(mPatientId),
                    PatientCourseSuggestionDao.Properties.Type.notEq(3))).list();

            ArrayList<PatientCourseSuggestionWrapper> suggestionsWrapper = new ArrayList<>(0);

            //重新组装备注对象
            for (PatientCourseSuggestion suggestion : suggestions) {
                PatientCourseSuggestionWrapper wrapper = new PatientCourseSuggestionWrapper(suggestion);

                QueryBuilder<PatientCourseSuggestionContent> builder = getDaoSession().getPatientCourseSuggestionContentDao().queryBuilder();
                ArrayList<PatientCourseSuggestionContent> contents = (ArrayList<PatientCourseSuggestionContent>) builder.where(builder.and(PatientCourseSuggestionContentDao.Properties.SuggestionId.eq(suggestion.getId()),
                        PatientCourseSuggestionContentDao.Properties.Type.notEq(3))).list();

                wrapper.setContents(contents);

                suggestionsWrapper.add(wrapper);
            }

            // Schedules come from the calendar manager rather than these DAOs and are merged
            // untyped with the wrappers.
            List<Schedule> schedules = CalendarManager.queryByPatient(mActivity, mPatientId);

            List<Object> contents = new ArrayList<>();

            // The list mixes three types, so ComparatorSortUtil has to order course wrappers,
            // suggestion wrappers and Schedule objects against one another.
            contents.addAll(coursesWrapper);
            contents.addAll(suggestionsWrapper);
            contents.addAll(schedules);

            Collections.sort(contents, new ComparatorSortUtil(isSortAsc));

            post(contents);

            getDaoSession().getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            // Any exception, including those thrown by the helper methods, is reported as its
            // toString text.
            postError(e.toString());
        } finally {
            getDaoSession().getDatabase().endTransaction();
        }
    }

    /**
     * Follows the PatientRef whose local_pid is this patient to the patient whose id is its
     * local_cid. The session cache is cleared first, so the lookup reads from the database rather
     * than from cached entities.
     */
    private void initLocalPatient() throws Exception {
        PatientRefDao refDao = getDaoSession().getPatientRefDao();

        PatientRef ref = refDao.queryBuilder().where(PatientRefDao.Properties.Local_pid.eq(patient.getId()), PatientRefDao.Properties.Type.notEq(3)).unique();

        if (ref != null) {
            getDaoSession().clear();

            PatientDao patientDao = getDaoSession().getPatientDao();

            Patient tempPatient = patientDao.queryBuilder().where(PatientDao.Properties.Id.eq(ref.getLocal_cid()), PatientDao.Properties.Type.notEq(3)).unique();

            //查询到关联的病例夹患者，则用它替换当前患者
            if (tempPatient != null) {
                // If the link points to a missing patient or one with Type 3, the original patient
                // and id stay in place.
                patient = tempPatient;

                mPatientId = patient.getId();
            }
        }
    }

    public Patient getPatient() {
        return patient;
    }

    //从关联的本地患者补全病例夹的默认信息
    private void initDefaultInfo() throws Exception {
        // Works in the opposite direction: the PatientRef whose local_cid is this case folder
        // leads to the local patient with id local_pid.
        getDaoSession().clear();

        PatientRefDao refDao = getDaoSession().getPatientRefDao();

        //按关联字段local_cid查找关联记录
        PatientRef ref = refDao.queryBuilder().where(PatientRefDao.Properties.Local_cid.eq(patient.getId()), PatientRefDao.Properties.Type.notEq(3)).unique();

        if (ref != null) {
            getDaoSession().clear();

            Patient p = getDaoSession().getPatientDao().queryBuilder().where(PatientDao.Properties.Id.eq(ref.getLocal_pid()), PatientDao.Properties.Type.notEq(3)).unique();

            // Copies only from a linked patient with a non-blank sid, and otherwise leaves the
            // case folder empty; age is copied, birthday is not.
            if (p != null && p.getSid() != null && p.getSid().trim().length() != 0) {
                patient.setName(p.getName());
                patient.setSex(p.getSex());

                patient.setAge(p.getAge());

                patient.setPatientIdCard(p.getPatientIdCard());
                patient.setMedicalCard(p.getMedicalCard());

                patient.setDiagnose(p.getDiagnose());

                patient.setProvince(p.getProvince());
                patient.setAddress(p.getAddress());
                patient.setPhone(p.getPhone());
            }
        }
    }

    private boolean patientIsEmpty(Patient patient) {
        // Empty means name, sex, id card, medical card, diagnose, province, address and phone are
        // all null or empty, and either birthday is 0 or age is exactly "0天". A name of " " counts
        // as filled, because StringUtils.isNotEmpty does not trim.
        return !StringUtils.isNotEmpty(patient.getName())
                && !StringUtils.isNotEmpty(patient.getSex())
                && (0L == patient.getBirthday() || "0天".equals(patient.getAge()))
                && !StringUtils.isNotEmpty(patient.getPatientIdCard())
                && !StringUtils.isNotEmpty(patient.getMedicalCard())
                && !StringUtils.isNotEmpty(patient.getDiagnose())
                && !StringUtils.isNotEmpty(patient.getProvince())
                && !StringUtils.isNotEmpty(patient.getAddress())
                && !StringUtils.isNotEmpty(patient.getPhone());
    }
}
