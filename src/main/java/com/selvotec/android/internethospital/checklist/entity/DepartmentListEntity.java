/*
 * Response that describes a hospital's departments as a two-level tree. content names the hospital
 * and lists first-level faculties, each with an icon, a doctor count and its list of
 * sub-faculties.
 */
package com.selvotec.android.internethospital.checklist.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class DepartmentListEntity extends ResponseData {

    public ContentBean content;

    public static class ContentBean {

        public String hospitalName;
        /**
         * parentFacultyName : 一级科室名
         * doctorCnt : 该科室可转诊的医生数量
         */

        public List<FacultyListBean> facultyList;
    }

    /**
     * A first-level group. icon and small_icon_flag are kept as plain strings and are not
     * interpreted here.
     */
    public static class FacultyListBean {
        public String parentFacultyName;
        public String icon;
        public String small_icon_flag;
        /**
         * Counts are held as strings here and in the sub-faculty class, so callers must parse them
         * before doing arithmetic.
         */
        public String doctorCnt;
        public List<SubFacultyListBean> subFacultyList;
    }

    public static class SubFacultyListBean {
        /**
         * facultyId : 科室ID
         * name : 科室名
         * facultyProperty : 科室属性
         * hospitalFacultyId : 所属三家医院科室ID
         * bigHospitalFacultyName : 对应大医所属科室名
         * expertCount : 专家数量
         */

        public String facultyId;
        public String name;
        public String facultyProperty;
        public String hospitalFacultyId;
        /**
         * doctorCount sits beside expertCount as a second count string on each sub-faculty.
         */
        public String doctorCount;
        public String bigHospitalFacultyName;
        public String expertCount;
    }
}
