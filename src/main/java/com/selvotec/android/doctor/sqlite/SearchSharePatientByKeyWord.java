/*
 * Searches patients by a keyword across name, phone, medical card, ID card and case remark,
 * optionally limited by share direction, and run() posts the raw query result. The constructor
 * turns the keyword into a LIKE pattern once, and getSearchSQL combines a share condition chosen
 * by type with the grouped keyword terms. Rows are ordered by attention flag and then share time,
 * newest first.
 */
package com.selvotec.android.doctor.sqlite;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.entity.User;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchSharePatientByKeyWord extends BaseRequest<List<Patient>>
{
	public String keyword;

	public static final int NOSHARE = 0;

	public static final int SHARE_TO_ME = 4081;

	public static final int SHARE_TO_OTHER = 4082;

	public static final int CASE_IN_DISCUSS = 4083;

	public int type;

	public List<Patient> searchList;

	/**
	 * The keyword is wrapped in percent signs for a substring match, so "Li" becomes '%Li%' and
	 * matches any value that contains Li.
	 */
	protected SearchSharePatientByKeyWord(String keyWord, int type)
	{
		// single quotes are doubled so the keyword stays inside the LIKE literals
		this.keyword = ("%" + keyWord + "%").replace("'", "''");
		this.type = type;
		searchList = new ArrayList<Patient>();
	}

	@Override
	public void run()
	{
		// queryRaw runs the clause and returns the list directly; this method has no catch, so an
		// exception leaves run() instead of going to postError.
		post(getDaoSession().getPatientDao().queryRaw(getSearchSQL()));
	}

	/**
	 * Any type other than the two share types adds no share condition, so only the keyword terms
	 * filter the patients.
	 */
	public String getSearchSQL()
	{
		StringBuilder sb = new StringBuilder();

		sb.append("where ");

		// The keyword terms are built before the switch because SHARE_TO_ME adds one more OR term
		// to them.
		StringBuffer likeSql = getLikeSql();

		switch (type)
		{
			case SHARE_TO_OTHER:
				sb.append(PatientDao.Properties.ShareUserId.columnName);
				sb.append(" = " + User.getInstance().getUserId());
				break;
			case SHARE_TO_ME:
				sb.append(PatientDao.Properties.ShareUserId.columnName);
				sb.append(" <> " + User.getInstance().getUserId());
				sb.append(" AND ");
				sb.append(PatientDao.Properties.ShareUserId.columnName);
				sb.append(" <> '' ");
				// For patients shared to me, the sharer's name is also searched, so a keyword can
				// find a patient by who shared it.
				likeSql.append(" OR ");
				likeSql.append(PatientDao.Properties.ShareUserName.columnName);
				likeSql.append(" LIKE '" + keyword + "' ");
				break;
			default:
				// "1 = 1" stands in as the condition, so the " AND (" that follows still forms
				// valid SQL.
				sb.append("1 = 1");
				break;

		}
		// The parentheses keep the OR terms together; without them AND binds tighter than OR, and
		// in "ShareUserId = 7 AND Name LIKE x OR Phone LIKE x" the share condition would apply
		// only to the name match.
		sb.append(" AND (");
		sb.append(likeSql.toString());
		sb.append(")");

		sb.append(" order by ");
		sb.append(PatientDao.Properties.IsAttention.columnName);
		sb.append(" DESC");
		sb.append(" , ");
		sb.append(PatientDao.Properties.ShareTime.columnName);
		sb.append(" desc");

		return sb.toString();
	}

	/**
	 * Joins five LIKE tests on the same pattern with OR and returns a StringBuffer so the caller
	 * can append to it.
	 */
	private StringBuffer getLikeSql()
	{
		StringBuffer likeSql = new StringBuffer();
		likeSql.append(PatientDao.Properties.Name.columnName);
		likeSql.append(" LIKE '" + keyword + "' OR ");
		likeSql.append(PatientDao.Properties.Phone.columnName);
		likeSql.append(" LIKE '" + keyword + "' OR ");
		likeSql.append(PatientDao.Properties.MedicalCard.columnName);
		likeSql.append(" LIKE '" + keyword + "' OR ");
		likeSql.append(PatientDao.Properties.PatientIdCard.columnName);
		likeSql.append(" LIKE '" + keyword + "' OR ");
		likeSql.append(PatientDao.Properties.PatientCaseRemark.columnName);
		likeSql.append(" LIKE '" + keyword + "'");
		return likeSql;
	}

}
