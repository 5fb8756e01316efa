/*
 * School introduction response: content gathers the school's details, the founder both as flat
 * fields and as a Doctor object, the member list, the viewer's flags and counts, and recruit and
 * notice entries sharing the RecruitAndNotice shape. All three nested classes are inner, so direct
 * construction needs an enclosing ClassIntroEntity instance.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import java.util.List;

public class ClassIntroEntity extends com.selvotec.android.base.http.ResponseEntity {
    public Content content;

    /**
     * Every flag and count here is a String, so checks such as isToStudy being "1" must compare
     * text rather than numbers, and isJoinSchool needs an empty check before its value is read.
     */
    public class Content {
        /**
         * 校徽地址
         */
        public String schoolLogo;
        /**
         * 创始人的雇佣关系ID
         */
        public String serId;
        /**
         * 创始人头像
         */
        public String founderLogo;
        /**
         * 创始人所在医院
         */
        public String founderHospital;
        /**
         * 创始人的所在科室
         */
        public String founderFaculty;
        /**
         * 创始人名称
         */
        public String founderName;
        /**
         * 创始人职称
         */
        public String doctorGrade;
        /**
         * 名医风采收入ID
         */
        public String collegeUserId;
        /**
         * 创始人
         */
        public Doctor founder;
        /**
         * 学校简介
         */
        public String intro;
        /**
         * 是否申请了名医风采学校对象（3：审核中 2：通过 1：驳回）-1表示没有记录
         */
        public String isApply;
        /**
         * 角色
         */
        public String role;
        /**
         * 学校名称
         */
        public String schoolName;
        /**
         * 学校id
         */
        public String schoolId;
        /**
         * 管理团队人数(去创始人)
         */
        public String memberCnt;
        /**
         * 当前学校成员（包含创始人和管理员）
         */
        public List<Doctor> memberList;
        /**
         * 导读
         */
        public String guideWords;
        /**
         * 收听人数
         */
        public String studentNum;
        /**
         * 创始人的学历等级
         */
        public String doctorEducateGrade;
        /**
         * 是否学习过（0：没有.1：已学习）
         */
        public String isToStudy;
        /**
         * 该接口提供这个字段，给视频详情页面使用，（0：没有审核权限 1：有审核权限）
         */
        public String isToAudit;
        /**
         * 课程数
         */
        public String courseNum;
        /**
         * 当前医生当前学校是否有发言（点赞和回复都算）的权限（0：没有 1：有）
         */
        public String isUpVoteOrReply;
        /**
         * 科室,注意，只用于列表页面
         */
        public String doctorArea;
        /**
         * "本地患者数:空就返回0"
         */
        public String localPatientNum;
        /**
         * 消息描述
         */
        public String messageDesc;
        /**
         * 招募消息
         */
        public RecruitAndNotice recruit;
        /**
         * 公告
         */
        public RecruitAndNotice notice;
        /**
         * 是否加入过学校，不管是否过期（除驳回外都返回1）“(记得判断下该参数是否不为空，为空说明从未加入过)”
         */
        public String isJoinSchool;

    }

    /**
     * 医生信息
     */
    public class Doctor{
        /**
         * Serves both the single founder and each memberList entry; all fields are plain Strings.
         */
        public String doctorGrade;
        public String doctorFaculty;
        public String headImage;
        public String doctorHospital;
        public String userId;
        public String doctorEducateGrade;
        public String doctorName;
    }

    /**
     * One shape covers two uses: a recruit fills recruitId and title while a notice uses noticeId,
     * so check which id is set for the entry at hand.
     */
    public class RecruitAndNotice{
        /**
         * 招募Id
         */
        public String recruitId;
        /**
         * 招募标题（病例招募）
         */
        public String title;
        /**
         * 公告Id
         */
        public String noticeId;
    }
}
