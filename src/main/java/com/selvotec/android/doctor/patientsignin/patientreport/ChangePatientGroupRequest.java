/*
 * Brings a patient's group memberships in line with a given list of group ids inside one database
 * transaction, posting an empty object on success or an error string on failure. run opens the
 * transaction, stops while a sync is running, and hands off to updatePatientGroup. That method
 * compares the patient's live Ref rows with groupIds, inserts refs for the ids to add and removes
 * refs for the ids to drop. Rows with Type 3 count as removed: every query skips them, and a ref
 * that cannot be deleted outright is set to 3.
 */
package com.selvotec.android.doctor.patientsignin.patientreport;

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

public abstract class ChangePatientGroupRequest extends BaseRequest {
    private Patient patient;

    /**
     * Target group ids for the patient, compared with the Long group ids read from the existing
     * refs.
     */
    private List groupIds;

    public ChangePatientGroupRequest(Patient patient, List groupIds) {
        this.patient = patient;
        this.groupIds = groupIds;
    }

    @Override
    public void run() {
        try {
            // The transaction begins before the sync check, so the early return still reaches
            // finally, and endTransaction without setTransactionSuccessful commits nothing.
            getDaoSession().getDatabase().beginTransaction();
            if (SynState.isRuning()) {
                postError("synConflict");
                return;
            }
            //修改分组
            updatePatientGroup(patient);

            getDaoSession().getDatabase().setTransactionSuccessful();
            post(new Object());
        } catch (Exception e) {
            // An exception skips setTransactionSuccessful, so endTransaction rolls back every
            // insert, delete and update made so far.
            postError("");
        } finally {
            getDaoSession().getDatabase().endTransaction();
        }
    }

    /**
     * 该方法保证-->  1.增加分组  2.取消分组
     */
    private void updatePatientGroup(Patient currentPatient) {
        // 1.增加 分组
        //需要判断患者类型
        PatientGroupDao patientGroupDao = getDaoSession().getPatientGroupDao();
        // For a patient case (flag 1), the PatientRef whose Local_cid is this case supplies the
        // linked patient, whose refs are used instead; with no live link the case itself is used.
        if (currentPatient.getIsPatientCase() == 1) {
            QueryBuilder<PatientRef> prqb = getDaoSession().getPatientRefDao().queryBuilder();
            PatientRef patientRef = prqb.where(
                    PatientRefDao.Properties.Local_cid.eq(currentPatient.getId()),
                    PatientRefDao.Properties.Type.notEq(3)).unique();
            if (patientRef != null) {
                QueryBuilder<Patient> pQb = getDaoSession().getPatientDao().queryBuilder();
                currentPatient = pQb.where(pQb.and(
                        PatientDao.Properties.Id.eq(patientRef.getLocal_pid()),
                        PatientDao.Properties.Type.notEq(3))).unique();
            }
        }

        RefDao refDao = getDaoSession().getRefDao();
        QueryBuilder<Ref> qb = refDao.queryBuilder();
        List<Ref> refs = qb.where(
                qb.and(RefDao.Properties.Local_pid.eq(currentPatient.getId()),
                        RefDao.Properties.Type.notEq(3))).list();
        // Group ids the patient belongs to now, from live refs only.
        List<Long> ids = new ArrayList<>();
        for (Ref ref : refs) {
            ids.add(ref.getLocal_gid());
        }

        List<Long> insert_ids = DbUtils.getListRemoval(groupIds, ids);
        for (Long insert_id : insert_ids) {
            QueryBuilder<PatientGroup> new_g_qb = patientGroupDao.queryBuilder();
            PatientGroup new_patientGroup = new_g_qb.where(
                    new_g_qb.and(PatientGroupDao.Properties.Id.eq(insert_id),
                            PatientGroupDao.Properties.Type.notEq(3)))
                    .unique();
            // The new ref stores both the local ids and the sid values of group and patient, plus
            // a type from DbUtils.getPType, and starts with type 1.
            Ref ref = new Ref();
            ref.setLocal_gid(new_patientGroup.getId());
            ref.setGid(new_patientGroup.getSid());
            ref.setLocal_pid(currentPatient.getId());
            ref.setPid(currentPatient.getSid());
            ref.setPtype(DbUtils.getPType(currentPatient));
            ref.setType(1);
            refDao.insert(ref);
        }

        //2.去掉分组
        List<Long> delete_ids = DbUtils.getListRemoval(ids, groupIds);
        List<Ref> d_refs = refDao.queryBuilder().where(
                RefDao.Properties.Local_pid.eq(currentPatient.getId()),
                RefDao.Properties.Local_gid.in(delete_ids),
                RefDao.Properties.Type.notEq(3)).list();
        for (Ref ref : d_refs) {
            // Refs that DbUtils allows are deleted outright; the rest stay as rows marked with
            // type 3.
            if (DbUtils.isCanDeleteFromDatabaseTable(ref)) {
                refDao.delete(ref);
            } else {
                ref.setType(3);
                refDao.update(ref);
            }
        }
    }
}
