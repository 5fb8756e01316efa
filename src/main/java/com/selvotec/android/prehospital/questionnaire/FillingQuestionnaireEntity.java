/*
 * Response model for the questionnaire patient-list call, filled from the server reply and read by
 * the fragment and list item. `content` carries the questionnaire name, the server's current time,
 * the date range, the total count and the per-patient rows. `pageInfo` carries paging numbers. The
 * fragment parses `timeNow` with `Long.valueOf`, and the list item compares `status` against
 * "未填写".
 */
package com.selvotec.android.prehospital.questionnaire;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class FillingQuestionnaireEntity extends ResponseData {

    public ContentEntity content;
    public PageInfoEntity pageInfo;

    public static class ContentEntity {

        /**
         * All content fields are strings, so numeric values such as timeNow and totalNum reach the
         * UI as text and must be parsed where numbers are needed.
         */
        public String scaleId;
        public String scaleName;
        public String timeNow;
        public String beginTime;
        public String endTime;
        public String totalNum;

        public List<InfosEntity> infos;

        public static class InfosEntity {
            public String patientId;
            public String patientName;
            public String doctorTeamName;
            public String patientSex;
            public String patientAge;
            public String patientCity;
            public String startTime;
            public String receiptTime;
            public String status;
            public String groupName;
            public String goHref;
            public String spaceId;
        }
    }

    public static class PageInfoEntity {

        /**
         * pageId is echoed back by the server and becomes the fragment's current page; pageCount
         * decides whether more pages can be loaded.
         */
        public int pageId;
        public int pageSize;
        public int pageCount;
        public int recordCount;
    }
}
