/*
 * Loads one patient case from the local greenDAO database and assembles it, with its groups and
 * its course timeline, into a PatientAndGroupEntity. run does all the work in one pass. It fetches
 * the patient and picks which patient id to read groups from, based on the case flag and its
 * PatientRef link. It may fill an empty case from a linked uploaded patient, then builds one item
 * per course with its content grouped by category and date. Rows whose Type is 3 are left out of
 * every query, and the result goes to post while any exception becomes text for postError.
 */
package com.selvotec.android.doctor.sqlite;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.sqlite.entity.PatientAndGroupEntity;
import com.selvotec.android.doctor.sqlite.entity.PatientCourseContentListEntity;
import com.selvotec.android.doctor.sqlite.entity.PatientCourseItemEntity;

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
 * Built with the id of the patient to load; the public list fields are refilled on each run and
 * also copied into the posted entity.
 */
public abstract class GetPatientRequest extends BaseRequest<PatientAndGroupEntity> {

    /**
     * Holds the loaded patient; after initDefaultInfo it may point to a different object copied
     * from a linked patient.
     */
    private Patient patient;

    /**
     * Local id of the patient to load and the key for the PatientCourse lookup, so courses always
     * come from this id even when groups are read from a linked one.
     */
    long pid;

    public List<PatientGroup> patientGroupList;

    public  List<PatientCourseItemEntity> patientCourseItemEntities;

    /**
     * Replaced with a new list for each course, so after run it holds only the groups of the last
     * course built.
     */
    public  List<PatientCourseContentListEntity> patientCourseListEntities;

    private PatientAndGroupEntity patientAndGroupEntity;

    public GetPatientRequest(long pid) {
        this.pid = pid;
    }

