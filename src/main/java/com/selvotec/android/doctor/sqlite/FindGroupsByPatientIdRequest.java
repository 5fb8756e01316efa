/*
 * Finds the groups a patient belongs to and posts them as a list. run first confirms the patient
 * exists, swaps a case's id for its linked patient's id, then builds a raw where clause that
 * selects groups through the REF link table. Rows whose Type is 3 are left out at every step.
 */
package com.selvotec.android.doctor.sqlite;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;
import selvotec.sqlite.doctor.RefDao;

import java.util.List;

/**
 * 根据患者的id获得该患者所在的分组列表
 */
public abstract class FindGroupsByPatientIdRequest extends BaseRequest<List<PatientGroup>>{

    @Override
    public void run() {
        try {
            PatientDao patientDao = getDaoSession().getPatientDao();
            QueryBuilder<Patient> patientQueryBuilder = patientDao.queryBuilder();
            // unique() throws if more than one row matches; the catch below turns that into a
            // posted error.
            Patient patient = patientQueryBuilder.where(patientQueryBuilder.and(PatientDao.Properties.Id.eq(pid), PatientDao.Properties.Type.notEq(3))).unique();
            if (null == patient) {
                postError("找不到患者");
                return;
            }
            if (patient.getIsPatientCase() == 1) {// 病例则改用关联患者的id
                QueryBuilder<PatientRef> prqb = getDaoSession().getPatientRefDao().queryBuilder();
                PatientRef patientRef = prqb.where(PatientRefDao.Properties.Local_cid.eq(pid), PatientRefDao.Properties.Type.notEq(3)).unique();
                if (null != patientRef) {
                    // Overwrites the field, so running this same instance again starts from the
                    // linked patient's id.
                    pid = patientRef.getLocal_pid();
                }
            }
            // queryRawCreate appends this text after greenDAO's select from the group table
            // aliased T, which is why it starts with WHERE; for pid 7 it reads WHERE <id> in
            // (select <local gid> from REF where <local pid> = 7 AND <type> != 3) AND <type> != 3.
            String sql = getSelectPatientGroupSql(pid);
            Query<PatientGroup> patientGroupQuery = getDaoSession().getPatientGroupDao().queryRawCreate(sql);
            patientGroupList = patientGroupQuery.list();
            post(patientGroupList);
        } catch (Exception e) {
            postError(e.toString());
        }
    }

    long pid; //患者本地id
    public List<PatientGroup> patientGroupList;

    public FindGroupsByPatientIdRequest(long pid) {
        this.pid = pid;
    }

    private final String getSelectPatientGroupSql(long pid) {
        String sql = " WHERE " +
                PatientGroupDao.Properties.Id.columnName + " in (" +
                " select " + RefDao.Properties.Local_gid.columnName + " from " + "REF" +
                " where " +
                RefDao.Properties.Local_pid.columnName + " = " + pid +
                " AND " + RefDao.Properties.Type.columnName + " != 3) AND " +
                PatientGroupDao.Properties.Type.columnName + " != 3";
        UtilLog.i(sql.toString());

        return sql;
    }
}
