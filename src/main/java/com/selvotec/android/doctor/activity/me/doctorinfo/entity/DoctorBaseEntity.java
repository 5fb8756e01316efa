/*
 * Response model for a doctor's certification data. Both the title and the education part carry an
 * icon, a status, the current value and an offline-submitted image id. Alongside them come the
 * lists of titles and of education levels to choose from.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class DoctorBaseEntity extends ResponseEntity {

    public DoctorBasenfo content;

    /**
     * Static nested, so it can be built without an enclosing DoctorBaseEntity.
     */
    public static class DoctorBasenfo {

        /**
         * 认证图标
         */
        public String gradeImg;
        /**
         * 认证状态
         */
        public String gradeStatus;
        /**
         * 医生级别
         */
        public String grade;
        /**
         * 离线版提交图片id
         */
        public String gradeImgId;

        /**
         * 学历认证图标
         */

        public String educateGradeImg;
        /**
         * 学历认证状态
         */
        public String educateGradeStatus;
        /**
         * 学历认证学历
         */
        public String educateGrade;
        /**
         * 学历认证离线版提交图片id
         */
        public String educateGradeImgId;

        /**
         * 头衔
         */
        public ArrayList<String> grades;
        /**
         * 学历
         */
        public ArrayList<String> educateGrades;
    }
}
