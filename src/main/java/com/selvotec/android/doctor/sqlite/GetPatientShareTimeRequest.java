/*
 * Finds the latest share time among patients shared by other users and posts it as a Long, or 0
 * when there is none; any exception is posted as its toString text instead.
 */
package com.selvotec.android.doctor.sqlite;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.entity.User;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;

import java.util.List;

/**
 * 返回他人分享病例的最新分享时间
 */
public abstract class GetPatientShareTimeRequest extends BaseRequest<Long> {

    @Override
    public void run() {
        try {
            UtilLog.i("GetPatientShareTimeRequest==");
            post(getSelectPatientMaxShareTime());

        } catch (Exception e) {
            postError(e.toString());
        }
    }

    private long getSelectPatientMaxShareTime() {
        QueryBuilder<Patient> qb = getDaoSession().getPatientDao().queryBuilder();
        // Keeps patients with a non-zero ShareTime whose ShareUserId differs from the logged-in
        // user's id, sorted by ShareTime descending, so the first row holds the maximum; an empty
        // list yields 0.
        List<Patient> patients = qb.where(PatientDao.Properties.ShareTime.notEq(0), PatientDao.Properties.ShareUserId.notEq(User
                                                                                                                                    .getInstance()
                                                                                                                                    .getUserId()))
                .orderDesc(PatientDao.Properties.ShareTime)
                .list();
        UtilLog.i("getSelectPatientMaxShareTime==" + patients);
        return patients != null && !patients.isEmpty() ? patients.get(0).getShareTime() : 0;
    }

}
