/*
 * Clears the nine local tables that the sync code uses but keeps the PatientGroup row whose
 * GroupType is 1. That row is read first, then every table is emptied with deleteAll, then the
 * saved object is inserted back and true is posted. Any exception posts its message instead.
 */
package com.selvotec.android.doctor.sqlite.sync;

import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;

public abstract class DelAllDataRequest extends BaseRequest<Boolean> {
    @Override
    public void run() {
        try {
            QueryBuilder<PatientGroup> queryBuilder = getDaoSession().getPatientGroupDao().queryBuilder();
            //查询未分组
            PatientGroup unGroup = queryBuilder.where(PatientGroupDao.Properties.GroupType.eq(1)).unique();
            getDaoSession().getRefDao().deleteAll();
            getDaoSession().getPatientDao().deleteAll();
            getDaoSession().getPatientRefDao().deleteAll();
            getDaoSession().getPatientGroupDao().deleteAll();
            getDaoSession().getPatientCourseDao().deleteAll();
            getDaoSession().getPatientCourseContentDao().deleteAll();
            getDaoSession().getPatientCourseSuggestionDao().deleteAll();
            getDaoSession().getPatientCourseSuggestionContentDao().deleteAll();
            getDaoSession().getScheduleDao().deleteAll();
            //重新插入未分组
            if (unGroup != null) {
                getDaoSession().getPatientGroupDao().insert(unGroup);
            }
            post(true);
        } catch (Exception e) {
            postError(e.toString());
        }
    }
}
