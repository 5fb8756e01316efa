/*
 * Loads one patient case from the local greenDAO database and posts it as a single
 * PatientAndGroupNewEntity holding the patient row, an optional linked patient record, its groups
 * and its courses with their content. run() works in a fixed order: it fetches the patient, then
 * resolves any PatientRef link to choose the group query and possibly borrow basic details from
 * the linked patient. It then drops one group by name when several exist, and finally turns every
 * course and its content rows into PatientCourseContentListEntity items. The helpers write into
 * the shared fields patient and patientGroupList, so they rely on run() having loaded patient
 * first. Every query here filters out rows whose Type is 3.
 */
package com.selvotec.android.doctor.sqlite;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patients.EditCaseRequest;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.sqlite.entity.PatientAndGroupNewEntity;
import com.selvotec.android.doctor.sqlite.entity.PatientCourseContentListEntity;
import com.selvotec.android.doctor.util.ToastUtil;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseContentDao;
import selvotec.sqlite.doctor.PatientCourseDao;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;
import selvotec.sqlite.doctor.RefDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Subclasses receive the posted entity or error text; each run() starts by creating a new entity
 * and course list, so nothing from an earlier run is reused in the result.
 */
public abstract class GetPatientRequestNew extends BaseRequest<PatientAndGroupNewEntity> {

    /**
     * 病例ID
     */
    long pid;
    /**
     * 病例数据
     */
    private Patient patient;

    private Patient refPatientRecord;

    private PatientAndGroupNewEntity patientAndGroupEntity;

    /**
     * 返回病例详情
     */
    public List<PatientCourseContentListEntity> patientCourseListEntities;


    /**
     * 返回病例组信息
     */
    public List<PatientGroup> patientGroupList;

    /**
     * 构造函数
     *
     * @param pid 病例id
     */
    public GetPatientRequestNew(long pid) {
        this.pid = pid;
    }

