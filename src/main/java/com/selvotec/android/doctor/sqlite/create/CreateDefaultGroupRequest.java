/*
 * Inserts the default group named 未分组 when no group of that name exists outside Type 3, and posts
 * its new row id, or 0 when one already exists.
 */
package com.selvotec.android.doctor.sqlite.create;

import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;

public abstract class CreateDefaultGroupRequest extends BaseRequest<Long>
{

	/**
	 * 创建“未分组”
	 */

	private String sg_id;

	public CreateDefaultGroupRequest(String sg_id)
	{
		this.sg_id = sg_id;
	}

	private static final int GOURP_TYPE_DEAFAULT = 1;

	@Override
	public void run()
	{
		long id = 0;
		try
		{
			QueryBuilder<PatientGroup> pqb = getDaoSession().getPatientGroupDao().queryBuilder();
			// count() also counts several matching groups, so duplicates never lead to a further
			// insert here; rows of Type 3 are ignored, so a group marked that way does not block a
			// new one.
			if (pqb.where(PatientGroupDao.Properties.Name.eq("未分组"), PatientGroupDao.Properties.Type.notEq(3)).count() < 1)
			{
				PatientGroup patientGroup = new PatientGroup();
				patientGroup.setName("未分组");
				patientGroup.setSid(sg_id);
				patientGroup.setType(0);
				patientGroup.setGroupType(GOURP_TYPE_DEAFAULT);
				id = getDaoSession().getPatientGroupDao().insertOrReplace(patientGroup);
			}
			// Posting 0 tells the caller that nothing was inserted.
			post(id);
		}
		catch (Exception e)
		{
			postError(e.toString());
		}
	}


}
