/*
 * Runs a keyword search over the patients of one group and posts the matching Patient list.
 * getSelectPatientSql builds a fragment that queryRawCreate appends to the DAO's select over
 * PATIENT aliased T. The fragment joins the group's patient ids, drawn twice from
 * getChildSelectPatientSql, and matches the key against five text columns. No transaction is
 * opened, the session cache is not cleared and the rows are posted as read.
 */
package com.selvotec.android.doctor.sqlite;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.entity.PatientGroup;

import de.greenrobot.dao.query.Query;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRefDao;
import selvotec.sqlite.doctor.RefDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class SearchPatientsRequest extends BaseRequest<List<Patient>> {
	private String searchKey;
	private int queryType;
	private long groupId;
	public static final int TYPE_PATIENTCASE_FIND = 0;
	List<Patient> patients = new ArrayList<Patient>();
	ArrayList<Long> ids = null;

	public SearchPatientsRequest(String searchKey, int queryType, long groupId) {
		this.searchKey = searchKey;
		this.queryType = queryType;
		this.groupId = groupId;
	}

	@Override
	public void run() {
		try {
			long startTime = System.currentTimeMillis();
			UtilLog.i(startTime + ":开始");
			// Any exception while building or running the query goes to postError with its
			// message, and nothing is posted in that case.
			String sql = getSelectPatientSql(groupId);
			UtilLog.d("::z::SearchPatientsRequest-->sql", sql);
			UtilLog.i("-------spl--------" + sql);
			Query<Patient> pagerQuery = getDaoSession().getPatientDao()
					.queryRawCreate(sql);

			List<Patient> patients = pagerQuery.list();

			long endTime = System.currentTimeMillis();
			UtilLog.i((endTime - startTime) / 1000 + "秒:结束时间");
			post(patients);
		} catch (Exception e) {
			postError(e.getMessage());
		}
	}

	protected String getSelectPatientSql(long groupId) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(" INNER JOIN ");
		
		stringBuilder.append(" ( ");
		// Group members with isNotShow 0 match directly; members with isNotShow 1 contribute,
		// through the UNION below, the patients their PATIENT_REF links point to.
		stringBuilder.append(getChildSelectPatientSql(groupId, 0));
		stringBuilder.append(" UNION SELECT ");
		stringBuilder.append(PatientRefDao.Properties.Local_cid.columnName);
		stringBuilder.append(" FROM ");
		stringBuilder.append("PATIENT_REF");
		
		stringBuilder.append(" INNER JOIN (");
		stringBuilder.append(getChildSelectPatientSql(groupId, 1));
		stringBuilder.append(") AS T1 ON ");
		stringBuilder.append(PatientRefDao.Properties.Local_pid.columnName);
		stringBuilder.append(" = T1.");
		stringBuilder.append(PatientDao.Properties.Id.columnName);
		stringBuilder.append(" WHERE TYPE != " + 3);
		
		stringBuilder.append(") AS T1 ON T.");
		stringBuilder.append(PatientDao.Properties.Id.columnName);
		stringBuilder.append(" = T1." + PatientDao.Properties.Id.columnName);
		
		stringBuilder.append(" WHERE " + PatientDao.Properties.Type.columnName + " != " + 3);

		// For the attention group the outer patient must also have isAttention 1, while
		// getChildSelectPatientSql drops the group filter.
		if (groupId == PatientGroup.ATTENTION_GROUP_ID) {
			stringBuilder.append(" AND T." + PatientDao.Properties.IsAttention.columnName + "=" + 1);
		}
		StringBuffer sbSearchKey = new StringBuffer();
		// The key is wrapped as %key% with quotes doubled, so Li becomes '%Li%'. A % or _ inside
		// the key acts as a LIKE wildcard, and a null key becomes the pattern %null%.
		sbSearchKey.append("%").append(StringUtils.replace(searchKey, "'", "''")).append("%");
		// The parentheses keep the five ORs together, so the type and attention conditions apply
		// to every match.
		stringBuilder.append(" AND (");
		stringBuilder.append(PatientDao.Properties.Name.columnName)
				.append(" LIKE '").append(sbSearchKey.toString()).append("'")
				.append(" OR ");
		stringBuilder.append(PatientDao.Properties.Phone.columnName)
				.append(" LIKE '").append(sbSearchKey.toString()).append("'")
				.append(" OR ");
		stringBuilder.append(PatientDao.Properties.MedicalCard.columnName)
				.append(" LIKE '").append(sbSearchKey.toString()).append("'")
				.append(" OR ");
		stringBuilder.append(PatientDao.Properties.PatientIdCard.columnName)
				.append(" LIKE '").append(sbSearchKey.toString()).append("'")
				.append(" OR ");
		stringBuilder
				.append(PatientDao.Properties.PatientCaseRemark.columnName)
				.append(" LIKE '").append(sbSearchKey.toString()).append("'")
				.append(")");
		
		stringBuilder.append(" ORDER BY T." + PatientDao.Properties.Ctime.columnName + " DESC");
		return stringBuilder.toString();
	}

	/**
	 * 查询分组内病人ID的子查询
	 * 
	 * @param groupId 分组ID
	 * @param isNotShow 是否隐藏
	 * @return sql语句
	 */
	final protected String getChildSelectPatientSql(long groupId, int isNotShow) {
		StringBuilder childSql = new StringBuilder();
		childSql.append(" SELECT T." + PatientDao.Properties.Id.columnName);
		childSql.append(" FROM " + "PATIENT" + " AS T");
		
		childSql.append(" INNER JOIN " + "REF" + " AS T1" + " ON T."
				+ PatientDao.Properties.Id.columnName + " = T1." + RefDao.Properties.Local_pid.columnName);
		
		childSql.append(" WHERE ");
		
		// 群组已关注不分群
		if (PatientGroup.ATTENTION_GROUP_ID != groupId) {
			childSql.append("T1." + RefDao.Properties.Local_gid.columnName + " = " + groupId + " AND ");
		}
		
		childSql.append(" T." + PatientDao.Properties.IsNotShow.columnName + " = " + isNotShow + " AND ");
		childSql.append("T." + PatientDao.Properties.Type.columnName + " != " + 3);
		childSql.append(" AND " + "T1." + RefDao.Properties.Type.columnName + " != " + 3);
		
		return childSql.toString();
	}

}
