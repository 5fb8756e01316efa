/*
 * Saves a course suggestion (text, photo and voice content) for a local patient in one database
 * transaction, either as a new suggestion or as changes to an existing one. run() checks for a
 * sync conflict on updates and looks up the patient. It then takes one of two paths: add() and
 * addEntity() insert rows, or update() edits and removes content rows. Last, it re-reads the
 * suggestion and posts it. Rows with Type 3 are ignored by every lookup here, new rows get Type 1,
 * and edited rows may get Type 2. Media files copied along the way are listed in tempUrl so that a
 * failure can delete them again.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.async.SynState;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourseSuggestion;
import selvotec.sqlite.doctor.PatientCourseSuggestionContent;
import selvotec.sqlite.doctor.PatientCourseSuggestionContentDao;
import selvotec.sqlite.doctor.PatientCourseSuggestionDao;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Subclasses receive the saved suggestion through post(), or a message through postError();
 * instances are single-use, since run() rebuilds the DAO fields and the copied-file list each
 * time.
 */
public abstract class AddPatientCourseSuggestionRequest extends BaseRequest<PatientCourseSuggestion> {

    /**
     * On an update this is the suggestion being edited; on an add it starts as the caller's value
     * and is replaced by the id that add() inserts, so the final lookup in run() finds the new
     * row.
     */
    private long mPatientCourseSuggestionId;
    private PatientCourseSuggestionEntity mEntity;
    private PatientDao patientDao;
    private PatientCourseSuggestionDao patientCourseSuggestionDao;
    PatientCourseSuggestionContentDao patientCourseSuggestionContentDao;
    private PatientCourseSuggestion patientCourseSuggestion;
    private boolean isUpdate;
    /**
     * Paths of the photo and voice copies made during this run, which the catch block in run()
     * deletes on failure.
     */
    private List<String> tempUrl;
    /**
     * Set by update() when a content row listed for deletion is missing, which tells run() to stop
     * without committing.
     */
    private boolean isUpdateFailed;

    public AddPatientCourseSuggestionRequest(PatientCourseSuggestionEntity entity, long patientCourseSuggestionId, boolean isUpdate) {
        this.mEntity = entity;
        this.mPatientCourseSuggestionId = patientCourseSuggestionId;
        this.isUpdate = isUpdate;
    }

    @Override
    public void run() {
        try {
            // Everything up to setTransactionSuccessful() is one transaction, so any early return
            // or exception rolls back the rows written so far when endTransaction() runs in
            // finally.
            getDaoSession().getDatabase().beginTransaction();
            // Edits are refused while a sync is running; new suggestions still go ahead.
            if (isUpdate && SynState.isRuning()) {
                postError("synConflict");
                return;
            }
            tempUrl = new ArrayList<>(0);
            patientDao = getDaoSession().getPatientDao();
            patientCourseSuggestionDao = getDaoSession().getPatientCourseSuggestionDao();
            patientCourseSuggestionContentDao = getDaoSession().getPatientCourseSuggestionContentDao();
            QueryBuilder<Patient> patientQueryBuilder = patientDao.queryBuilder();
            // The patient must exist and not be Type 3, or nothing is written.
            Patient patient = patientQueryBuilder.where(patientQueryBuilder.and(PatientDao.Properties.Id.eq(mEntity.localPatientId), PatientDao.Properties.Type.notEq(3))).unique();
            if (patient == null) {
                postError("没有找到患者");
                return;
            }
            if (isUpdate) {
                update();
                if (isUpdateFailed) {
                    return;
                }
            } else {
                // A patient not yet marked as a case is first copied into a new case patient, and
                // the suggestion is attached to that copy's id instead of the original.
                if (patient.getIsPatientCase() == 0) {
                    patient = getNewLocalPatient(patient);
                    mEntity.localPatientId = patient.getId();
                }
                add();
            }
            QueryBuilder<PatientCourseSuggestion> patientCourseSuggestionQueryBuilder = patientCourseSuggestionDao.queryBuilder();
            // The suggestion is read back rather than reused, so the caller gets the row as stored
            // after the add or update.
            patientCourseSuggestion = patientCourseSuggestionQueryBuilder.where(
                    PatientCourseSuggestionDao.Properties.Id.eq(mPatientCourseSuggestionId),
                    PatientCourseSuggestionDao.Properties.Type.notEq(3)).unique();
            post(patientCourseSuggestion);
            tempUrl.clear();
            tempUrl = null;
            getDaoSession().getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            // Removes the media copies on disk, since the rollback only undoes database rows and
            // not files.
            for (String url : tempUrl) {
                DbUtils.deleteFile(url);
            }
            postError("发表失败:" + e.toString());
        } finally {
            getDaoSession().getDatabase().endTransaction();
        }
    }