    /**
     * Ends by posting the assembled entity; any exception thrown on the way, including one from a
     * missing patient row, is caught and reported through postError with its toString text.
     */
    @Override
    public void run() {
        try {
            patientAndGroupEntity = new PatientAndGroupNewEntity();
            patientCourseListEntities = new ArrayList<>();
            QueryBuilder<Patient> qb = getDaoSession().getPatientDao().queryBuilder();
            // The log line runs the same patient query a second time only to print isHasUpload,
            // which is recomputed below.
            UtilLog.i(qb.where(PatientDao.Properties.Id.eq(pid),
                    PatientDao.Properties.Type.notEq(3)).unique().isHasUpload + "");
            this.patient = qb.where(PatientDao.Properties.Id.eq(pid), PatientDao.Properties.Type.notEq(3)).unique();
            // resetPatientCourses drops greenDAO's cached course list, so a later
            // getPatientCourses reloads it from the database.
            this.patient.resetPatientCourses();
            // isHasUpload depends only on sid: any non-empty sid sets it, while a null or empty
            // sid clears it.
            if (StringUtils.isNotEmpty(this.patient.getSid())) {
                this.patient.isHasUpload = true;
            } else {
                this.patient.isHasUpload = false;
            }
            // A PatientRef is looked up by Local_cid only when isPatientCase is 1; any other
            // value, or no matching ref row, falls back to the groups of this patient alone.
            if (this.patient.getIsPatientCase() == 1) {
                QueryBuilder<PatientRef> subqb = getDaoSession().getPatientRefDao().queryBuilder();
                PatientRef patientRef = subqb.where(PatientRefDao.Properties.Local_cid.eq(this.patient.getId()),
                        PatientRefDao.Properties.Type.notEq(3)).unique();
                if (patientRef != null) {
                    this.patient.isHasRef = true;
                    patientAndGroupEntity.sid = patientRef.getPid();
                    // Groups linked through REF to either this patient or the ref's Local_pid are
                    // gathered, so a case sees its own groups plus those of the linked patient.
                    patientGroupList = getPatientGroupList(this.patient.getId(), patientRef.getLocal_pid());

                    // Basic details are borrowed from the linked patient only when every basic
                    // field here is empty; a case with even a phone number keeps its own values.
                    if (patientIsEmpty(this.patient)) {
                        // 用来获取病例的详情信息
                        getLocalPatientInformation(patientRef.getLocal_pid());
                    }
                    // 使用新的 QueryBuilder，where 条件会在同一个 builder 上累加
                    refPatientRecord = getDaoSession().getPatientDao().queryBuilder()
                            .where(PatientDao.Properties.Id.eq(patientRef.getLocal_pid()),
                                    PatientDao.Properties.Type.notEq(3)).unique();
                    if (refPatientRecord != null) {
                        refPatientRecord.resetPatientCourses();
                    }
                } else {
                    patientGroupList = getPatientGroupList(this.patient.getId());
                }
            } else {
                patientGroupList = getPatientGroupList(this.patient.getId());
            }
            List<Long> mGroupIds = new ArrayList<>();
            // 保存其他分组信息，去掉未分组
            int size = patientGroupList.size();
            int deletePosition = -1;
            // Groups are removed only when there are two or more, so a lone group stays even if
            // its name matches. Example: [A, matching, B] gives deletePosition 1 and mGroupIds [A,
            // B], removes index 1, and saves the patient with groups A and B. With several
            // matches, only the last matching index is kept and removed.
            if (size > 1) {
                for (int i = 0; i < size; i++) {
                    if ("\u672a\u5206\u7ec4".equals(patientGroupList.get(i).getName())) {
                        deletePosition = i;
                    } else
                        mGroupIds.add(patientGroupList.get(i).getId());
                }
                if (deletePosition >= 0) {
                    patientGroupList.remove(deletePosition);
                    // The reduced group ids are written back as a separate MyEditCaseRequest,
                    // whose outcome is reported only by a toast.
                    HelperFactory.getInstance().getDbHelper()
                            .exe(new MyEditCaseRequest(patient, mGroupIds));
                }
            }
            // Courses come newest first by OccurDate, with ties ordered by Ctime, both descending.
            Property[] orderByColumn = new Property[]{PatientCourseDao.Properties.OccurDate,
                    PatientCourseDao.Properties.Ctime};
            QueryBuilder<PatientCourse> pcqb = getDaoSession().getPatientCourseDao()
                    .queryBuilder();
            List<PatientCourse> patientCourseList = pcqb
                    .where(PatientCourseDao.Properties.PatientId.eq(pid), PatientCourseDao.Properties.Type.notEq(3))
                    .orderDesc(orderByColumn).list();
            for (PatientCourse patientCourse : patientCourseList) {
                PatientCourseContentListEntity patientCourseContentListEntity = new PatientCourseContentListEntity();
                patientCourseContentListEntity.patient_id = this.patient.getId();
                patientCourseContentListEntity.id = patientCourse.getId();
                patientCourseContentListEntity.categoryName = patientCourse.getCourseType();
                patientCourseContentListEntity.occurDate = (patientCourse.getOccurDate());
                patientCourseContentListEntity.text = patientCourse.getMark();
                patientCourseContentListEntity.createDoctorName = patientCourse.getCreateUserName();
                // Share fields come from the patient, not the course, so every item of one patient
                // carries the same values.
                patientCourseContentListEntity.shareUserName = this.patient.getShareUserName();
                patientCourseContentListEntity.shareUserId = this.patient.getShareUserId();
                patientCourseContentListEntity.createDoctorId = patientCourse.getCreateUserId();

                StringBuilder stringBuilder = new StringBuilder();
                // This raw WHERE clause is appended by greenDAO to its SELECT on the content
                // table: rows of this course, Type not 3, latest OccurDate first. The ids are
                // numbers, so they are written into the SQL directly.
                stringBuilder.append(" WHERE ").append(PatientCourseContentDao.Properties.PatientCourseId.columnName).append(" = ").append(patientCourse.getId());
                stringBuilder.append(" AND ").append(PatientCourseContentDao.Properties.Type.columnName).append(" != ").append(3);
                stringBuilder.append(" ORDER BY ").append(PatientCourseContentDao.Properties.OccurDate.columnName).append(" DESC ");
                List<PatientCourseContent> patientCourseContents = getDaoSession().getPatientCourseContentDao().queryRawCreate(stringBuilder.toString())
                        .list();
                List<BaseEntity> baseEntities = new ArrayList<BaseEntity>();
                StringBuilder sText = null;
                for (PatientCourseContent temp : patientCourseContents) {
                    // ATTACHMENT and RECORD rows become media entities, TEXT rows feed
                    // textContent, and rows of any other type are dropped.
                    if (temp.getContentType().equals("ATTACHMENT")) {
                        PhotoEntity photoEntity = new PhotoEntity();
                        // A row counts as local only when both sid and attachId are empty; its
                        // content then goes to url, otherwise content goes to net_url and scontent
                        // to thumbnailUrl.
                        if (StringUtils.isEmpty(temp.getSid())
                                && StringUtils.isEmpty(temp.getAttachId())) {
                            photoEntity.url = temp.getContent();
                        } else {
                            photoEntity.net_url = temp.getContent();
                            photoEntity.thumbnailUrl = temp.getScontent();
                        }
                        photoEntity.id = temp.getId();
                        photoEntity.server_id = temp.getAttachId();
                        photoEntity.category_name = temp.getCategoryName();
                        baseEntities.add(photoEntity);
                    } else if (temp.getContentType().equals("RECORD")) {
                        VoiceEntity voiceEntity = new VoiceEntity();
                        // Voice rows follow the same local/remote rule as photos, but they have no
                        // thumbnail and take their duration from second.
                        if (StringUtils.isEmpty(temp.getSid())
                                && StringUtils.isEmpty(temp.getAttachId())) {
                            voiceEntity.url = temp.getContent();
                        } else {
                            voiceEntity.net_url = temp.getContent();
                        }
                        voiceEntity.id = temp.getId();
                        voiceEntity.category_name = temp.getCategoryName();
                        voiceEntity.time = temp.getSecond();
                        baseEntities.add(voiceEntity);
                    } else if (temp.getContentType().equals("TEXT")) {
                        // Only the first TEXT row is kept, which under the DESC order is the one
                        // with the latest OccurDate; textContent and textContentId stay unset when
                        // a course has no TEXT row.
                        if (sText == null) {
                            sText = new StringBuilder();
                            sText.append(temp.getContent());
                            patientCourseContentListEntity.textContentId = temp.getId();
                        }
                    }

                }
                if (sText != null) {
                    patientCourseContentListEntity.textContent = sText.toString();
                }
                patientCourseContentListEntity.baseEntityList = baseEntities;
                patientCourseListEntities.add(patientCourseContentListEntity);
            }
            patientAndGroupEntity.patient = patient;
            patientAndGroupEntity.refPatientRecord = refPatientRecord;
            patientAndGroupEntity.patientGroupList = patientGroupList;
            patientAndGroupEntity.patientCourseItemEntities = patientCourseListEntities;
            post(patientAndGroupEntity);
        } catch (Exception e) {
            postError(e.toString());
        }
    }

