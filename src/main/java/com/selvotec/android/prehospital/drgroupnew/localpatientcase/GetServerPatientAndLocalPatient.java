/*
 * Looks up a patient row and the local patient linked to it through PatientRef. Both are kept in
 * fields, which a caller reads after the Boolean result arrives. Here the flag means server id
 * when true, the reverse of the flag in GetPatientByIdOrServerIdRequest. Only a missing first row
 * is an error. A missing link, or a missing linked patient, leaves getLocalPatient() null and
 * still posts true.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import com.selvotec.android.base.modules.db.BaseRequest;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;

/**
 * 查询服务器病例（网站患者）及与其关联的本地患者。找到病例时 post(true)，之后可用
 * getWebPatient()/getLocalPatient() 取到两者；没有关联时本地患者为 null。
 */
public abstract class GetServerPatientAndLocalPatient extends BaseRequest<Boolean> {
    /**
     * isServerPatientId 为 true 时 patientId 是服务器 Sid，否则是本地主键 Id
     */
    private long patientId;
    private boolean isServerPatientId;
    /**
     * Both fields stay null until run() sets them before post(true), so a result callback can read
     * them.
     */
    private Patient webPatient;
    private Patient localPatient;

    public GetServerPatientAndLocalPatient(long patientId, boolean isServerPatientId) {
        this.patientId = patientId;
        this.isServerPatientId = isServerPatientId;
    }

    public Patient getWebPatient() {
        return webPatient;
    }

    public Patient getLocalPatient() {
        return localPatient;
    }

    @Override
    public void run() {
        try {
            PatientDao patientDao = getDaoSession().getPatientDao();
            Patient patient;
            if (isServerPatientId) {
                patient = patientDao.queryBuilder().where(PatientDao.Properties.Sid.eq(String.valueOf(patientId)),
                        PatientDao.Properties.Type.notEq(3)).unique();
            } else {
                patient = patientDao.queryBuilder().where(PatientDao.Properties.Id.eq(patientId),
                        PatientDao.Properties.Type.notEq(3)).unique();
            }
            if (patient == null) {
                postError("未找到此患者");
                return;
            }
            // Set only after the row is found, so on the not-found error both getters return null.
            webPatient = patient;
            PatientRef patientRef = getDaoSession().getPatientRefDao().queryBuilder()
                    .where(PatientRefDao.Properties.Local_cid.eq(patient.getId()),
                            PatientRefDao.Properties.Type.notEq(3)).unique();
            if (patientRef != null) {
                // A ref whose Local_pid points to a missing row, or to one marked 3, leaves
                // localPatient null.
                localPatient = patientDao.queryBuilder().where(PatientDao.Properties.Id.eq(patientRef.getLocal_pid()),
                        PatientDao.Properties.Type.notEq(3)).unique();
            }
            post(true);
        } catch (Exception e) {
            e.printStackTrace();
            postError(e.toString());
        }
    }
}
