/*
 * Searches local patients by the filters in a SearchByConditionEntity and posts the resulting
 * Patient list. run() builds one of two SQL fragments and runs it as a raw Patient DAO query. It
 * then walks the rows: a case record with every profile field blank is filled from the patient it
 * is linked to through PATIENT_REF, and other rows can be flagged by whether such a link exists.
 * All reads happen inside one transaction, after the DAO session cache is cleared.
 */
package com.selvotec.android.doctor.sqlite;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;

import de.greenrobot.dao.query.Query;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;
import selvotec.sqlite.doctor.RefDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class SearchPatientsByConditionRequest extends BaseRequest<List<Patient>> {
	protected SearchByConditionEntity sbce;
	/**
	 * Only TYPE_ATTENTION_FIND switches run() to the attention query; TYPE_PATIENTCASE_FIND,
	 * TYPE_PATIENTSIGNIN_FIND and any other value use getSelectPatientSql.
	 */
	private int mGroupType;
	public static final int TYPE_PATIENTCASE_FIND = 0;
	public static final int TYPE_ATTENTION_FIND = 1;
	public static final int TYPE_PATIENTSIGNIN_FIND = 2;
	/**
	 * Only the two-argument constructor sets this. When false, patients not handled by
	 * initDefaultInfo keep whatever isHasRef they were loaded with.
	 */
	private boolean searchRef = false;

	public SearchPatientsByConditionRequest(SearchByConditionEntity sbce) {
		this.sbce = sbce;
		mGroupType = TYPE_PATIENTCASE_FIND;
	}

	public SearchPatientsByConditionRequest(SearchByConditionEntity sbce, boolean searchRef) {
		this.sbce = sbce;
		mGroupType = TYPE_PATIENTCASE_FIND;
		this.searchRef = searchRef;
	}

	public SearchPatientsByConditionRequest(SearchByConditionEntity sbce,
			int mGroupType) {
		this.sbce = sbce;
		this.mGroupType = mGroupType;
	}

	@Override
	public void run() {
		try {
			// endTransaction in the finally block always closes the transaction. It is marked
			// successful only after post(), so any exception, including one thrown by post(),
			// leaves it unsuccessful and is sent to postError.
			getDaoSession().getDatabase().beginTransaction();
			long startTime = System.currentTimeMillis();
			UtilLog.i(startTime + ":开始");
			// 清空会话缓存
			getDaoSession().clear();

            String sql;
            if (mGroupType == TYPE_ATTENTION_FIND) {
                sql = getSelectAttentionPatientSql(sbce);
            } else {
                sql = getSelectPatientSql(sbce);
            }

			// queryRawCreate appends the fragment to the DAO's own SELECT over PATIENT aliased T,
			// so each fragment starts with INNER JOIN or WHERE and qualifies columns with T.
			Query<Patient> pagerQuery = getDaoSession()
					.getPatientDao().queryRawCreate(sql);

			List<Patient> patients = pagerQuery.list();

			List<Patient> newPatients = new ArrayList<Patient>(0);

			for (Patient patient : patients) {

				// Blank case records (isPatientCase 1) take this branch even when searchRef is
				// true, and initDefaultInfo sets their isHasRef itself.
				if (patient.getIsPatientCase() == 1 && patientIsEmpty(patient)) {
					patient = initDefaultInfo(patient);
				} else if (searchRef) {
					// list() accepts several links; any PATIENT_REF row with this local_cid and a
					// type other than 3 makes isHasRef true.
					List<PatientRef> ref = getDaoSession().getPatientRefDao()
							.queryBuilder()
							.where(PatientRefDao.Properties.Local_cid.eq(patient
									.getId()),
									PatientRefDao.Properties.Type.notEq(3))
							.list();
					if (ref != null && ref.size() > 0) {
						patient.isHasRef = true;
					} else {
						patient.isHasRef = false;
					}
				}
				newPatients.add(patient);
			}

			long endTime = System.currentTimeMillis();
			UtilLog.i((endTime - startTime) / 1000 + "秒:结束时间");
			post(newPatients);
			getDaoSession().getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			postError(e.getMessage());
		}finally {
			getDaoSession().getDatabase().endTransaction();
		}
	}

	/**
	 * 用关联病人的信息初始化默认信息
	 * 
	 * @param patient
	 * @throws Exception 
	 */
	private Patient initDefaultInfo(Patient patient) throws Exception {
		// unique() throws if more than one such link exists. The exception reaches run(), which
		// reports it through postError and posts no list.
		PatientRef ref = getDaoSession().getPatientRefDao()
				.queryBuilder()
				.where(PatientRefDao.Properties.Local_cid.eq(patient.getId()),
						PatientRefDao.Properties.Type.notEq(3)).unique();
		if (ref == null) {
			patient.isHasRef = false;
		} else {
            // Clearing the session again makes the linked patient load from the database rather
            // than from an entity cached earlier in this pass.
            getDaoSession().clear();
			Patient p = getDaoSession()
					.getPatientDao().queryBuilder()
					.where(PatientDao.Properties.Id.eq(ref.getLocal_pid()))
					.unique();
			// A link counts only if the linked patient exists and has a non-blank sid. A sid made
			// only of spaces trims to length 0, so isHasRef becomes false and nothing is copied.
			if (p != null && p.getSid() != null
					&& p.getSid().trim().length() != 0) {
				patient.isHasRef = true;
				// Copies onto the in-memory result only; birthday is not copied, and no save call
				// follows.
				patient.setName(p.getName());
				patient.setSex(p.getSex());
				patient.setAge(p.getAge());
				patient.setPatientIdCard(p.getPatientIdCard());
				patient.setMedicalCard(p.getMedicalCard());
				patient.setDiagnose(p.getDiagnose());
				patient.setProvince(p.getProvince());
				patient.setAddress(p.getAddress());
				patient.setPhone(p.getPhone());
			} else {
				patient.isHasRef = false;
			}
		}
		return patient;
	}

	/**
	 * 判断病人为空
	 * 
	 * @param patient
	 * @return
	 */
	private boolean patientIsEmpty(Patient patient) {
		boolean flag;
		// Text fields count as empty when null or "", while whitespace-only text counts as filled.
		// Age counts as empty when birthday is 0 or age reads "0天". For example, a record with
		// only a phone number returns false.
		flag = !StringUtils.isNotEmpty(patient.getName())
				&& !StringUtils.isNotEmpty(patient.getSex())
				&& (0 == patient.getBirthday() || "0天".equals(patient.getAge()))
				&& !StringUtils.isNotEmpty(patient.getPatientIdCard())
				&& !StringUtils.isNotEmpty(patient.getMedicalCard())
				&& !StringUtils.isNotEmpty(patient.getDiagnose())
				&& !StringUtils.isNotEmpty(patient.getProvince())
				&& !StringUtils.isNotEmpty(patient.getAddress())
				&& !StringUtils.isNotEmpty(patient.getPhone());
		return flag;
	}

	protected String getSelectPatientSql(SearchByConditionEntity sbce) {
		StringBuilder stringBuilder = new StringBuilder();
		// Shape: INNER JOIN (ids of group members with isNotShow 0 UNION the local_cid ids that
		// PATIENT_REF links from isNotShow 1 members point to) AS T1 ON T.id = T1.id, followed by
		// filters and ordering. UNION also drops ids found both ways.
		stringBuilder.append(" INNER JOIN ");

		stringBuilder.append(" ( ");
		stringBuilder.append(getChildSelectPatientSql(sbce.g_id, 0));
		stringBuilder.append(" UNION SELECT ");
		stringBuilder.append(PatientRefDao.Properties.Local_cid.columnName);
		stringBuilder.append(" FROM ");
		stringBuilder.append("PATIENT_REF");

		stringBuilder.append(" INNER JOIN (");
		stringBuilder.append(getChildSelectPatientSql(sbce.g_id, 1));
		stringBuilder.append(") AS T1 ON ");
		stringBuilder.append(PatientRefDao.Properties.Local_pid.columnName);
		stringBuilder.append(" = T1.");
		stringBuilder.append(PatientDao.Properties.Id.columnName);
		stringBuilder.append(" WHERE TYPE != " + 3);

		stringBuilder.append(") AS T1 ON T.");
		stringBuilder.append(PatientDao.Properties.Id.columnName);
		stringBuilder.append(" = T1." + PatientDao.Properties.Id.columnName);

		stringBuilder.append(" WHERE "
				+ PatientDao.Properties.Type.columnName + " != " + 3);

		// Each filter is added only for a non-empty value, with single quotes doubled so the value
		// stays one literal; for example, city O'Fallon becomes 'O''Fallon'.
		if (StringUtils.isNotEmpty(sbce.sex)) {
			stringBuilder.append(" AND ");
			stringBuilder.append(PatientDao.Properties.Sex.columnName);
			stringBuilder.append(" = '");
			stringBuilder.append(StringUtils.replace(sbce.sex, "'", "''"));
			stringBuilder.append("'");
		}

		if (StringUtils.isNotEmpty(sbce.city)) {
			stringBuilder.append(" AND ");
			stringBuilder.append(PatientDao.Properties.City.columnName);
			stringBuilder.append(" = '");
			stringBuilder.append(StringUtils.replace(sbce.city, "'", "''"));
			stringBuilder.append("'");
		}

		if (StringUtils.isNotEmpty(sbce.source)) {
			stringBuilder.append(" AND ");
			stringBuilder.append(PatientDao.Properties.Src.columnName);
			stringBuilder.append(" = '");
			stringBuilder.append(StringUtils.replace(sbce.source, "'", "''"));
			stringBuilder.append("'");
		}
		if (StringUtils.isNotEmpty(sbce.province)) {
			stringBuilder.append(" AND ");
			stringBuilder.append(PatientDao.Properties.Province.columnName);
			stringBuilder.append(" = '");
			stringBuilder.append(StringUtils.replace(sbce.province, "'", "''"));
			stringBuilder.append("'");
		}
		// Followed patients come first, then the newest by ctime.
		stringBuilder.append(" ORDER BY T."
				+ PatientDao.Properties.IsAttention.columnName + " DESC"
				+ " , T."
				+ PatientDao.Properties.Ctime.columnName + " DESC");
		return stringBuilder.toString();
	}
	/**
	 * 获取关注搜索病例LocalSql语句
	 * 
	 * @param sbce
	 * @return sql语句
	 */
	protected String getSelectAttentionPatientSql(SearchByConditionEntity sbce){
		StringBuilder stringBuilder = new StringBuilder();
		// Attention queries ignore g_id and join no groups. They take non-type-3 patients with
		// isAttention 1 whose shareUserId is empty, null or the current user's id.
		stringBuilder.append(" WHERE " + PatientDao.Properties.Type.columnName
                + " <> " + 3);
        stringBuilder.append(" AND (");
        stringBuilder.append(PatientDao.Properties.ShareUserId.columnName
                + " ='' or " + PatientDao.Properties.ShareUserId.columnName + " = " + User.getInstance().getUserId() + " " +
                "or " + PatientDao.Properties.ShareUserId.columnName + " is null ");

        stringBuilder.append(")");
		
		if (StringUtils.isNotEmpty(sbce.sex)) {
			stringBuilder.append(" AND ");
			stringBuilder.append(PatientDao.Properties.Sex.columnName);
			stringBuilder.append(" = '");
			stringBuilder.append(StringUtils.replace(sbce.sex, "'", "''"));
			stringBuilder.append("'");
		}

		if (StringUtils.isNotEmpty(sbce.city)) {
			stringBuilder.append(" AND ");
			stringBuilder.append(PatientDao.Properties.City
					.columnName);
			stringBuilder.append(" = '");
			stringBuilder.append(StringUtils.replace(sbce.city, "'", "''"));
			stringBuilder.append("'");
		}

		if (StringUtils.isNotEmpty(sbce.source)) {
			stringBuilder.append(" AND ");
			stringBuilder.append(PatientDao.Properties.Src
					.columnName);
			stringBuilder.append(" = '");
			stringBuilder.append(StringUtils.replace(sbce.source, "'", "''"));
			stringBuilder.append("'");
		}
		if (StringUtils.isNotEmpty(sbce.province)) {
			stringBuilder.append(" AND ");
			stringBuilder.append(PatientDao.Properties.Province
					.columnName);
			stringBuilder.append(" = '");
			stringBuilder.append(StringUtils.replace(sbce.province, "'", "''"));
			stringBuilder.append("'");
		}
		stringBuilder.append(" AND "
				+ PatientDao.Properties.IsAttention.columnName + " = 1 ");

		stringBuilder.append(" ORDER BY ");
		stringBuilder.append(PatientDao.Properties.Ctime.columnName);
		stringBuilder.append(" DESC ");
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
		// Aliases T and T1 are local to this subquery, so they do not clash with the outer T and
		// T1. Rows of type 3 are excluded from both tables.
		return " SELECT T."
				+ PatientDao.Properties.Id.columnName + " FROM "
				+ "PATIENT" + " AS T"
				+ " INNER JOIN " + "REF"
				+ " AS T1" + " ON T."
				+ PatientDao.Properties.Id.columnName + " = T1."
				+ RefDao.Properties.Local_pid.columnName
				+ " WHERE T1."
				+ RefDao.Properties.Local_gid.columnName
				+ " = " + groupId + " AND T."
				+ PatientDao.Properties.IsNotShow.columnName + " = "
				+ isNotShow + " AND T."
				+ PatientDao.Properties.Type.columnName + " != 3"
				+ " AND T1."
				+ RefDao.Properties.Type.columnName + " != 3";
	}
}
