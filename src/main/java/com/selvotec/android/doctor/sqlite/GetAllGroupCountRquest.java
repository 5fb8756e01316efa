/*
 * Lists the groups not of type 3, each with a member count. run sorts groups by the columns from
 * setOrderByColumn in the direction from orderType; both are overridable and default to id
 * descending. It clears four display flags on each group and runs one COUNT(*) query per group,
 * built by getSelectPatientSql. The entities are posted in the sorted group order.
 */
package com.selvotec.android.doctor.sqlite;

import android.database.Cursor;

import com.cloudwise.agent.app.mobile.g2.SQLiteDatabaseInjector;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;
import selvotec.sqlite.doctor.PatientRefDao;
import selvotec.sqlite.doctor.RefDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取所有的分组以及每个分组的individual数目
 */
public abstract class GetAllGroupCountRquest extends
		BaseRequest<List<GroupAndCountEntity>> {
	/** 升序 */
	public static final int ORDER_ASC = 1;
	/** 降序 */
	public static final int ORDER_DESC = ORDER_ASC << 1;

	/** 排序的属性数组 **/
	private Property[] mOrderByColumn;

	/**
	 * Rebuilt at the start of each run, so every run posts a fresh list.
	 */
	List<GroupAndCountEntity> groupAndCountEntities;

	@Override
	public void run() {
		try {
			Cursor cursor;
			groupAndCountEntities = new ArrayList<GroupAndCountEntity>();
			QueryBuilder<PatientGroup> qb = getDaoSession().getPatientGroupDao()
					.queryBuilder();
			mOrderByColumn = setOrderByColumn();
			int orderType = orderType();
			List<PatientGroup> groups = null;
			// Any value other than ORDER_ASC, ORDER_DESC included, sorts descending.
			if (orderType == ORDER_ASC) {
				groups = qb
						.where(PatientGroupDao.Properties.Type.notEq(3))
						.orderAsc(mOrderByColumn).list();
			} else {
				groups = qb
						.where(PatientGroupDao.Properties.Type.notEq(3))
						.orderDesc(mOrderByColumn).list();
			}

			for (PatientGroup patientGroup : groups) {
				patientGroup.isHasRef = false;
				patientGroup.isHasUpload = false;
				patientGroup.isSelected = false;
				patientGroup.isShowCheckBox = false;
				GroupAndCountEntity groupAndCountEntity = new GroupAndCountEntity();
				groupAndCountEntity.patientGroup = patientGroup;
				// One raw query per group, so the work grows with the number of groups.
				String sql = getSelectPatientSql(patientGroup.getId());

				cursor = SQLiteDatabaseInjector.rawQuery(getDaoSession().getDatabase(), sql, null);
				// When the cursor has no row, the entity's count is left unset.
				if (cursor.moveToNext()) {
					groupAndCountEntity.count = cursor.getLong(0);
					cursor.close();
				}
				groupAndCountEntities.add(groupAndCountEntity);
			}
			post(groupAndCountEntities);
		} catch (Exception e) {
			postError(e.toString());
		}
	}

	/**
	 * Counts the same id set that FindPatientsByGroupIdRequest lists for the group, so a member
	 * reached both directly and through a link counts once.
	 */
	protected String getSelectPatientSql(long groupId) {
		String valueSql = getChildSelectPatientSql(groupId, 0) + " UNION "
				+ "SELECT "
				+ PatientRefDao.Properties.Local_cid.columnName
				+ " FROM PATIENT_REF INNER JOIN ("
				+ getChildSelectPatientSql(groupId, 1) + ") AS T1 ON "
				+ PatientRefDao.Properties.Local_pid.columnName + " = T1."
				+ PatientDao.Properties.Id.columnName + " WHERE TYPE != 3";

		String sql = " SELECT COUNT(*) FROM PATIENT T INNER JOIN  ( "
				+ valueSql + ") AS T1 ON T."
				+ PatientDao.Properties.Id.columnName + " = T1."
				+ PatientDao.Properties.Id.columnName + " WHERE "
				+ PatientDao.Properties.Type.columnName + " != 3 ORDER BY T."
				+ PatientDao.Properties.Ctime.columnName + " DESC";

		return sql;
	}

	protected String getChildSelectPatientSql(long groupId, int isNotShow) {
		return " SELECT T."
				+ PatientDao.Properties.Id.columnName
				+ " FROM PATIENT AS T INNER JOIN REF AS T1 ON T."
				+ PatientDao.Properties.Id.columnName
				+ " = T1."
				+ RefDao.Properties.Local_pid.columnName
				+ " WHERE T1."
				+ RefDao.Properties.Local_gid.columnName
				+ " = "
				+ groupId
				+ " AND T."
				+ PatientDao.Properties.IsNotShow.columnName
				+ " = "
				+ isNotShow
				+ " AND T."
				+ PatientDao.Properties.Type.columnName
				+ " != 3 AND T1."
				+ RefDao.Properties.Type.columnName + " != 3";
	}

	/**
	 * Overridable sort columns; the default array holds only the group id.
	 */
	public Property[] setOrderByColumn() {

		return new Property[] { PatientGroupDao.Properties.Id };
	}

	public int orderType() {
		return ORDER_DESC;
	}
}
