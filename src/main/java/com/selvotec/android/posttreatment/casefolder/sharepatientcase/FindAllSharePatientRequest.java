/*
 * Loads the patients shared with the current user or shared by them, ordered by attention and then
 * share time, and fills in blank shared records from a linked patient. run picks the query by type
 * and refreshes each result from the database. For each patient it then takes the first PatientRef
 * whose Type is not 3, and when the patient has no base information it copies fields from the
 * referenced patient. The list is posted on success; any exception becomes postError with its
 * text.
 */
package com.selvotec.android.posttreatment.casefolder.sharepatientcase;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.entity.User;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class FindAllSharePatientRequest extends BaseRequest<List<Patient>> {
    /**
     * SHARE2ME selects the shared-with-me query; every other value, NOSHARE included, takes the
     * shared-by-me branch.
     */
    private int type;
    private List<Patient> tmpPatients;
    public static final int NOSHARE = 0;
    public static final int SHARE2ME = 1;
    public static final int SHARE2OTHER = 2;

    public FindAllSharePatientRequest(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        try {
            // Both columns are sorted descending: higher IsAttention first, with higher ShareTime
            // breaking ties.
            final Property[] orderColumn = new Property[]{PatientDao.Properties.IsAttention, PatientDao.Properties.ShareTime};
            PatientDao patientDao = getDaoSession().getPatientDao();
            if (type == SHARE2ME) {
                // Shared to me means ShareUserId is not empty and differs from the current user
                // id. A null ShareUserId fails both SQL comparisons and is left out.
                tmpPatients = patientDao.queryBuilder().where(PatientDao.Properties.ShareUserId.notEq(User.getInstance().getUserId()), PatientDao.Properties.ShareUserId.notEq("")).orderDesc(orderColumn).list();
            } else {
                tmpPatients = patientDao.queryBuilder().where(PatientDao.Properties.ShareUserId.eq(User.getInstance().getUserId())).orderDesc(orderColumn).list();
            }

            for (int i = 0; i < tmpPatients.size(); i++) {
                // refresh reloads each entity from the database, so cached instances show the
                // current column values before they are inspected.
                patientDao.refresh(tmpPatients.get(i));
            }
            for (int i = 0; i < tmpPatients.size(); i++) {
                Patient posPatient = tmpPatients.get(i);
                Long localId = tmpPatients.get(i).getId();
                final QueryBuilder<PatientRef> qbRef = this.getDaoSession().getPatientRefDao().queryBuilder();
                // When several references match, only the first is used.
                List<PatientRef> refList = qbRef.where(PatientRefDao.Properties.Local_cid.eq(localId), PatientRefDao.Properties.Type.notEq(3)).list();
                if (refList != null && refList.size() > 0) {
                    PatientRef patientRef = refList.get(0);
                    // unique returns null when no row matches; replaceInfomation then returns
                    // without changing anything.
                    Patient refPatient = getDaoSession().getPatientDao().queryBuilder().where(PatientDao.Properties.Id.eq(patientRef.getLocal_pid()), PatientDao.Properties.Type.notEq(3)).unique();
                    // Fields are replaced only when all nine base fields are empty. For example, a
                    // patient with only a phone number keeps its own blank name.
                    if (!hasBaseInfomation(posPatient)) {
                        replaceInfomation(posPatient, refPatient);
                    }
                }
            }
            post(tmpPatients);
        } catch (Exception e) {
            postError(e.toString());
        }
    }

    private boolean hasBaseInfomation(Patient patient) {
        // isEmpty treats null and "" as empty, so a whitespace-only value still counts as present.
        return !StringUtils.isEmpty(patient.getName()) || !StringUtils.isEmpty(patient.getSex()) || !StringUtils.isEmpty(patient.getAge()) || !StringUtils.isEmpty(patient.getProvince()) ||
                !StringUtils.isEmpty(patient.getPhone()) || !StringUtils.isEmpty(patient.getAddress()) || !StringUtils.isEmpty(patient.getMedicalCard()) || !StringUtils.isEmpty(patient.getPatientIdCard()
        ) || !StringUtils.isEmpty(patient.getDiagnose());
    }

    private void replaceInfomation(Patient t, Patient tref) {
        if (t == null || tref == null) {
            return;
        }
        // Only six fields are copied; province, medical card and id card keep their values. The
        // changes are made on the entities in memory, and nothing here writes them back.
        t.setName(tref.getName());
        t.setSex(tref.getSex());
        t.setAge(tref.getAge());
        t.setPhone(tref.getPhone());
        t.setAddress(tref.getAddress());
        t.setDiagnose(tref.getDiagnose());
    }

    public String getShare2MeSql() {
        return "where " + PatientDao.Properties.ShareUserId.columnName + " not like " + User.getInstance().getUserId() + " and " + PatientDao.Properties.ShareUserId.columnName + " is not null order by " + PatientDao.Properties.IsAttention.columnName + " DESC , " + PatientDao.Properties.ShareTime.columnName + " desc";
    }
}
