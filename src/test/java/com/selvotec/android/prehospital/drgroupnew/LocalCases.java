/*
 * Seeds the local database with one synced group, one synced patient and the Ref row that joins
 * them, so screens reading the case book have something to list. The server ids written here
 * (2101, 3101) must match across all three rows, and tests elsewhere rely on them.
 */
package com.selvotec.android.prehospital.drgroupnew;

import com.selvotec.android.doctor.app.HelperFactory;

import selvotec.sqlite.doctor.DaoSession;
import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.Ref;

/** Patients and groups in the phone's own case book, as a sync from the server leaves them. */
final class LocalCases {
    private LocalCases() {
    }

    /** A synced group 高血压随访 with one synced patient 刘女士; returns the patient's local id. */
    static long groupWithPatient() {
        DaoSession db = HelperFactory.getInstance().getDbHelper().getDaoSession();
        long now = System.currentTimeMillis();
        PatientGroup group = new PatientGroup(null, "3101", "高血压随访", 0, now, now, 0, null, null, null, null, null);
        // insert returns the new local row id; it is kept so the Ref row below can point at this
        // group by local id as well as by server id.
        long gid = db.getPatientGroupDao().insert(group);
        Patient p = new Patient();
        p.setSid("2101");
        p.setName("刘女士");
        p.setSex("女");
        p.setAge("56岁");
        p.setDiagnose("原发性高血压");
        p.setIsPatientCase(1);
        p.setCtime(now);
        p.setUtime(now);
        long pid = db.getPatientDao().insert(p);
        // The Ref links the pair twice: by server ids "2101" and "3101" and by the local ids pid
        // and gid, so a lookup by either key reaches the same patient and group.
        db.getRefDao().insert(new Ref(null, "4101", "2101", "3101", "0", 0, pid, gid, null, null, null, null, null));
        return pid;
    }
}
