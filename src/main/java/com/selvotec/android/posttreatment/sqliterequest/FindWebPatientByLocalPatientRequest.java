/*
 * Looks up the web-side patient linked to a local patient id and delivers it through post, or
 * passes the exception text to postError if the lookup throws. getWebPatient builds a raw SQL tail
 * that joins PATIENT (aliased T) to PATIENT_REF (aliased R) and keeps rows where neither type
 * column equals 3.
 */
package com.selvotec.android.posttreatment.sqliterequest;

import com.selvotec.android.base.modules.db.BaseRequest;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRefDao;

/**
 * 通过本地PatientId和type查询当前帐号用户
 */
public abstract class FindWebPatientByLocalPatientRequest extends BaseRequest<Patient> {
    // 本地病人id
    public Long localPatientId;

    public FindWebPatientByLocalPatientRequest(Long localPatientId) {
        this.localPatientId = localPatientId;
    }

    @Override
    public void run() {
        // Any failure in the query, including a bad generated statement, goes to postError as
        // e.toString() instead of reaching post.
        try {
            post(getWebPatient());
        } catch (Exception e) {
            postError(e.toString());
        }
    }

    /**
     * 从PatientRefDao和PatientDao相关联
     * 查找PATIENT_REF的Pid列=传递进来localPatientId参数
     * 且PATIENT_REF.[TYPE]<>3及PATIENT.[TYPE]<>3
     * 的PatientDao记录
     *
     * @return 找到的第一条记录，没有则为null
     */
    private Patient getWebPatient() {
        // Column names come from the DAO property metadata, so the SQL follows the mapped schema.
        // The Pid column is left without an R or T prefix.
        String refTypeColumn = PatientRefDao.Properties.Type.columnName;
        String patientTypeColumn = PatientDao.Properties.Type.columnName;
        String localPidColumn = PatientRefDao.Properties.Pid.columnName;
        // The id is concatenated into the SQL text, so a localPatientId of 42 ends the clause as
        // "= 42 limit 1".
        String patientIdText = String.valueOf(localPatientId);
        // limit 1 keeps the result to at most one row, so unique() does not fail when several
        // references match.
        return getDaoSession().getPatientDao().
                queryRawCreate(" inner join PATIENT_REF AS R on T._id = R.LOCAL_PID "
                        + " WHERE R." + refTypeColumn + " <> 3 "
                        + "AND T." + patientTypeColumn + " <> 3 "
                        + "AND " + localPidColumn + " = " + patientIdText + " limit 1 ").unique();
    }
}
