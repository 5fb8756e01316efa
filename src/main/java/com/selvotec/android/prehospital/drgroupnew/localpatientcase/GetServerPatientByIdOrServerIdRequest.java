/*
 * Loads one patient inside a database transaction and posts it, or posts an error when a lookup
 * finds nothing. The constructor flag picks whether the id is matched against Sid or against the
 * local Id. A record with isPatientCase 0 is posted as found. Any other record is followed through
 * its PatientRef, whose Local_cid equals the record's Id, to the patient stored under Local_pid,
 * and that patient is posted instead.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import com.selvotec.android.base.modules.db.BaseRequest;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;

/**
 * 查询服务器的某个病例
 */
public abstract class GetServerPatientByIdOrServerIdRequest extends BaseRequest<Patient> {
    /**
     * Holds either a server id or a local row id, depending on isServerPatientId.
     */
    private long patientId;
    private boolean isServerPatientId;
    public GetServerPatientByIdOrServerIdRequest(long patientId,boolean isServerPatientId){
        this.patientId = patientId;
        this.isServerPatientId = isServerPatientId;
    }
    @Override
    public void run() {
        try {
            getDaoSession().getDatabase().beginTransaction();
            PatientDao patientDao = getDaoSession().getPatientDao();
            Patient patient;
            if(isServerPatientId){
            // unique() throws if more than one row matches; the catch block then posts the
            // exception text as the error.
            patient = patientDao.queryBuilder().where(PatientDao.Properties.Sid.eq(patientId)).unique();
            }else{
                patient = patientDao.queryBuilder().where(PatientDao.Properties.Id.eq(patientId)).unique();
            }
            if(patient == null){
                postError("未找到此患者");
                // Returning here still runs the finally block, but the transaction ends without
                // setTransactionSuccessful being called.
                return;
            }
            else {
                if(patient.getIsPatientCase() == 0){
                    post(patient);
                }else{
                    PatientRef patientRef = getDaoSession().getPatientRefDao().queryBuilder().where(PatientRefDao.Properties.Local_cid.eq(patient.getId())).unique();
                    if(patientRef == null){
                        postError("未关联的自建患者");
                        return;
                    }else{
                        // Clearing the session's cached entities makes the next query build its
                        // Patient from the database rather than return an object already held by
                        // the session.
                        getDaoSession().clear();
                        // The referenced patient is only accepted when its Type is not 3;
                        // otherwise the "not found" error below is posted.
                        Patient lPatient = getDaoSession().getPatientDao().queryBuilder().where(PatientDao.Properties.Id.eq(patientRef.getLocal_pid()),PatientDao.Properties.Type.notEq(3)).unique();
                        if(lPatient == null){
                            postError("未找到关联患者");
                            return;
                        }else{
                            post(lPatient);
                        }
                    }
                }

            }
             getDaoSession().getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            postError(e.toString());
        }finally {
            // Runs on every path, including the early returns and exceptions, so each
            // beginTransaction is matched.
            getDaoSession().getDatabase().endTransaction();
        }
    }
}
