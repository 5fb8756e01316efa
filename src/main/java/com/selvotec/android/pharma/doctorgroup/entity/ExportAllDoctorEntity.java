/*
 * Holds the response that lists all doctors of a team. Each entry has the doctor's space id, name,
 * hospital, avatar, department, role and grade, a leader marker, three display switches and rating
 * and ranking values. Every value, the flags included, is kept as a string, so callers compare
 * text and do not test booleans.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class ExportAllDoctorEntity extends ResponseData {

    /**
     * Not Serializable, unlike several of the other entities in this package.
     */
    public ContentEntity content;

    public static class ContentEntity {
        /**
         * May be null when the response has no member list.
         */
        public List<MemberListEntity> memberList;

        public static class MemberListEntity {
            /**
             * 医生的 节点id
             */
            public String spaceId;

            /**
             * 医生的姓名
             */
            public String doctorName;

            /**
             * 医院名称
             */
            public String hospitalName;

            /**
             * 头像
             */
            public String headImgUrl;
            /**
             * 科室名称
             */
            public String hospitalFacultyName;

            /**
             * The role, grade and leader marker are passed on as plain strings, with no meaning
             * applied here.
             */
            public String role;
            public String grade;
            public String isLeader;

            /**
             * These three switches are strings rather than booleans, so their values are compared
             * as text.
             */
            public String isPhoneOpened;
            public String isBookingOpened;
            public String isShowLine;
            /**
             * 专家点评指数
             */
            public String recommendIndex;
            /**
             * 好评点赞数
             */
            public String goodVoteCount;
            /**
             * 教育年级
             */
            public String educateGrade;


            /**
             * 往期表现
             */
            public String status4RankShow;
        }
    }
}
