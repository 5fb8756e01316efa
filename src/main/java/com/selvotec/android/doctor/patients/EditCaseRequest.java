/*
 * Saves an edited patient or case into the local database inside one transaction, then posts the
 * stored entity or an error. run reloads the row by id, skipping type-3 rows, and refuses to write
 * while SynState reports a sync in progress. For an empty case, run first swaps in the data of the
 * case's linked, already-synced patient through initDefaultInfo. updatePatient then copies the
 * edited fields from mPatient, and updatePatientGroup reconciles the Ref rows with the group ids
 * in mNewGId. Both use the same DAO session, so the commit in run covers the patient changes and
 * the group changes together.
 */
package com.selvotec.android.doctor.patients;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.async.SynState;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;
import selvotec.sqlite.doctor.Ref;
import selvotec.sqlite.doctor.RefDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class EditCaseRequest extends BaseRequest<Patient> {
    /**
     * Local group ids the patient should belong to after saving; updatePatientGroup compares them
     * with the existing Ref rows.
     */
    public List<Long> mNewGId;
    /**
     * Holds the edited values; only its id is used to find the stored row, and the other fields
     * are copied onto that row.
     */
    Patient mPatient;

    public EditCaseRequest(Patient patient, List<Long> newGId) {
        this.mPatient = patient;
        this.mNewGId = newGId;
    }

    @Override
    public void run() {
        PatientDao patientDao = getDaoSession().getPatientDao();
        QueryBuilder<Patient> pQb = patientDao.queryBuilder();
        Patient p = pQb.where(pQb.and(PatientDao.Properties.Id.eq(mPatient.getId()), PatientDao.Properties.Type.notEq(3))).unique();
        if (p == null) {
            postError("没有找到患者");
        } else {
            // The transaction commits only if setTransactionSuccessful has run; the finally block
            // ends it either way, so a sync conflict or any exception rolls back every write made
            // here.
            getDaoSession().getDatabase().beginTransaction();
            try {
                if (!SynState.isRuning()) {
                    //编辑的病例，判断病例是否全部都填写了内容
                    //全部都没有填写则自动保存为新的病例，否则认定为编辑系统自动保存过的病例
                    //这种做法成立的前提是系统自动保存的病例一定会至少填写一项数据
                    //放在更新表之前
                    if (p.getIsPatientCase() == 1 && patientIsEmpty(p)) {
                        // The returned entity may be a different object that carries the linked
                        // patient's data but this case's id, so later updates still hit the case
                        // row.
                        p = initDefaultInfo(p);
                    }
                    updatePatient(p, patientDao);
                    updatePatientGroup(p);
                    getDaoSession().getDatabase().setTransactionSuccessful();
                    post(p);
                } else {
                    postError("synConflict");
                }
            } catch (Exception e) {
                postError("创建失败:" + e.toString());
            } finally {
                getDaoSession().getDatabase().endTransaction();
            }
        }
    }

    /**
     * 跟新数据库数据
     *
     * @param p
     * @param patientDao
     */
    private void updatePatient(Patient p, PatientDao patientDao) {
        // Each text field passes through the inherited isEmpty before it is written; the birthday
        // and the attention flag are copied as they are.
        p.setName(isEmpty(mPatient.getName()));
        p.setSex(isEmpty(mPatient.getSex()));
        p.setBirthday(mPatient.getBirthday());
        p.setAge(isEmpty(mPatient.getAge()));
        p.setProvince(isEmpty(mPatient.getProvince()));
        p.setCity(isEmpty(mPatient.getCity()));
        p.setPhone(isEmpty(mPatient.getPhone()));
        p.setMedicalCard(isEmpty(mPatient.getMedicalCard()));
        p.setPatientIdCard(isEmpty(mPatient.getPatientIdCard()));
        p.setDiagnose(isEmpty(mPatient.getDiagnose()));

        // For example, 1500000000123 ms becomes 1500000000.
        p.setUtime(System.currentTimeMillis() / 1000);//单位秒

        p.setPatientCaseRemark(isEmpty(mPatient.getPatientCaseRemark()));
        p.setIsAttention(mPatient.getIsAttention());
        // Type becomes 2 only when DbUtils.isCanSetTypeToUpdate allows it; otherwise the stored
        // type stays.
        if (DbUtils.isCanSetTypeToUpdate(p)) {
            p.setType(2);
        }
        patientDao.update(p);
    }

    private void updatePatientGroup(Patient p) {
        PatientGroupDao patientGroupDao = getDaoSession().getPatientGroupDao();
        if (p.getIsPatientCase() == 1) {//病例：分组关系挂在病例对应的患者上
            QueryBuilder<PatientRef> prqb = getDaoSession().getPatientRefDao().queryBuilder();
            PatientRef patientRef = prqb.where(PatientRefDao.Properties.Local_cid.eq(p.getId()),
                    PatientRefDao.Properties.Type.notEq(3)).unique();
            if (patientRef != null) {//如果获取到病例所对应的患者，则修改该本地患者的分组
                QueryBuilder<Patient> pQb = getDaoSession().getPatientDao().queryBuilder();
                // From here on, p refers to the linked patient, so Refs are read, added and
                // removed for that patient rather than for the case.
                p = pQb.where(pQb.and(PatientDao.Properties.Id.eq(patientRef.getLocal_pid()), PatientDao.Properties.Type.notEq(3))).unique();
            }
        }
        RefDao refDao = getDaoSession().getRefDao();
        QueryBuilder<Ref> qb = refDao.queryBuilder();
        // Current group memberships, ignoring type-3 Refs.
        List<Ref> refs = qb.where(qb.and(RefDao.Properties.Local_pid.eq(p.getId()), RefDao.Properties.Type.notEq(3))).list();
        List<Long> ids = new ArrayList<>();

        for (Ref ref : refs) {
            ids.add(ref.getLocal_gid());
        }
        // Each id in this result gets a new Ref in the loop below.
        List<Long> insert_ids = DbUtils.getListRemoval(mNewGId, ids);

        for (long insert_id : insert_ids) {
            QueryBuilder<PatientGroup> new_g_qb = patientGroupDao.queryBuilder();
            PatientGroup new_patientGroup = new_g_qb.where(new_g_qb.and(PatientGroupDao.Properties.Id.eq(insert_id), PatientGroupDao.Properties.Type.notEq(3))).unique();
            Ref ref = new Ref();
            // Copies both the group's local id and its sid, together with the patient's local id
            // and sid.
            ref.setLocal_gid(new_patientGroup.getId());
            ref.setGid(new_patientGroup.getSid());
            ref.setLocal_pid(p.getId());
            ref.setPid(p.getSid());
            ref.setPtype(DbUtils.getPType(p));
            ref.setType(1);
            refDao.insert(ref);
        }
        // The same helper with its arguments swapped gives the group ids whose Refs are dropped.
        List<Long> delete_ids = DbUtils.getListRemoval(ids, mNewGId);
        List<Ref> d_refs = refDao.queryBuilder().where(RefDao.Properties.Local_pid.eq(p.getId()), RefDao.Properties.Local_gid.in(delete_ids), RefDao.Properties.Type.notEq(3)).list();
        for(Ref ref:d_refs){
            // Refs that DbUtils allows to be removed are deleted outright; the others stay with
            // type 3, which excludes them from both Ref queries in this class.
            if(DbUtils.isCanDeleteFromDatabaseTable(ref)){
                refDao.delete(ref);
            }else{
                ref.setType(3);
                refDao.update(ref);
            }
        }
    }

    /**
     * 添加默认值
     */
    private Patient initDefaultInfo(Patient p) throws Exception {
        PatientRef tempP;
        Patient patient = p;
        // Finds the patient linked to this case through a PatientRef whose local_cid is the case
        // id.
        tempP = getDaoSession().getPatientRefDao().queryBuilder()
                .where(PatientRefDao.Properties.Local_cid.eq(patient.getId()), PatientRefDao.Properties.Type.notEq(3)).unique();
        if (tempP != null) {
            // Clears the session's cached entities so the patient is read fresh from the database.
            getDaoSession().clear();
            Patient tempPatient = getDaoSession().getPatientDao().queryBuilder().where(PatientDao.Properties.Id.eq(tempP.getLocal_pid())).unique();
            //对应的患者已同步到服务器时，隐藏该患者并用其信息填充病例
            if (tempPatient != null && tempPatient.getSid() != null && tempPatient.getSid().trim().length() != 0) {
                // Only a linked patient with a non-blank sid is taken over; its stored row is
                // flagged isNotShow 1 if it was 0.
                if (tempPatient.getIsNotShow() == 0) {
                    tempPatient.setIsNotShow(1);
                    getDaoSession().clear();
                    getDaoSession().update(tempPatient);
                }
                getDaoSession().clear();
                // The patient entity is reused as the case: it keeps the patient's field values
                // but takes the case's id, the case's sid (or null when that is blank), isNotShow
                // 0, isPatientCase 1 and the current time in seconds.
                patient = tempPatient;

                patient.setId(p.getId());
                if (p.getSid() != null && p.getSid().trim().length() != 0) {
                    patient.setSid(p.getSid());
                } else {
                    patient.setSid(null);
                }
                patient.setIsNotShow(0);
                patient.setIsPatientCase(1);
                patient.setUtime(System.currentTimeMillis() / 1000);
            }
        }
        // Without a linked patient that has a sid, the case is returned unchanged.
        return patient;
    }

    /**
     * 判断是否是空病例
     *
     * @param patient
     * @return
     */
    private boolean patientIsEmpty(Patient patient) {
        // True only when every listed field is empty; the birthday counts as filled only if it is
        // non-zero and the age text is not "0天", so a birthday paired with that age still leaves
        // the case empty.
        return !(StringUtils.isNotEmpty(patient.getName()) || StringUtils.isNotEmpty(patient.getSex()) ||
                (0L != patient.getBirthday() && !"0天".equals(patient.getAge())) ||
                StringUtils.isNotEmpty(patient.getPatientIdCard()) || StringUtils.isNotEmpty(patient.getMedicalCard()) ||
                StringUtils.isNotEmpty(patient.getDiagnose()) || StringUtils.isNotEmpty(patient.getProvince()) ||
                StringUtils.isNotEmpty(patient.getAddress()) || StringUtils.isNotEmpty(patient.getPhone()));
    }
}
