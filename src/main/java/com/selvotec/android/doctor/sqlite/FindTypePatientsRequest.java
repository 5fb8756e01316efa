/*
 * Lists patients for one of three flags, cases, attention or sign-in, and posts them. run queries
 * visible rows (IsNotShow 0, Type not 3) with the chosen flag set, then for each case whose own
 * fields are all blank copies the profile of the patient it is linked to through PatientRef. The
 * copy changes only the in-memory objects in the posted list; nothing here writes them back.
 */
package com.selvotec.android.doctor.sqlite;

import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class FindTypePatientsRequest extends BaseRequest<List<Patient>> {
    public static final int TYPE_PATIENTCASE_FIND = 0;
    public static final int TYPE_ATTENTION_FIND = 1;
    public static final int TYPE_PATIENTSIGNIN_FIND = 2;

    int type;

    public FindTypePatientsRequest(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        try {
            QueryBuilder<Patient> qb = getDaoSession().getPatientDao().queryBuilder();
            List<Patient> patients = null;
            // A type other than the three constants leaves patients null, so the loop below throws
            // and the catch posts the exception text as an error.
            switch (type) {
                case TYPE_PATIENTCASE_FIND:
                    patients = qb.where(qb.and(PatientDao.Properties.IsNotShow.eq(0), PatientDao.Properties.IsPatientCase.eq(1),PatientDao.Properties.Type.notEq(3))).list();

                    break;
                case TYPE_ATTENTION_FIND:
                    patients = qb.where(qb.and(PatientDao.Properties.IsNotShow.eq(0), PatientDao.Properties.IsAttention.eq(1), PatientDao.Properties.Type.notEq(3))).list();
                    break;
                case TYPE_PATIENTSIGNIN_FIND:
                    patients = qb.where(qb.and(PatientDao.Properties.IsNotShow.eq(0), PatientDao.Properties.IsPatientSignin.eq(1), PatientDao.Properties.Type.notEq(3))).list();
                    break;
            }
            List<Patient> tempPatients = new ArrayList<Patient>(0);
            for (Patient patient : patients) {
                if (patient.getIsPatientCase() == 1) { //判断病例患者本地患者为空
                    if (patientIsEmpty(patient)) {
                        patient = initDefaultInfo(patient);
                    }
                }
                tempPatients.add(patient);
            }
            // The filled-in Patient objects are the same references held by patients, so this list
            // carries the copied fields.
            post(patients);
        } catch (Exception e) {
            postError(e.toString());
        }
    }

    /**
     * 初始化资料
     */
    private Patient initDefaultInfo(Patient patient) throws Exception {
        // Finds the live link whose case id is this case's local id; unique() throws if several
        // match.
        PatientRef ref = getDaoSession().getPatientRefDao().queryBuilder().where(PatientRefDao.Properties.Local_cid.eq(patient.getId()), PatientRefDao.Properties.Type.notEq(3)).unique();
        if (ref != null) {
            // Clearing the session cache makes the next query build fresh entities instead of
            // returning cached ones.
            getDaoSession().clear();
            Patient p = getDaoSession().getPatientDao().queryBuilder().where(PatientDao.Properties.Id.eq(ref.getLocal_pid())).unique();
            // Copies nine profile fields only when the linked patient has a non-blank server id;
            // otherwise the case is returned unchanged.
            if (p != null && p.getSid() != null && p.getSid().trim().length() != 0) {
                patient.setName(p.getName());
                patient.setSex(p.getSex());
                patient.setAge(p.getAge());
                patient.setPatientIdCard(p.getPatientIdCard());
                patient.setMedicalCard(p.getMedicalCard());
                patient.setDiagnose(p.getDiagnose());
                patient.setProvince(p.getProvince());
                patient.setAddress(p.getAddress());
                patient.setPhone(p.getPhone());
            }
        }
        return patient;
    }


    /**
     * 判断患者是否为空
     */
    private boolean patientIsEmpty(Patient patient) {
        // Empty means null or "" for every text field, plus either a zero birthday or an age of
        // "0天"; a field holding only spaces counts as filled.
        return (!StringUtils.isNotEmpty(patient.getName()) && !StringUtils.isNotEmpty(patient.getSex()) && (0 == patient.getBirthday() || "0天".equals(patient.getAge()))
                && !StringUtils.isNotEmpty(patient.getPatientIdCard()) && !StringUtils.isNotEmpty(patient.getMedicalCard()) && !StringUtils.isNotEmpty(patient.getDiagnose())
                && !StringUtils.isNotEmpty(patient.getProvince()) && !StringUtils.isNotEmpty(patient.getAddress()) && !StringUtils.isNotEmpty(patient.getPhone()));
    }

}
