/*
 * Builds a raw SQL where-clause that selects patients by share direction and by the optional sex,
 * source, province and city filters in the entity, then run() hands it to the patient DAO and
 * posts the list. The type given to the constructor picks the share condition, and getSql reads
 * the current user id from User at call time. Failures are reported through postError with the
 * exception text instead of a result.
 */
package com.selvotec.android.doctor.sqlite;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class SearchSharePatientByConditionRequest extends BaseRequest<List<Patient>>
{

	protected SearchSharePatientByConditionRequest(SearchByConditionEntity entity, int type)
	{
		this.mEntity = entity;
		this.type = type;
	}

	@Override
	public void run()
	{
		try
		{
			// queryRawCreate takes only the clause that follows the DAO's own select, which is why
			// getSql starts with "where " and not with a select.
			List<Patient> patients = getDaoSession().getPatientDao().queryRawCreate(getSql()).list();
			post(patients);
		}
		catch (Exception e)
		{
			// Any failure, including malformed SQL, ends here as text, so the caller gets either a
			// list or an error and never both.
			postError(e.toString());
		}
	}

	public String getSql()
	{
		StringBuilder sb = new StringBuilder();

		sb.append("where ");

		// Only SHARE2ME takes this branch; any other type value, SHARE2OTHER included, falls to
		// the else and matches rows whose share user is the current user. The user id is written
		// unquoted, as a number.
		if (type == SHARE2ME)
		{
			sb.append(PatientDao.Properties.ShareUserId.columnName);
			sb.append(" <> ");
			sb.append(User.getInstance().getUserId());
			sb.append(" AND ");
			sb.append(PatientDao.Properties.ShareUserId.columnName);
			// Rows with an empty share user id are also excluded, so unshared patients never show
			// up as shared to me.
			sb.append(" <> '' ");
		}
		else
		{
			sb.append(PatientDao.Properties.ShareUserId.columnName);
			sb.append(" = ");
			sb.append(User.getInstance().getUserId());
		}

		// single quotes are doubled so the values stay inside the SQL string literals
		if (StringUtils.isNotEmpty(mEntity.sex))
		{
			sb.append(" AND ");
			sb.append(PatientDao.Properties.Sex.columnName);
			sb.append(" = '");
			sb.append(mEntity.sex.replace("'", "''"));
			sb.append("'");
		}

		if (StringUtils.isNotEmpty(mEntity.source))
		{
			sb.append(" AND ");
			sb.append(PatientDao.Properties.Src.columnName);
			sb.append(" = '");
			sb.append(mEntity.source.replace("'", "''"));
			sb.append("'");
		}

		if (StringUtils.isNotEmpty(mEntity.province))
		{
			sb.append(" AND ");
			sb.append(PatientDao.Properties.Province.columnName);
			sb.append(" = '");
			sb.append(mEntity.province.replace("'", "''"));
			sb.append("'");
		}

		if (StringUtils.isNotEmpty(mEntity.city))
		{
			sb.append(" AND ");
			sb.append(PatientDao.Properties.City.columnName);
			sb.append(" = '");
			sb.append(mEntity.city.replace("'", "''"));
			sb.append("'");
		}

		// Sorting is by the attention flag first and then by share time, both descending, so a row
		// with IsAttention 1 comes before one with 0, whatever its share time.
		sb.append(" order by ");
		sb.append(PatientDao.Properties.IsAttention.columnName);
		sb.append(" DESC");
		sb.append(" , ");
		sb.append(PatientDao.Properties.ShareTime.columnName);
		sb.append(" desc");

		return sb.toString();
	}

	public static final int SHARE2ME = 1;

	public static final int SHARE2OTHER = 2;

	public int type;

	private SearchByConditionEntity mEntity;

}
