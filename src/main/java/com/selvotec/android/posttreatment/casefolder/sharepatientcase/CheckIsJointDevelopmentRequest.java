/*
 * Loads every PatientCourse row for one patient whose Type is not DELETE and posts the list
 * through BaseRequest; subclasses decide what to do with the result. Any query exception is
 * reported through postError with the exception text.
 */
package com.selvotec.android.posttreatment.casefolder.sharepatientcase;

import com.selvotec.android.base.modules.db.BaseRequest;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseDao;

import java.util.List;

public abstract class CheckIsJointDevelopmentRequest extends BaseRequest<List<PatientCourse>> {
    private final long patientId;

    private final int DELETE = 3;

    protected CheckIsJointDevelopmentRequest(long patientId) {
        this.patientId = patientId;
    }

    @Override
    public void run() {
        try {
            QueryBuilder<PatientCourse> qb = getDaoSession().getPatientCourseDao().queryBuilder();
            // Both conditions must hold. When nothing matches, an empty list is still posted
            // rather than an error.
            List<PatientCourse> courses = qb.where(PatientCourseDao.Properties.PatientId.eq(patientId), PatientCourseDao.Properties.Type.notEq(DELETE)).list();
            post(courses);
        } catch (Exception e) {
            postError(e.toString());
        }
    }
}
