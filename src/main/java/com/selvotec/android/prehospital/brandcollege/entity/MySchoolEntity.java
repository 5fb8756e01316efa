/*
 * My-classes response: Content holds joined, managed and founded school lists plus an int
 * isShowFoundBtn. The managed and founded types extend JoinSchoolEntity without changes, so all
 * three share its fields and helpers.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * @Description 我的班级 实体类
 */
public class MySchoolEntity extends ResponseData {

    public Content content;//班级列表

    /**
     * 班级列表
     */
    public static class Content {
        public int isShowFoundBtn;
        public List<JoinSchoolEntity> joinSchoolList;
        public List<ManagerSchoolEntity> manageSchoolList;
        public List<FoundSchoolEntity> foundSchoolList;
    }

    public static class JoinSchoolEntity {
        public String schoolId;
        public String schoolLogo;
        public String schoolName;
        public String founderHospital;
        public String founderName;
        public String founderFaculty;
        public String courseNum;
        public String studentNum;
        public String doctorGrade;
        public String doctorEducateGrade;
        public String isToStudy;
        public String isToAudit;
        public String messageDesc;

        /**
         * Any non-empty messageDesc gives true; null or "" gives false.
         */
        public boolean isHaveReply() {
            return !TextUtils.isEmpty(messageDesc);
        }

        /**
         * isToStudy has no default here, but null still gives false because only exactly "1"
         * matches.
         */
        public boolean isToStudy() {
            return TextUtils.equals("1", isToStudy);
        }

        public boolean isToAudit() {
            return TextUtils.equals("1", isToAudit);
        }
    }

    /**
     * Empty subclass, kept as its own type for the managed list.
     */
    public static class ManagerSchoolEntity extends JoinSchoolEntity {
    }

    public static class FoundSchoolEntity extends JoinSchoolEntity {

    }
}
