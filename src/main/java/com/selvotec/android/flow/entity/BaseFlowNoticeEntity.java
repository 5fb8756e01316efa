/*
 * Response type for a paged notice list: content holds notice categories with a name and count
 * each, the notice items with their schemes, and a page offset with a hasMore flag, all kept as
 * strings.
 */
package com.selvotec.android.flow.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

public class BaseFlowNoticeEntity extends ResponseEntity {

    public Content content;

    /**
     * These nested types are inner (non-static) classes, so creating one directly in code needs an
     * enclosing instance.
     */
    public class Content {
        public List<NoticeType> noticeType;

        public List<NoticeData> noticeData;

        public PageOffset pageOffset;
    }

    public class NoticeType {
        public String type;
        public String name;
        public String count;
    }

    public class NoticeData {

        public String tplType;

        public String isPrivate;

        public String iconUrl;

        public String content;

        public String formatTime;

        public Scheme scheme;

        /**
         * Scheme pairs a type string with Params; which Params fields are filled is not decided
         * here.
         */
        public class Scheme {

            public String type;

            public Params params;
        }

        public class Params {

            public String doctorId;
            public String id;
            public String doctorName;
            public String appUrl;
            public String commentId;
        }

    }

    public class PageOffset {

        public String offset;
        public String pageSize;
        public String hasMore;
    }

}