    /**
     * 获取病例详情的信息
     *
     * @param local_pid
     */
    private void getLocalPatientInformation(long local_pid) {
        QueryBuilder<Patient> qb = getDaoSession().getPatientDao().queryBuilder();
        Patient patient_local = qb.where(PatientDao.Properties.Id.eq(local_pid),
                PatientDao.Properties.Type.notEq(3)).unique();
        // A missing linked patient, or one with Type 3, leaves this.patient unchanged; nine basic
        // fields are copied, but birthday is not, even though patientIsEmpty reads it.
        if (patient_local != null) {
            patient_local.resetPatientCourses();
            this.patient.setName(patient_local.getName());
            this.patient.setSex(patient_local.getSex());
            this.patient.setAge(patient_local.getAge());
            this.patient.setPatientIdCard(patient_local.getPatientIdCard());
            this.patient.setMedicalCard(patient_local.getMedicalCard());
            this.patient.setDiagnose(patient_local.getDiagnose());
            this.patient.setProvince(patient_local.getProvince());
            this.patient.setAddress(patient_local.getAddress());
            this.patient.setPhone(patient_local.getPhone());
        }
    }

    /**
     * Stores the group list in patientGroupList and also returns a list from a second run of the
     * same query, which the caller assigns again.
     */
    private final List<PatientGroup> getPatientGroupList(long pid, long rid) {
        String sql = getSelectPatientGroupSqlRef(pid, rid);
        Query<PatientGroup> patientGroupQuery = getDaoSession().getPatientGroupDao().queryRawCreate(sql);
        this.patientGroupList = patientGroupQuery.list();
        return patientGroupQuery.list();
    }