    /**
     * Inserts the suggestion header with creation and update times in epoch seconds, then one
     * content row per entity. mEntity.baseEntities may be null, which leaves a suggestion with no
     * content.
     */
    private void add() throws Exception {
        patientCourseSuggestion = new PatientCourseSuggestion();
        patientCourseSuggestion.setPatientId(mEntity.localPatientId);
        patientCourseSuggestion.setCtime(System.currentTimeMillis() / 1000);
        patientCourseSuggestion.setUtime(System.currentTimeMillis() / 1000);
        patientCourseSuggestion.setType(1);
        mPatientCourseSuggestionId = patientCourseSuggestionDao.insert(patientCourseSuggestion);
        if (mEntity != null && mEntity.baseEntities != null) {
            for (BaseEntity baseEntity : mEntity.baseEntities) {
                addEntity(baseEntity);
            }
        }
    }

    /**
     * Applies an edit in three passes: it marks deleted content, writes back or inserts the
     * current entities, and clears the stored text if no text entity remains.
     */
    private void update() throws Exception {
        QueryBuilder<PatientCourseSuggestion> patientCourseSuggestionQueryBuilder = patientCourseSuggestionDao.queryBuilder();
        patientCourseSuggestion = patientCourseSuggestionQueryBuilder.where(
                PatientCourseSuggestionDao.Properties.Id.eq(mPatientCourseSuggestionId),
                PatientCourseSuggestionDao.Properties.Type.notEq(3)).unique();


        patientCourseSuggestion.setUtime(System.currentTimeMillis() / 1000);
        // DbUtils decides whether the row may be marked Type 2, so a row still at Type 1 is not
        // necessarily changed.
        if (DbUtils.isCanSetTypeToUpdate(patientCourseSuggestion)) {
            patientCourseSuggestion.setType(2);
        }
        patientCourseSuggestionDao.update(patientCourseSuggestion);
        QueryBuilder<PatientCourseSuggestionContent> patientCourseSuggestionContentQueryBuilder = null;
        // deletedEntites must be non-null on an update. A missing row posts an error and returns
        // without throwing, and run() then returns without committing the changes made so far.
        for (BaseEntity baseEntity : mEntity.deletedEntites) {
            patientCourseSuggestionContentQueryBuilder = patientCourseSuggestionContentDao.queryBuilder();
            PatientCourseSuggestionContent patientCourseSuggestionContent = patientCourseSuggestionContentQueryBuilder.where(
                    PatientCourseSuggestionContentDao.Properties.Id.eq(baseEntity.id),
                    PatientCourseSuggestionContentDao.Properties.Type.notEq(3)).unique();
            if (patientCourseSuggestionContent == null) {
                postError("需删除资源没有");
                isUpdateFailed = true;
                return;
            }
            // A row is either removed outright or kept with Type 3, which every query in this
            // class then treats as gone.
            if (DbUtils.isCanDeleteFromDatabaseTable(patientCourseSuggestionContent)) {
                patientCourseSuggestionContentDao.delete(patientCourseSuggestionContent);
            } else {
                patientCourseSuggestionContent.setType(3);
                patientCourseSuggestionContentDao.update(patientCourseSuggestionContent);
            }
        }
        boolean isHaveText = false;
        // A text entity adopts the id of the suggestion's existing TEXT row, so the id == 0 check
        // below skips it. Other entities with id 0 are new and get inserted. For example, an edit
        // with one existing photo and one new voice entity (id 0) inserts only the voice.
        for (BaseEntity baseEntity : mEntity.baseEntities) {
            if (baseEntity instanceof InputEntity) {
                isHaveText = true;
                patientCourseSuggestionContentQueryBuilder = patientCourseSuggestionContentDao.queryBuilder();
                PatientCourseSuggestionContent patientCourseSuggestionContent = patientCourseSuggestionContentQueryBuilder.where(
                        PatientCourseSuggestionContentDao.Properties.SuggestionId.eq(mPatientCourseSuggestionId),
                        PatientCourseSuggestionContentDao.Properties.ContentType.eq("TEXT"),
                        PatientCourseSuggestionContentDao.Properties.Type.notEq(3)).unique();
                if (patientCourseSuggestionContent != null) {
                    // Because unique() is used, the lookup expects at most one live TEXT row per
                    // suggestion.
                    baseEntity.id = patientCourseSuggestionContent.getId();
                    patientCourseSuggestionContent.setContent(((InputEntity) baseEntity).content);
                    patientCourseSuggestionContent.setSecond("");
                    if (DbUtils.isCanSetTypeToUpdate(patientCourseSuggestionContent)) {
                        patientCourseSuggestionContent.setType(2);
                    }
                    patientCourseSuggestionContentDao.update(patientCourseSuggestionContent);
                }
            }
            // A text entity whose suggestion has no live TEXT row keeps its incoming id; if that
            // is 0, a new TEXT row is inserted here.
            if (baseEntity.id == 0) {
                addEntity(baseEntity);
            }
        }
        // With no text entity left in the edit, the existing text row is kept but its content is
        // cleared to an empty string.
        if (!isHaveText) {
            // Drops the session's cached entities so this query reads the rows as they now stand
            // in the database.
            getDaoSession().clear();
            patientCourseSuggestionContentQueryBuilder = patientCourseSuggestionContentDao.queryBuilder();
            PatientCourseSuggestionContent patientCourseSuggestionContent = patientCourseSuggestionContentQueryBuilder.where(
                    PatientCourseSuggestionContentDao.Properties.SuggestionId.eq(mPatientCourseSuggestionId),
                    PatientCourseSuggestionContentDao.Properties.ContentType.eq("TEXT"),
                    PatientCourseSuggestionContentDao.Properties.Type.notEq(3)).unique();
            if (patientCourseSuggestionContent != null) {
                patientCourseSuggestionContent.setContent("");
                if (DbUtils.isCanSetTypeToUpdate(patientCourseSuggestionContent)) {
                    patientCourseSuggestionContent.setType(2);
                }
                patientCourseSuggestionContentDao.update(patientCourseSuggestionContent);
            }
        }
    }

