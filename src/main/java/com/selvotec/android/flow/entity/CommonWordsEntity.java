/*
 * Response type holding one page of quick-reply templates, each a title and value, plus paging
 * counters for total, pages, page size and current page, all kept as strings.
 */
package com.selvotec.android.flow.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class CommonWordsEntity extends ResponseEntity {
    public Content content;

    public static class Content {
        public PageInfo pageInfo;
        public ArrayList<ReplyTemplate> quickReplyList;
    }

    public static class PageInfo {
        public String total;
        public String pages;
        public String pagesize;
        public String nowpage;
    }


    public static class ReplyTemplate {
        public String title;
        public String value;
    }
}
