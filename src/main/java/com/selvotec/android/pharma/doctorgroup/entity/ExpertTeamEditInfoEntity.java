/*
 * Holds the data for editing a team: its id, name, specialty, owner, leader, visit entries,
 * members and member count. The owner and the member entries have the same string fields, except
 * that only the owner also carries a grade.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * Team edit data. The nested content, owner and member classes implement Serializable.
 */
public class ExpertTeamEditInfoEntity extends ResponseData implements Serializable {
    /**
     * A missing content leaves this field null, so callers need to check it before reading the
     * team data.
     */
    public ContentEntity content;

    public static class ContentEntity implements Serializable {
        public String teamId;
        public String teamName;
        public OwnerEntity owner;
        /**
         * The leader is stored as a plain id and name, apart from the owner object.
         */
        public String leaderId;
        public String leaderName;
        public String specialty;
        /**
         * The elements are the package's Parcelable CertifiedListEntity, which also carries the
         * isNewCreat and isEdit flags for editing.
         */
        public List<CertifiedListEntity> certifiedList;
        public List<MemberListEntity> memberList;
        /**
         * The count comes as a string and is not derived from memberList.
         */
        public String memberCnt;

        public static class OwnerEntity implements Serializable {
            public String doctorName;
            public String spaceId;
            public String hospitalName;
            public String headImgUrl;
            public String hospitalFacultyName;
            public String grade;
            public String role;
        }

        /**
         * The member type has the same fields as OwnerEntity except grade.
         */
        public static class MemberListEntity implements Serializable {
            public String doctorName;
            public String spaceId;
            public String hospitalName;
            public String headImgUrl;
            public String hospitalFacultyName;
            public String role;
        }

    }
}