    /**
     * Builds one content row from an entity. Photos become ATTACHMENT rows and voices become
     * RECORD rows, each pointing to a copied file. Text becomes a TEXT row unless its content is
     * empty, in which case nothing is inserted.
     */
    private void addEntity(BaseEntity baseEntity) throws Exception {
        PatientCourseSuggestionContent pcsc = new PatientCourseSuggestionContent();
        if (baseEntity instanceof PhotoEntity) {
            pcsc.setContentType("ATTACHMENT");
            String url = DbUtils.copyPhoto((PhotoEntity) baseEntity);
            pcsc.setContent(url.toString());
            pcsc.setSecond("");
            // Recorded before the insert, so the copy is still cleaned up if the insert throws.
            tempUrl.add(url.toString());
        } else if (baseEntity instanceof VoiceEntity) {
            pcsc.setContentType("RECORD");
            String url = DbUtils.copyVoice((VoiceEntity) baseEntity);
            pcsc.setContent(url.toString());
            pcsc.setSecond(isEmpty(((VoiceEntity) baseEntity).time));
            tempUrl.add(url.toString());
        } else if (baseEntity instanceof InputEntity) {
            if (StringUtils.isEmpty(((InputEntity) baseEntity).content)) {
                return;
            }
            pcsc.setContentType("TEXT");
            pcsc.setContent(((InputEntity) baseEntity).content);
            pcsc.setSecond("");
        }
        pcsc.setScontent("");
        // mPatientCourseSuggestionId must already hold the header's id, which is why add() inserts
        // the header before calling this.
        pcsc.setSuggestionId(mPatientCourseSuggestionId);
        pcsc.setCtime(System.currentTimeMillis() / 1000);
        pcsc.setUtime(System.currentTimeMillis() / 1000);
        pcsc.setType(1);
        patientCourseSuggestionContentDao.insert(pcsc);
    }

