/*
 * Loads one patient row not marked type 3, by local Id or by server Sid depending on the flag, and
 * posts it. A miss is reported as the error "未找到此患者" rather than as a null result.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import com.selvotec.android.base.modules.db.BaseRequest;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;

/**
 * 按本地主键或服务器id查询某个患者（不含已删除的，type 3）
 */
public abstract class GetPatientByIdOrServerIdRequest extends BaseRequest<Patient> {
    /**
     * isLocalPatientId 为 true 时 patientId 是本地主键 Id，否则是服务器 Sid
     */
    private long patientId;
    private boolean isLocalPatientId;

    public GetPatientByIdOrServerIdRequest(long patientId, boolean isLocalPatientId) {
        this.patientId = patientId;
        this.isLocalPatientId = isLocalPatientId;
    }

    @Override
    public void run() {
        try {
            PatientDao patientDao = getDaoSession().getPatientDao();
            Patient patient;
            if (isLocalPatientId) {
                patient = patientDao.queryBuilder().where(PatientDao.Properties.Id.eq(patientId),
                        PatientDao.Properties.Type.notEq(3)).unique();
            } else {
                // Sid is compared as the decimal string of the id. greenDAO's unique() throws when
                // more than one row matches, and that exception ends up in postError.
                patient = patientDao.queryBuilder().where(PatientDao.Properties.Sid.eq(String.valueOf(patientId)),
                        PatientDao.Properties.Type.notEq(3)).unique();
            }
            if (patient == null) {
                postError("未找到此患者");
            } else {
                post(patient);
            }
        } catch (Exception e) {
            e.printStackTrace();
            postError(e.toString());
        }
    }
}
