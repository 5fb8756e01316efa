/*
 * Answers whether a patient row counts as this doctor's own local patient, reading up to three
 * lookups in turn. It finds the row by local Id or by server Sid and posts true if its
 * IsPatientCase is 0. Otherwise it follows a PatientRef from that row to a local patient, which
 * must still exist. Rows marked type 3 are ignored at every step, and a lookup miss posts false
 * rather than an error.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import com.selvotec.android.base.modules.db.BaseRequest;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;

/**
 * 查询某个病例是否确实是本医生的本地患者：本地自建患者（IsPatientCase 为 0），
 * 或由本地患者发起讨论而关联（PatientRef）到本地患者的病例。别人分享来的病例、找不到的病例为 false。
 */
public abstract class GetIsExactlyLocalPatient extends BaseRequest<Boolean> {
    /**
     * isLocalId 为 true 时 patientId 是本地主键 Id，否则是服务器 Sid
     */
    private long patientId;
    private boolean isLocalId;

    public GetIsExactlyLocalPatient(long patientId, boolean isLocalId) {
        this.patientId = patientId;
        this.isLocalId = isLocalId;
    }

    @Override
    public void run() {
        try {
            PatientDao patientDao = getDaoSession().getPatientDao();
            Patient patient;
            if (isLocalId) {
                patient = patientDao.queryBuilder().where(PatientDao.Properties.Id.eq(patientId),
                        PatientDao.Properties.Type.notEq(3)).unique();
            } else {
                // Sid is compared as text, so the numeric id is turned into its decimal string,
                // for example 1024 becomes "1024".
                patient = patientDao.queryBuilder().where(PatientDao.Properties.Sid.eq(String.valueOf(patientId)),
                        PatientDao.Properties.Type.notEq(3)).unique();
            }
            if (patient == null) {
                post(false);
                return;
            }
            if (patient.getIsPatientCase() == 0) {
                post(true);
                return;
            }
            // The case's own Id is matched against Local_cid, and the ref's Local_pid then names
            // the local patient.
            PatientRef patientRef = getDaoSession().getPatientRefDao().queryBuilder()
                    .where(PatientRefDao.Properties.Local_cid.eq(patient.getId()),
                            PatientRefDao.Properties.Type.notEq(3)).unique();
            if (patientRef == null) {
                post(false);
                return;
            }
            Patient localPatient = patientDao.queryBuilder().where(PatientDao.Properties.Id.eq(patientRef.getLocal_pid()),
                    PatientDao.Properties.Type.notEq(3)).unique();
            // A ref whose local patient is missing or marked 3 still yields false.
            post(localPatient != null);
        } catch (Exception e) {
            e.printStackTrace();
            postError(e.toString());
        }
    }
}