    /**
     * Hides the original patient and inserts a visible copy marked as a case, with no server id
     * and text fields normalised by getStringValue(). A PatientRef of Type 1 then links the
     * original's local id and server id to the copy's local id. The copy is re-read by its new id
     * and returned.
     */
    private Patient getNewLocalPatient(Patient patient) throws Exception {
        patient.setIsNotShow(1);
        patientDao.update(patient);
        Patient patient2 = new Patient();
        patient2.setSid(null);
        patient2.setName(getStringValue(patient.getName()));
        patient2.setSex(getStringValue(patient.getSex()));
        patient2.setBirthday(patient.getBirthday());
        patient2.setAge(getStringValue(patient.getAge()));
        patient2.setProvince(getStringValue(patient.getProvince()));
        patient2.setCity(getStringValue(patient.getCity()));
        patient2.setPhone(getStringValue(patient.getPhone()));
        patient2.setAddress(getStringValue(patient.getAddress()));
        patient2.setMedicalCard(getStringValue(patient.getMedicalCard()));
        patient2.setPatientIdCard(getStringValue(patient.getPatientIdCard()));
        patient2.setSrc(getStringValue(patient.getSrc()));
        patient2.setDiagnose(getStringValue(patient.getDiagnose()));
        patient2.setIsInvited(patient.getIsInvited());
        patient2.setIsAttention(patient.getIsAttention());
        patient2.setIsPatientCase(1);
        patient2.setIsPatientSignin(patient.getIsPatientSignin());
        patient2.setCtime(patient.getCtime());
        patient2.setUtime(System.currentTimeMillis() / 1000);
        patient2.setType(1);
        patient2.setIsNotShow(0);
        patient2.setShareTime(patient.getShareTime());
        patient2.setShareUserId(getStringValue(patient.getShareUserId()));
        patient2.setShareUserName(getStringValue(patient.getShareUserName()));
        patient2.setPatientCaseRemark(getStringValue(patient.getPatientCaseRemark()));
        patient2.setIsDiscuss(patient.getIsDiscuss());
        patient2.setReserved_field_1(patient.getReserved_field_1());
        patient2.setReserved_field_2(patient.getReserved_field_2());
        patient2.setReserved_field_3(patient.getReserved_field_3());
        patient2.setReserved_field_4(patient.getReserved_field_4());
        patient2.setReserved_field_5(patient.getReserved_field_5());
        long newPatientId = patientDao.insert(patient2);
        QueryBuilder<Patient> queryBuilder = patientDao.queryBuilder();
        Patient newPatient = queryBuilder.where(PatientDao.Properties.Id.eq(newPatientId)).unique();
        PatientRef patientRef = new PatientRef();
        patientRef.setLocal_pid(patient.getId());
        patientRef.setLocal_cid(newPatient.getId());
        patientRef.setPid(patient.getSid());
        patientRef.setType(1);
        getDaoSession().getPatientRefDao().insert(patientRef);
        return newPatient;
    }

    /**
     * Returns "" for null or all-whitespace input, and otherwise the input unchanged and
     * untrimmed; for example "  " becomes "" while " a " stays " a ".
     */
    public String getStringValue(String str){
        if(str == null || str.trim().length() == 0){
            return "";
        }
        return str;
    }
}
