/*
 * Posts every group whose Type is not 3, ordered by id from highest to lowest; any query exception
 * is posted as an error with its text.
 */
package com.selvotec.android.doctor.sqlite;

import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;

import java.util.List;

public abstract class GetAllGroupRequest extends BaseRequest<List<PatientGroup>> {


    @Override
    public void run() {
        try {
            QueryBuilder<PatientGroup> qb = getDaoSession().getPatientGroupDao().queryBuilder();
            List<PatientGroup> groups = qb.where(PatientGroupDao.Properties.Type.notEq(3)).orderDesc(PatientGroupDao.Properties.Id).list();
            post(groups);
        } catch (Exception e) {
            postError(e.toString());
        }
    }


}
