/*
 * Holds the response for the list of expert teams. Each entry carries a team id and name, the
 * leader's name, a specialty, a member count, member avatar URLs and an audit state, all as
 * strings or string lists.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 我的专家 列表
 */

public class ExportDoctorListEntity extends ResponseData {


    /**
     * Remains null when the response has no content.
     */
    public ContentEntity content;

    public static class ContentEntity {

        /**
         * May be null when the response has no list.
         */
        public List<DoctorTeamListEntity> doctorTeamList;

        public static class DoctorTeamListEntity {
            /**
             * 查看详情的兵团id
             */
            public String teamId;
            /**
             * 查看详情的兵团的名称
             */
            public String teamName;

            /**
             * 领导者的名称
             */
            public String leaderName;

            /**
             * The specialty is kept as plain text.
             */
            public String specialty;

            /**
             * 多少医生  两人或者多于两人
             */
            public String memberCount;

            /**
             * 兵团列表的头像
             */
            public List<String> membersImgList;

            /**
             * 审核状态
             */

            public String auditState;


        }

    }
}
