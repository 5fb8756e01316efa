/*
 * Runs a paged keyword search over local patient records. run builds a raw SQL tail and executes
 * it through the patient DAO. It hands the resulting list to post, or the exception message to
 * postError. The SQL limits matches to a set of patient ids built from two subqueries. It then
 * keeps patients whose name, phone, medical card, id card or case remark contains the key, and
 * orders and pages the result.
 */
package com.selvotec.android.doctor.groups.groups;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.Query;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRefDao;

import java.util.List;

public abstract class KeySearchPatientsRequest extends BaseRequest<List<Patient>> {
    private String mSearchKey;
    private int mPage;
    private int mSize;
    public KeySearchPatientsRequest(String searchKey,int page,int size){
        this.mSearchKey = searchKey;
        this.mPage = page;
        this.mSize = size;
    }
    @Override
    public void run() {
        try {
            UtilLog.d( "run: start ct=="+System.currentTimeMillis());
            // greenDAO's queryRawCreate appends this text after its own select from the patient
            // table aliased T, which is why the SQL starts with a join and uses T. throughout.
            String sql = getSearchPatientsSql(mPage,mSize);
            Query<Patient> query = getDaoSession().getPatientDao().queryRawCreate(
                    sql
            );
            List<Patient> list = query.list();
            UtilLog.d( "run: end ct=="+System.currentTimeMillis());
            post(list);
        }catch (Exception e){
            postError(e.getMessage());
        }

    }
    private String getSearchPatientsSql(int page,int size){
        StringBuilder sbSql = new StringBuilder();
        sbSql.append(" INNER JOIN ");
        sbSql.append(" ( ");
        // The id set is the union of visible patients (IsNotShow 0) and the Local_cid of each
        // PATIENT_REF row whose Local_pid is a patient with IsNotShow 1. UNION drops duplicates,
        // and the combined column keeps the first select's Id name, so the outer join can refer to
        // it through T1.
        sbSql.append(getChildSelectPatientSql(0));

        sbSql.append(" UNION SELECT ");
        sbSql.append(PatientRefDao.Properties.Local_cid.columnName);
        sbSql.append(" FROM ");
        sbSql.append("PATIENT_REF");
        sbSql.append(" INNER JOIN (");
        sbSql.append(getChildSelectPatientSql(1));
        sbSql.append(") AS T1 ON ");
        sbSql.append(PatientRefDao.Properties.Local_pid.columnName);
        sbSql.append(" = T1.");
        sbSql.append(PatientDao.Properties.Id.columnName);
        sbSql.append(" WHERE TYPE != ");
        sbSql.append(3);
        sbSql.append(") AS T1 ON T.");
        sbSql.append(PatientDao.Properties.Id.columnName);
        sbSql.append(" = T1.");
        sbSql.append(PatientDao.Properties.Id.columnName);
        sbSql.append(" WHERE ");
        sbSql.append(PatientDao.Properties.Type.columnName);
        sbSql.append(" != ");
        sbSql.append(3);
        // The key is wrapped in % on both sides, so each LIKE matches it anywhere in the column.
        StringBuffer sbTempSearchKey = new StringBuffer();
        sbTempSearchKey.append("%");
        // escape quotes so the key stays inside the SQL string literal
        sbTempSearchKey.append(mSearchKey == null ? null : mSearchKey.replace("'", "''"));
        sbTempSearchKey.append("%");
        sbSql.append(" AND (");
        sbSql.append(PatientDao.Properties.Name.columnName);
        sbSql.append(" LIKE '");
        sbSql.append(sbTempSearchKey.toString());
        sbSql.append("'");
        sbSql.append(" OR ");
        sbSql.append(PatientDao.Properties.Phone.columnName);
        sbSql.append(" LIKE '");
        sbSql.append(sbTempSearchKey.toString());
        sbSql.append("'");
        sbSql.append(" OR ");
        sbSql.append(PatientDao.Properties.MedicalCard.columnName);
        sbSql.append(" LIKE '");
        sbSql.append(sbTempSearchKey.toString());
        sbSql.append("'");
        sbSql.append(" OR ");
        sbSql.append(PatientDao.Properties.PatientIdCard.columnName);
        sbSql.append(" LIKE '");
        sbSql.append(sbTempSearchKey.toString());
        sbSql.append("'");
        sbSql.append(" OR ");
        sbSql.append(PatientDao.Properties.PatientCaseRemark.columnName);
        sbSql.append(" LIKE '");
        sbSql.append(sbTempSearchKey.toString());
        sbSql.append("'");
        // Higher IsAttention values come first, then newer Ctime values.
        sbSql.append(") ORDER BY T.");
        sbSql.append(PatientDao.Properties.IsAttention.columnName);
        sbSql.append(" DESC");
        sbSql.append(" , T.");
        sbSql.append(PatientDao.Properties.Ctime.columnName);
        sbSql.append(" DESC");
        // SQLite's limit offset,count with a zero-based page: page 2 and size 20 give limit 40,20,
        // which is the 41st to 60th rows.
        sbSql.append(" limit ");
        sbSql.append(page*size);
        sbSql.append(",");
        sbSql.append(size);
        UtilLog.d("getSearchPatientsSql: sql=="+sbSql.toString());

        return sbSql.toString();
    }
    // ids of patients with the given isNotShow flag, excluding type 3
    private String getChildSelectPatientSql(int isNoShow){
        return " SELECT T."+PatientDao.Properties.Id.columnName+
                " FROM "+"PATIENT"+ " AS T "+
                " WHERE T."+PatientDao.Properties.IsNotShow.columnName+" = "+isNoShow+
                " AND T."+PatientDao.Properties.Type.columnName+" != "+3;
    }
}
