/*
 * Holds the details of a cluster as used when turning it into a team: its id, name, announcement
 * and time, the owner, a member count and the members. Owner and member entries share the same
 * string fields except that the owner also has a grade.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupInfoToTeamEntity extends ResponseData implements Serializable {
    public ContentEntity content;

    /**
     * The nested content, owner and member classes are plain classes with public fields and no
     * extra logic.
     */
    public static class ContentEntity {
        public String clusterId;
        public String clusterName;
        public String announceutime;
        public String announcement;
        public OwnerEntity owner;

        /**
         * The member count is a string from the response and does not depend on memberList.
         */
        public String memberCount;
        public ArrayList<MemberListEntity> memberList;

        /**
         * OwnerEntity differs from MemberListEntity only by the grade field.
         */
        public static class OwnerEntity {
            public String spaceId;
            public String doctorName;
            public String hospitalName;
            public String headImgUrl;
            public String hospitalFacultyName;
            public String grade;
            public String role;
        }

        public static class MemberListEntity {
            public String doctorName;
            public String spaceId;
            public String hospitalName;
            public String headImgUrl;
            public String hospitalFacultyName;
            public String role;
        }

    }
}
