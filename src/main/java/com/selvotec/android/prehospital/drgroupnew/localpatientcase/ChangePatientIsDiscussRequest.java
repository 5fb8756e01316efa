/*
 * Marks a local patient as under discussion, in one of two ways chosen by whether a patient
 * reference id is given. With no reference (null or 0), only the IsDiscuss flag of the local row
 * is set. With a reference, the local patient is hidden and a visible copy is inserted that
 * carries the server patient id as its Sid. A Type 0 PatientRef then links the original, the copy
 * and the reference id. Both paths run inside one transaction and post true on success.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;

public abstract class ChangePatientIsDiscussRequest extends BaseRequest<Boolean> {
    private long serverPatientId;
    private long localPatientId;
    private Long patientRefId;

    public ChangePatientIsDiscussRequest(long localPatientId, long serverPatientId, Long patientRefId) {

        this.localPatientId = localPatientId;
        this.serverPatientId = serverPatientId;
        this.patientRefId = patientRefId;
    }

    @Override
    public void run() {
        try {
            getDaoSession().getDatabase().beginTransaction();
            if (patientRefId == null || patientRefId == 0) {
                changeIsDiscuss();
            }
            else {
                addLocalPatientByServerPatient(localPatientId, serverPatientId, patientRefId);
            }
            // post(true) is reached only if neither branch threw; failures go through the catch
            // instead.
            post(true);
            getDaoSession().getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            postError(e.toString());
        } finally {
            getDaoSession().getDatabase().endTransaction();
        }

    }

    /**
     * The same Patient object is reused: it is first updated as hidden, then its id is nulled so
     * the insert creates a new row instead of overwriting the original.
     */
    private void addLocalPatientByServerPatient(long localPatientId, long serverPatientId, Long patientRefId) throws Exception {
        PatientRef ref = new PatientRef();
        PatientDao patientDao = getDaoSession().getPatientDao();
        QueryBuilder<Patient> patientQueryBuilder = patientDao.queryBuilder();
        Patient patient = patientQueryBuilder.where(PatientDao.Properties.Id.eq(localPatientId), PatientDao.Properties.Type.notEq(3)).unique();
        if (patient == null) {
            postError("未找到患者");
            // The error is posted and the method also throws, so run() skips post(true) and the
            // transaction is not marked successful.
            throw (new RuntimeException("未找到患者"));
        }
        patient.setIsNotShow(1);
        patientDao.update(patient);
        ref.setType(0);
        ref.setLocal_pid(patient.getId());
        // Read before setSid() below, so the reference keeps the original patient's server id.
        ref.setPid(patient.getSid());
        patient.setId(null);
        patient.setIsNotShow(0);
        patient.setSid(String.valueOf(serverPatientId));
        patient.setIsPatientCase(1);
        patient.setIsDiscuss(1);
        patient.setType(0);
        long id = patientDao.insert(patient);
        patientQueryBuilder = patientDao.queryBuilder();
        patient = patientQueryBuilder.where(PatientDao.Properties.Id.eq(id)).unique();
        ref.setLocal_cid(patient.getId());
        ref.setCid(patient.getSid());
        // The reference id is stored as text, for example 42 becomes "42".
        ref.setSid(patientRefId + "");
        getDaoSession().getPatientRefDao().insert(ref);
    }

    private void changeIsDiscuss() throws Exception {
        QueryBuilder<Patient> patientQueryBuilder;
        patientQueryBuilder = getDaoSession().getPatientDao().queryBuilder();
        Patient patient = patientQueryBuilder.where(PatientDao.Properties.Id.eq(localPatientId), PatientDao.Properties.Type.notEq(3)).unique();
        patient.setIsDiscuss(1);
        getDaoSession().getPatientDao().update(patient);
    }
}
