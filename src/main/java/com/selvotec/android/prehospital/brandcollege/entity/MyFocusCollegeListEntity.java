/*
 * Followed-college response: Content lists faculties plus two CollegeEntity lists, and PageInfo
 * sits beside it. Unlike most entities here, the paging and faculty fields are ints, which default
 * to 0 when unset.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class MyFocusCollegeListEntity extends ResponseData {

    /**
     * 返回的内容
     */
    public Content content;
    public PageInfo pageInfo;//分页

    //我的学院实体类
    public static class CollegeEntity {
        public String collegeId; //学院id
        public String collegeName; //学院名称
        public String collegeLogo; //学院logo
    }

    /**
     * 科室列表
     */
    public static class OfficeEntity {
        public int facultyId; //科室id 0-全部科室
        public String facultyName; //科室name
        /**
         * Stored as an int rather than a string flag; no helper interprets it.
         */
        public int isChecked; //是否关注
    }

    /**
     * 分页实体类
     */
    public static class PageInfo {
        public int pageId;//当前页id
        public int pageCount;//总页数
        public int recordCount;//总记录数
        public int pageSize;//每页记录数
    }

    /**
     * 返回的内容
     */
    public static class Content {
        public ArrayList<OfficeEntity> faculties; //科室
        public ArrayList<CollegeEntity> chooseCollegeList; //我的学院
        /**
         * Shares the CollegeEntity type with chooseCollegeList, so both lists hold the same
         * fields.
         */
        public ArrayList<CollegeEntity> followColleges; //我的学院
    }
}