    @Override
    public void run() {
        try {
            // Fresh containers on each run, so a repeated run does not append to earlier results.
            patientAndGroupEntity=new PatientAndGroupEntity();
            patientCourseItemEntities=new ArrayList<PatientCourseItemEntity>();
            QueryBuilder<Patient> qb = getDaoSession().getPatientDao().queryBuilder();
            // unique() yields null when nothing matches, so the next line then throws and the
            // catch posts the error; more than one match also throws.
            patient = qb.where(PatientDao.Properties.Id.eq(pid), PatientDao.Properties.Type.notEq(3)).unique();
            // Drops any cached course list on the entity so a later getter reloads it from the
            // database.
            patient.resetPatientCourses();
            // A non-empty sid sets the upload flag; the flag is only set here, never cleared.
            if(StringUtils.isNotEmpty(patient.getSid())){
                patient.isHasUpload=true;
            }
            if (patient.getIsPatientCase() == 1) { // 新建病例
                QueryBuilder<PatientRef> subqb = getDaoSession().getPatientRefDao().queryBuilder();
                // Looks for a link whose Local_cid is this case; when found, groups come from the
                // linked Local_pid and the link's pid becomes the entity's sid.
                PatientRef patientRef = subqb.where(PatientRefDao.Properties.Local_cid.eq(patient.getId()),
                        PatientRefDao.Properties.Type.notEq(3)).unique();
                if (patientRef != null) { // 标记过是新建病例
                    patient.isHasRef=true;
                    patientAndGroupEntity.sid=patientRef.getPid();
                    patientGroupList=getPatientGroupList(patientRef.getLocal_pid());
                } else { // 没有标记过新建病例
                    patientGroupList=getPatientGroupList(patient.getId());
                }
                // Only cases flagged as new cases are checked for emptiness; see patientIsEmpty
                // for the fields that count.
                if (patientIsEmpty(patient)) { // 病例内容为空,进行初始化信息
                    patient = initDefaultInfo(patient);
                }
            } else { // 非新建病例
                patientGroupList=getPatientGroupList(patient.getId());
            }
            QueryBuilder<PatientCourse> pcqb = getDaoSession().getPatientCourseDao().queryBuilder();
            // Courses come newest first by OccurDate, and each becomes one PatientCourseItemEntity
            // in that order.
            List<PatientCourse> patientCourses = pcqb.where(PatientCourseDao.Properties.PatientId.eq(pid), PatientCourseDao.Properties.Type.notEq(3))
                    .orderDesc(PatientCourseDao.Properties.OccurDate)
                    .list();
            for (PatientCourse patientCourse : patientCourses) {
                PatientCourseItemEntity patientCourseItemEntity=new PatientCourseItemEntity();
                patientCourseItemEntity.categoryName=patientCourse.getCourseType();
                patientCourseItemEntity.occurDate=patientCourse.getOccurDate();
                patientCourseItemEntity.text=patientCourse.getMark();
                StringBuilder stringBuilder = new StringBuilder();
                // Raw WHERE clause for queryRawCreate; GROUP BY keeps one row per category and
                // date pair, used only as a key for the per-group query below. The values are a
                // numeric id and a constant appended straight into the text.
                stringBuilder.append(" WHERE ");
                stringBuilder.append(PatientCourseContentDao.Properties.PatientCourseId.columnName);
                stringBuilder.append(" = ");
                stringBuilder.append(patientCourse.getId());
                stringBuilder.append(" AND ");
                stringBuilder.append(PatientCourseContentDao.Properties.Type.columnName);
                stringBuilder.append(" != ");
                stringBuilder.append(3);
                stringBuilder.append(" GROUP BY ");
                stringBuilder.append(PatientCourseContentDao.Properties.CategoryName.columnName);
                stringBuilder.append(" , ");
                stringBuilder.append(PatientCourseContentDao.Properties.OccurDate.columnName);
                stringBuilder.append(" ORDER BY ");
                stringBuilder.append(PatientCourseContentDao.Properties.OccurDate.columnName);
                stringBuilder.append(" DESC ");
                Query<PatientCourseContent> patientGroupQuery = getDaoSession().getPatientCourseContentDao().queryRawCreate(stringBuilder.toString());
                List<PatientCourseContent> patientCourseContents = patientGroupQuery.list();
                patientCourseListEntities=new ArrayList<PatientCourseContentListEntity>();
                for(PatientCourseContent patientCourseContent: patientCourseContents){
                    PatientCourseContentListEntity patientCourseContentListEntity=new PatientCourseContentListEntity();
                    patientCourseContentListEntity.categoryName=patientCourseContent.getCategoryName();
                    patientCourseContentListEntity.occurDate=patientCourseContent.getOccurDate();
                    // Fetches every content row of one category/date pair. Example: rows
                    // (X,t1,TEXT), (X,t1,ATTACHMENT), (Y,t2,RECORD) give two groups, X/t1 with
                    // text and a photo, and Y/t2 with a voice clip.
                    QueryBuilder<PatientCourseContent> pccqb = getDaoSession().getPatientCourseContentDao().queryBuilder();
                    pccqb.where(PatientCourseContentDao.Properties.PatientCourseId.eq(patientCourseContent.getPatientCourseId()));
                    pccqb.where(PatientCourseContentDao.Properties.Type.notEq(3));
                    pccqb.where(PatientCourseContentDao.Properties.CategoryName.eq(patientCourseContent.getCategoryName()));
                    pccqb.where(PatientCourseContentDao.Properties.OccurDate.eq(patientCourseContent.getOccurDate()));
                    List<PatientCourseContent> contents=pccqb.list();
                    List<BaseEntity> BaseEntityList=new ArrayList<BaseEntity>();
                    // Stays null until the first TEXT row, so a group without text leaves the
                    // entity's text unset rather than an empty string.
                    StringBuilder sText=null;
                    for(PatientCourseContent temp:contents){
                        // getContentType() must not be null here or equals throws and the whole
                        // run goes to postError; content types other than the three handled are
                        // skipped.
                        if(temp.getContentType().equals("ATTACHMENT")){
                            PhotoEntity photoEntity=new PhotoEntity();
                            // With neither sid nor attachId the content is a local file path;
                            // otherwise it goes to net_url, and for photos Scontent supplies the
                            // thumbnail.
                            if (StringUtils.isEmpty(temp.getSid()) && StringUtils.isEmpty(temp.getAttachId())) {
                                photoEntity.url=temp.getContent();
                            }else{
                                photoEntity.net_url=temp.getContent();
                                photoEntity.thumbnailUrl=temp.getScontent();
                            }
                            BaseEntityList.add(photoEntity);
                        }else if(temp.getContentType().equals("RECORD")){
                            VoiceEntity voiceEntity=new VoiceEntity();
                            if (StringUtils.isEmpty(temp.getSid()) && StringUtils.isEmpty(temp.getAttachId())) {
                                voiceEntity.url=temp.getContent();
                            }else{
                               voiceEntity.net_url=temp.getContent();
                            }
                            // The duration is copied for voice clips whichever source they come
                            // from.
                            voiceEntity.time=temp.getSecond();
                            BaseEntityList.add(voiceEntity);
                        }else if(temp.getContentType().equals("TEXT")){
                            // TEXT rows are joined with newlines in query order, e.g. "a" then "b"
                            // gives "a\nb".
                            if(sText==null){
                                sText=new StringBuilder();
                                sText.append(temp.getContent());
                            }else{
                                sText.append("\n");
                                sText.append(temp.getContent());
                            }

                        }

                    }
                    if(sText!=null){
                        patientCourseContentListEntity.text=sText.toString();
                    }

                    patientCourseContentListEntity.baseEntityList=BaseEntityList;
                    patientCourseListEntities.add(patientCourseContentListEntity);
                }
                patientCourseItemEntity.patientCourseContentListEntityList=patientCourseListEntities;
                patientCourseItemEntities.add(patientCourseItemEntity);
            }
            // The three parts are set only after every course is built, so post receives a
            // complete entity or the error path is taken instead.
            patientAndGroupEntity.patient=patient;
            patientAndGroupEntity.patientGroupList=patientGroupList;
            patientAndGroupEntity.patientCourseItemEntities=patientCourseItemEntities;
            post(patientAndGroupEntity);
        } catch (Exception e) {
            // Only the exception's text is passed on; the stack trace is not kept.
            postError(e.toString());
        }
    }

