/*
 * Maps a paged notice list reply. pageInfo carries the paging figures as strings, and content
 * carries an isAdmin flag plus the list of notices, each with its title, body, author, role and
 * push time.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class NoticeListEntity extends ResponseData {


    public ContentBean content;
    public PageInfoBean pageInfo;

    public static class PageInfoBean {
        public String pageSize;
        public String recordCount;
        public String pageId;
        public String pageCount;
    }

    public static class ContentBean {
        public String isAdmin;
        /**
         * Stays null if the reply has no list, so check it before iterating.
         */
        public List<ListBean> list;

        public static class ListBean {
            public String content;
            public String noticeId;
            public String pushTime;
            public String role;
            public String title;
            public String userName;
        }
    }
}