    /**
     * Example with pid 5 and rid 9: this selects groups whose id is the Local_gid of a REF row
     * with Local_pid 5 or 9 and REF Type not 3, and whose own Type is not 3.
     */
    private final String getSelectPatientGroupSqlRef(long pid, long rid) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(" WHERE ").append(PatientGroupDao.Properties.Id.columnName).append(" in (");
        // SQL gives AND higher precedence than OR, so the pid and rid branches are grouped and the
        // Type != 3 filter applies to REF rows matching either of them.
        stringBuilder.append(" select ").append(RefDao.Properties.Local_gid.columnName).append(" from ").append("REF")
                .append(" where (").append(RefDao.Properties.Local_pid.columnName).append(" = ").append(pid)
                .append(" OR ").append(RefDao.Properties.Local_pid.columnName).append(" = ").append(rid).append(")")
                .append(" AND ").append(RefDao.Properties.Type.columnName).append(" != ").append(3).append(")");
        stringBuilder.append(" AND ").append(PatientGroupDao.Properties.Type.columnName).append(" != ").append(3);
        UtilLog.i(stringBuilder.toString());
        return stringBuilder.toString();
    }

    private final List<PatientGroup> getPatientGroupList(long pid) {
        String sql = getSelectPatientGroupSql(pid);
        Query<PatientGroup> patientGroupQuery = getDaoSession().getPatientGroupDao().queryRawCreate(sql);
        this.patientGroupList = patientGroupQuery.list();
        return patientGroupQuery.list();
    }

    /**
     * Same shape as the ref variant, but here the REF row must have Local_pid equal to pid alone.
     */
    private final String getSelectPatientGroupSql(long pid) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" WHERE ").append(PatientGroupDao.Properties.Id.columnName).append(" in (");
        stringBuilder.append(" select ").append(RefDao.Properties.Local_gid.columnName).append(" from ").append("REF")
                .append(" where ").append(RefDao.Properties.Local_pid.columnName).append(" = ").append(pid)
                .append(" AND ").append(RefDao.Properties.Type.columnName).append(" != ").append(3).append(")");
        stringBuilder.append(" AND ").append(PatientGroupDao.Properties.Type.columnName).append(" != ").append(3);
        UtilLog.i(stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * 判断病例的基本信息是否为空
     *
     * @param patient
     * @return
     */
    private boolean patientIsEmpty(Patient patient) {
        // Returns true only when every listed field is null or empty and the birthday term is
        // false. That term counts as filled only when birthday is non-zero and age differs from
        // the fixed literal, so a birthday of 0 counts as empty whatever age holds.
        return !(StringUtils.isNotEmpty(patient.getName())
                || StringUtils.isNotEmpty(patient.getSex())
                || (0 != patient.getBirthday() && !"0\u5929".equals(patient.getAge()))
                || StringUtils.isNotEmpty(patient.getPatientIdCard())
                || StringUtils.isNotEmpty(patient.getMedicalCard())
                || StringUtils.isNotEmpty(patient.getDiagnose())
                || StringUtils.isNotEmpty(patient.getProvince())
                || StringUtils.isNotEmpty(patient.getAddress()) || StringUtils
                .isNotEmpty(patient.getPhone()));
    }

    /**
     * Saves the patient with the given group ids through EditCaseRequest and reports the result
     * only as a long toast with a fixed success or failure message.
     */
    class MyEditCaseRequest extends EditCaseRequest {

        public MyEditCaseRequest(Patient patient, List<Long> newGId) {
            super(patient, newGId);
        }

        @Override
        public void onCallBack(Patient patient) {
            ToastUtil.longShow("\u4fdd\u5b58\u6210\u529f");
        }

        @Override
        public void onError(DbError error) {
            ToastUtil.longShow("\u53bb\u6389\u672a\u5206\u7ec4\u6570\u636e\u51fa\u9519!");
        }
    }


}