    /**
     * 初始化病例信息<br/>
     * 1.没有标记ref,不进行处理<br/>
     * 2.已经标记ref<br/>
     * 2.1 找到Patient的pid<br/>
     * 2.1.1找到上传成功的pid<br/>
     * 2.1.2 上传成功的pid的病例设置为不显示,本地病例设置为显示 <br/>
     * 2.1.2.1 将上传成功的病例信息拷贝到本地 <br/>
     */
    private Patient initDefaultInfo(Patient patient) throws Exception {
        // Re-reads the PatientRef link of this case; without one the patient is returned
        // unchanged.
        PatientRef tempRef = getDaoSession().getPatientRefDao().queryBuilder().where(PatientRefDao.Properties.Local_cid.eq(patient.getId()), PatientRefDao.Properties.Type.notEq(3)).unique();
        if (tempRef != null) {
            // Clearing the session drops cached entities so the linked patient is read from the
            // database rather than from a cached instance.
            getDaoSession().clear();
            Patient tempPatient = getDaoSession().getPatientDao().queryBuilder().where(PatientDao.Properties.Id.eq(tempRef.getLocal_pid())).unique();
            // Only a linked patient with a non-blank sid is used as the source; otherwise the
            // empty case is returned as is.
            if (tempPatient != null && tempPatient.getSid() != null && tempPatient.getSid().trim().length() != 0) {
                if (tempPatient.getSid() != null && tempPatient.getSid().trim().length() != 0) {
                    // The linked patient is hidden and written back at once; if it is already
                    // hidden nothing is written.
                    if (tempPatient.getIsNotShow() == 0) {
                        tempPatient.setIsNotShow(1);
                        getDaoSession().clear();
                        getDaoSession().update(tempPatient);
                    }
                }
                // The linked patient object itself becomes the result: it takes this case's id,
                // keeps this case's sid only if non-blank (else null), is made visible, flagged as
                // a new case, and stamped with the current time in seconds. These changes are not
                // saved here; the caller receives them only in memory.
                Patient tmp = patient;
                patient = tempPatient;
                patient.setId(tmp.getId());
                if (tmp.getSid() != null && tmp.getSid().trim().length() != 0) {
                    patient.setSid(tmp.getSid());
                }else{
                    patient.setSid(null);
                }
                patient.setIsNotShow(0);
                patient.setIsPatientCase(1);
                patient.setUtime(System.currentTimeMillis() / 1000l);
            }
        }
        return patient;
    }

