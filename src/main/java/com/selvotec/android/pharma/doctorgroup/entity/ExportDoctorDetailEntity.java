/*
 * Holds the detail response for one team. It covers audit and hint text, source, specialty,
 * reception info, member images, type and visibility switches, a hot id, a profit statement, intro
 * sections, a ratio flag, leaders, members, a member count and visit entries. Every switch is a
 * string, and the team type, visibility, edit permission and ratio flag values are listed in the
 * field comments. The nested types are not Serializable.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 兵团详情
 */

public class ExportDoctorDetailEntity extends ResponseData {


    /**
     * Remains null when the response has no content.
     */
    public ContentEntity content;

    public static class ContentEntity {

        public String auditState;
        public String teamId;
        public String createSpaceId;
        public String teamName;
        public String hintTitle;
        public String hintMsg;
        public String source;
        public String specialty;

        /**
         * Reception info is one nested object holding a description and a count of received
         * patients, both as strings.
         */
        public ReceptionInfoEntity receptionInfo;

        public static class ReceptionInfoEntity{
            public String descption;
            public String receivePatientCount;
        }

        /**
         * A plain list of avatar URL strings, kept apart from the full member entries in
         * memberList.
         */
        public List<String> membersImgList;

        /**
         * 0 是普通兵团  1 是优质兵团 3是拟定兵团
         */
        public String isType;
        /**
         * 是否展示给他人查看
         */
        public String isShow;
        /**
         * 是否允许编辑  0 允许
         */
        public String isAllowEdit;
        /**
         * Kept as an opaque string id.
         */
        public String doctorTeamHotId;
        /**
         * Each entry is one plain text line.
         */
        public ArrayList<String> teamProfitsDeclare;
        /**
         * Reuses the TeamIntro type from EditDoctorTeamResponse, so both types share the same
         * intro format.
         */
        public List<EditDoctorTeamResponse.TeamIntro> teamIntro;
        /**
         * 1 是已经修改过抽成比例
         */
        public String isRatioConfirm;




        /**
         * A team can have more than one leader, so this is a list rather than a single object.
         */
        public List<LeaderInfoEntity> leaderInfo;

        /**
         * Each leader has an id, a name, a hospital, an avatar, a title, a department, a grade and
         * a classic value.
         */
        public static class LeaderInfoEntity {
            public String doctorName;

            public String leaderId;
            public String hospitalName;
            public String headImgUrl;
            public String title;
            public String hospitalFacultyName;

            public String grade;
            public String classic;
        }

        /**
         * This is the full member detail; membersImgList holds only the avatars.
         */
        public List<MemberListEntity> memberList;

        public static class MemberListEntity {
            /**
             * Client-side marker, false by default, used to single out the final entry of the
             * list.
             */
            public boolean isLastDoctor = false;
            /**
             * A larger avatar URL, kept alongside headImgUrl.
             */
            public String largeHeadImgUrl;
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

            public String role;
            public String grade;
            public String isLeader;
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

        /**
         * 成员数量
         */

        public String memberCount;

        /**
         * 出诊信息
         */
        public List<CertifiedListEntity> certifiedList;

        /**
         * Inside ContentEntity this nested class hides the package's CertifiedListEntity, so
         * certifiedList holds only a day/time text and an address, with no id and no edit flags.
         */
        public static class CertifiedListEntity {
            public String dayTimeStr;
            public String address;
        }
    }

}
