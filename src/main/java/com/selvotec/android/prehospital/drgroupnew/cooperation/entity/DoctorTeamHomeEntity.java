/*
 * Describes the doctor team home screen response as plain public-field data classes. The top level
 * extends ResponseEntity and adds a Content body and a PageInfo paging block. Content holds a
 * summary for doctors without a team, a summary with the team list, one MessageInfo with its
 * messages, a web link and an advertisement bean. Every nested class is Serializable, and nearly
 * every scalar, counts and flags included, is a String, so callers parse numbers and compare flag
 * text themselves.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation.entity;

import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;

import java.io.Serializable;
import java.util.List;

public class DoctorTeamHomeEntity extends ResponseEntity {

    public Content content;
    public PageInfo pageInfo;

    public static class Content implements Serializable {

        public String hasTeam;
        public NoTeamInfo noTeamInfo;
        public HasTeamInfo hasTeamInfo;
        /**
         * A single MessageInfo object, not a list, despite the plural field name; the message list
         * sits inside it.
         */
        public MessageInfo messageInfos;
        public boolean isMailList;
        public String webUrl;
        public AdAboutInfoEntity.AdvertisementBean advertisement;
    }

    public static class NoTeamInfo implements Serializable {

        public String createButton;
        public String patientCount;
        public String teamCount;
        public String doctorCount;
    }

    public static class HasTeamInfo implements Serializable {

        public TeamInfos teamInfos;
        public String replyValue;
        public String totalPatient;
        public String totalIncome;
        public String replyTips;
        public String isShowTopData;
    }

    public static class TeamInfos implements Serializable {

        public String teamCount;
        /**
         * Held apart from teamCount, which is its own String, so nothing here keeps the count and
         * this list's size in step.
         */
        public List<Team> teams;
    }

    public static class Team implements Serializable {

        public String auditState;
        public String income;
        public String patient;
        public String showRedPoint;
        public String teamId;
        public String teamName;
        public String replyTips;
        public String replyValue;
        public String leaderName;
        public List<String> membersImgList;
        public String specialty;
    }

    public static class MessageInfo implements Serializable {

        public String dataType;
        public String unReplyCount;
        public List<Message> messages;
    }

    public static class Message implements Serializable {

        public String proposalId;
        public String sourceId;
        public String sex;
        public String patientName;
        public String teamReceptionId;
        public String replyContent;
        public String patientArea;
        public String replyStatus;
        public String diseaseName;
        public String replyTime;
        public String isAnybodyAtMeRedPoint;
        public String sourceType;
        public String age;
    }

    public static class PageInfo implements Serializable {

        public String pageCount;
        public String pageSize;
        public String recordCount;
        public String pageId;
    }
}
