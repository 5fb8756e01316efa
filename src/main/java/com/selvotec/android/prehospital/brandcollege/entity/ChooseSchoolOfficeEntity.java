/*
 * Response listing faculties to choose for a school; content is private behind a getter and
 * setter, and each FacultyBean carries a name, an id and an int isChecked flag.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 选择学校所属科室
 */

public class ChooseSchoolOfficeEntity extends ResponseData {

    private List<FacultyBean> content;

    public List<FacultyBean> getContent() {
        return content;
    }

    public void setContent(List<FacultyBean> content) {
        this.content = content;
    }

    public static class FacultyBean {
        public String facultyName;
        public String facultyId;
        public int isChecked;
    }
}
