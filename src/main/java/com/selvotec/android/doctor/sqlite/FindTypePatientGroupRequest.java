/*
 * Finds the groups that contain at least one attention-flagged patient and posts them. run picks
 * the query by the type given to the constructor, and only TYPE_ATTENTION_FIND is handled; any
 * other type posts neither a result nor an error.
 */
package com.selvotec.android.doctor.sqlite;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.Query;

import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.RefDao;

import java.util.List;

public abstract  class FindTypePatientGroupRequest extends BaseRequest<List<PatientGroup>> {
    public static final int TYPE_ATTENTION_FIND = 0;
    int type;

    public FindTypePatientGroupRequest(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        try {
            List<PatientGroup> patientGroups = null;
            switch (type) {
                case TYPE_ATTENTION_FIND:
                    long startTime = System.currentTimeMillis();
                    UtilLog.i(startTime + ":开始");
                    String sql = getSelectPatientSql();
                    Query<PatientGroup> patientGroupQuery = getDaoSession().getPatientGroupDao().queryRawCreate(sql);
                    patientGroups = patientGroupQuery.list();
                    long endTime = System.currentTimeMillis();
                    // Elapsed time is logged in whole seconds, so a 1500 ms query logs 1.
                    UtilLog.i((endTime - startTime) / 1000 + "秒:结束时间");
                    post(patientGroups);
                    break;
            }
        } catch (Exception e) {
            postError(e.toString());
        }
    }

    //查询有关注患者的分组id
    private final String getSelectPatientSql(){
        // greenDAO appends this after its select from the group table aliased T; the join keeps
        // groups whose id appears in the union of the two subqueries, and GROUP BY on the group id
        // yields each group once.
        return  " INNER JOIN  ( " +
                getChildSelectPatientSql(0)+
                " UNION" +
                getChildSelectPatientSql(1) +
                ") AS T1 ON T."+ PatientDao.Properties.Id.columnName+" = T1."+ RefDao.Properties.Local_gid.columnName +" GROUP BY T1."+RefDao.Properties.Local_gid.columnName;
    }
    //获取关注患者所在分组id的子查询语句  isNotShow：患者的isNotShow取值
    private final String getChildSelectPatientSql(int isNotShow){
        // Joins PATIENT to REF on the patient id and keeps attention patients with the given
        // IsNotShow value, skipping Type 3 on both sides; called with 0 and 1, so patients with
        // any other IsNotShow value are not counted.
        return " SELECT R."+ RefDao.Properties.Local_gid.columnName+" FROM PATIENT AS T INNER JOIN REF AS R ON T."+PatientDao.Properties.Id.columnName+"" +
                " = R."+ RefDao.Properties.Local_pid.columnName
                +" WHERE T."+PatientDao.Properties.IsAttention.columnName+" = 1 AND T."+PatientDao.Properties.IsNotShow.columnName+" = "+isNotShow+"" +
                " AND T."+PatientDao.Properties.Type.columnName+" != 3 AND R."+RefDao.Properties.Type.columnName+" != 3";
    }


}
