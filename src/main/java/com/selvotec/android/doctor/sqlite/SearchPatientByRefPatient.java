/*
 * Checks whether a case is linked to a given server-side patient id and reports the case's ids and
 * sharing state. run binds refPatientId into a raw join with patient_ref and posts a QueryResult
 * whether or not a match was found, with isSuccess telling which; only an exception produces an
 * error.
 */
package com.selvotec.android.doctor.sqlite;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.entity.User;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 服务端查询患者
 */
public abstract class SearchPatientByRefPatient extends BaseRequest<SearchPatientByRefPatient.QueryResult>{
	public SearchPatientByRefPatient(String refPatientId) {
		this.refPatientId = refPatientId;
	}

	@Override
	public void run() {
		QueryResult queryResult = new QueryResult();
		try {
			// refPatientId 为空时不会有匹配记录
			List<Patient> pagerQuery = refPatientId == null ? new ArrayList<Patient>()
					: getDaoSession().getPatientDao()
					.queryRaw(getSelectPatientCouseSql(), refPatientId);
			// Only the first match is used. The case counts as shared only when shareUserId is
			// non-empty and differs from the current user's id.
			if (pagerQuery.size()>0) {//存储返回的病例id及是否共享
                Patient patient = pagerQuery.get(0);
                queryResult.isSuccess = true;
				queryResult._Id = patient.getId();
                queryResult.patientCaseId = patient.getSid();
                String  shareUserId = patient.getShareUserId();
				if (StringUtils.isEmpty(shareUserId)) {
					queryResult.isShare = false;
				} else if(shareUserId.equals(String.valueOf(User.getInstance().getUserId()))) {
					queryResult.isShare = false;
				}else {
					queryResult.isShare = true;
				}
                post(queryResult);
			} else {
                queryResult.isSuccess = false;
                post(queryResult);
            }
		} catch (Exception e) {
			postError(e.getMessage());
		}
	}
	private String refPatientId;
	/**
	 * Inner, non-static class, so instances exist only alongside an outer request. _Id is the
	 * case's local id and patientCaseId its server sid; isShare and isSuccess stay false when
	 * nothing matched.
	 */
	public class QueryResult {
        public  boolean isShare;
        public   Long _Id;
        public   String patientCaseId;
        public  boolean isSuccess;
    }

	// 查询患者与病例关系是否存在 存在返回病历id
	private String getSelectPatientCouseSql() {
		// greenDAO appends this to its select from the patient table aliased T; the ? is bound to
		// refPatientId, so the id is never spliced into the SQL text.
		String sql = " inner join patient_ref as ref on (T.sid = ref.cid and ref.pid = "
				+ "?"
				+ ")";
		return sql;
	}
}
