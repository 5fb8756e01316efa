/*
 * Maps the training course home reply. content combines course and case lists and school counts
 * with the advert school details and the newest notice. pageInfo reuses the paging type from
 * CaseDiscussEntity.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import java.util.List;

public class TrainingCourseHomeEntity extends com.selvotec.android.base.http.ResponseEntity {

    public Content content;
    public CaseDiscussEntity.PageInfo pageInfo;

    public class NewInform {
        public String informId;
        public String title;
        public String type;
        public String ctime;
    }

    /**
     * 课程，案例，分期患者
     */
    public class Content {
        /**
         * Both lists reuse item types from CourseEntity and CaseDiscussEntity, so changes to those
         * classes change how this reply is read.
         */
        public List<CourseEntity.ContentList> contentList;//分期数组，即课程数组
        public List<CaseDiscussEntity.Content> communicationList;//   除了 意向院长和学生其他都显示
        /**
         * The counts below arrive as strings and need a parse before any arithmetic.
         */
        public String localPatientNum;//分期患者数
        public String memberNum;//团队人数
        public String isJoinSchool;//">是否为本校学生，0否1是";
        public String messageNum;//"团队消息数/自己消息数
        public String notAuditNum;//待审人数
        public String role;//"意向院长"

        //以下是广告位学校信息
        public String schoolId;
        public String schoolName;
        public String schoolLogo;
        public String founderName;
        public String founderLogo;
        public String founderHospital;
        public String founderFaculty;
        public String intro;//简介
        public String doctorGrade;//基本医生信息，职称
        public String doctorEducateGrade;//基本医生信息，教育职称
        public String doctorArea;
        public NewInform informNew;//新公告   如果为空不显示
    }
}
