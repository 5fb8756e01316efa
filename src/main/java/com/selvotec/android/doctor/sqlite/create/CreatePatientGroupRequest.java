/*
 * Creates a patient group with the given name unless a group of that name exists outside Type 3,
 * and posts the new group with its row id or an error message.
 */
package com.selvotec.android.doctor.sqlite.create;

import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;

public abstract class CreatePatientGroupRequest extends BaseRequest<PatientGroup>
{

	/**
	 * 创建分组
	 */

	private String g_name;

	public CreatePatientGroupRequest(String g_name)
	{
		this.g_name = g_name;
	}

	@Override
	public void run()
	{
		try
		{
			QueryBuilder<PatientGroup> pqb = getDaoSession().getPatientGroupDao().queryBuilder();
			// unique() throws when more than one group has this name, and the catch then reports
			// it as an insert failure.
			PatientGroup patientGroup = pqb.where(PatientGroupDao.Properties.Name.eq(g_name), PatientGroupDao.Properties.Type.notEq(3)).unique();
			if (patientGroup != null)
			{
				postError("重复创建");
			}
			else
			{

				PatientGroup newPatientGroup = new PatientGroup();
				newPatientGroup.setName(g_name);
				newPatientGroup.setType(1);
				long id = getDaoSession().getPatientGroupDao().insert(newPatientGroup);
				// The row id from insert is set on the entity so the caller receives a group that
				// can be referenced.
				newPatientGroup.setId(id);
				post(newPatientGroup);
			}
		}
		catch (Exception e)
		{
			postError("插入失败");
		}
	}

}