    /**
     * 当名字,性别,年龄,身份证,病历号,确诊信息,省份,地址,电话为空时,认为病例为空
     */
    private boolean patientIsEmpty(Patient patient) {
        // True only when every listed field is empty; !isNotEmpty equals isEmpty, so null and ""
        // both count. The birthday test passes when birthday is 0 or the age string equals the
        // literal "0天".
        return !StringUtils.isNotEmpty(patient.getName())
                && !StringUtils.isNotEmpty(patient.getSex())
                && (0l == patient.getBirthday() || "0天".equals(patient.getAge()))
                && !StringUtils.isNotEmpty(patient.getPatientIdCard())
                && !StringUtils.isNotEmpty(patient.getMedicalCard())
                && !StringUtils.isNotEmpty(patient.getDiagnose())
                && !StringUtils.isNotEmpty(patient.getProvince())
                && !StringUtils.isNotEmpty(patient.getAddress())
                && !StringUtils.isNotEmpty(patient.getPhone());
    }

    /**
     * 取patientGroup的列表
     */
    private final List<PatientGroup> getPatientGroupList(long pid) {
        // Stores the groups in the patientGroupList field as well as returning them; the caller in
        // run assigns the return value to the same field.
        String sql = getSelectPatientGroupSql(pid);
        Query<PatientGroup> patientGroupQuery = getDaoSession().getPatientGroupDao().queryRawCreate(sql);
        patientGroupList = patientGroupQuery.list();
        return patientGroupQuery.list();
    }

    /**
     * 拼接查询该病例所属分组的SQL条件
     */
    private final String getSelectPatientGroupSql(long pid) {
        // Builds a WHERE clause for PatientGroup: ids taken from REF rows whose Local_pid equals
        // pid, with Type 3 excluded both in REF and in the groups. For pid 7 it reads: WHERE
        // id-column in ( select local_gid-column from REF where local_pid-column = 7 AND
        // type-column != 3) AND type-column != 3.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" WHERE ");
        stringBuilder.append(PatientGroupDao.Properties.Id.columnName);
        stringBuilder.append(" in (");
        stringBuilder.append(" select ");
        stringBuilder.append(RefDao.Properties.Local_gid.columnName);
        stringBuilder.append(" from ");
        stringBuilder.append("REF");
        stringBuilder.append(" where ");
        stringBuilder.append(RefDao.Properties.Local_pid.columnName);
        stringBuilder.append(" = ");
        stringBuilder.append(pid);
        stringBuilder.append(" AND ");
        stringBuilder.append(RefDao.Properties.Type.columnName);
        stringBuilder.append(" != ");
        stringBuilder.append(3);
        stringBuilder.append(") AND ");
        stringBuilder.append(PatientGroupDao.Properties.Type.columnName);
        stringBuilder.append(" != ");
        stringBuilder.append(3);
        UtilLog.i(stringBuilder.toString());
        return stringBuilder.toString();
    }
}
