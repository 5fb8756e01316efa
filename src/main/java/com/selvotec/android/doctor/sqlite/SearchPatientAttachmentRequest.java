/*
 * Checks whether a course content row with the given scontent value exists for a patient matched
 * by sid, posting true when the raw query returns any row and false otherwise; exceptions are
 * posted as their message.
 */
package com.selvotec.android.doctor.sqlite;

import com.selvotec.android.base.modules.db.BaseRequest;

import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseContentDao;
import selvotec.sqlite.doctor.PatientCourseDao;
import selvotec.sqlite.doctor.PatientDao;

import java.util.List;

/**
 * 接口描述：查询当前记录下病例的图片是否已存在本地
 */
public abstract class SearchPatientAttachmentRequest extends BaseRequest<Boolean> {

    PatientDao patientDao;
    PatientCourseDao patientCourseDao;
    PatientCourseContentDao patientCourseContentDao;
    String url;
    String patientCourseId;

    public SearchPatientAttachmentRequest(String patientCourseId, String url) {
        super();
        this.patientCourseId = patientCourseId;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            List<PatientCourseContent> pagerQuery = getDaoSession().getPatientCourseContentDao()
                    .queryRaw(getSelectPatientCouseSql(), String.valueOf(patientCourseId), url.toString());
            if (pagerQuery.size() > 0) {
                post(true);
            } else {
                post(false);
            }
        } catch (Exception e) {
            postError(e.getMessage());
        }
    }

    private String getSelectPatientCouseSql() {
        // greenDAO puts its own SELECT on the content table, aliased T, in front of this text;
        // content rows with Type 3 are excluded.
        String sql = " inner join PATIENT_COURSE as c on T.PATIENT_COURSE_ID=c._id "
                + " inner join PATIENT as p on (p._id = c.patient_id "
                + " and p.sid="
                + "?"
                + ") "
                + " where T.scontent =  ? and T.type != 3 ";
        return sql;
    }

}
