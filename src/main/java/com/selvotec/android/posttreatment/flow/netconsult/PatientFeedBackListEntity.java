/*
 * Response model for the patient feedback list. The content holds feedback counts, team info, a
 * web URL and the feedback items, and pageInfo holds paging data. Every count and flag is kept as
 * a String.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

public final class PatientFeedBackListEntity extends ResponseEntity {
    ContentEntity content;
    PageInfoEntity pageInfo;

    /**
     * Payload of the response. The list field supplies the rows that PatientFeedbackListViewItem
     * binds.
     */
    final static class ContentEntity {
        public FeedBackDataEntity patientFeedBackData;
        public TeamData noTeamInfo;
        public String webUrl;
        public List<ItemEntity> list;
    }

    /**
     * Paging values, all kept as strings.
     */
    final static class PageInfoEntity {
        public String pageCount;
        public String pageSize;
        public String pageId;
        public String recordCount;
    }

    final static class ItemEntity {
        public String date;
        // 1 哭脸; 其他 笑脸
        public String faceType;
        public String content;
    }

    /**
     * Package-private counters for the categories slow answer, poor quality, thanks and other
     * complaints. The prefixes all, Total, LastMon and Month name separate groups of the same four
     * categories.
     */
    final static class FeedBackDataEntity {
        String serviceRate;
        String allAnswerSlowCnt;
        String allPoorQualyCnt;
        String allThankCnt;
        String allCnt;
        String allOtherCmpCnt;

        String answerSlowTotal;
        String poorQualyTotal;
        String thankTotal;
        String otherCmpTotal;

        String thankLastMonCnt;
        String otherCmpLastMonCnt;
        String answerSlowLastMonCnt;
        String poorQualyLastMonCnt;

        String otherCmpMonthCnt;
        String answerSlowMonthCnt;
        String poorQualyMonthCnt;
        String thankMonthCnt;
    }

    /**
     * Team summary counts and flags, kept as strings.
     */
    final static class TeamData {
        public String createButton;
        public String doctorCount;
        public String haveDoctorTeam;
        public String patientCount;
        public String teamCount;
    }
}
