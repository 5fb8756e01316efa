/*
 * Holds personal achievement counts plus a list of quote records. isDataEmpty looks only at that
 * list.
 */
package com.selvotec.android.biz.patientedu.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 个人成就
 */
public class PersonalArtcleChievementEntity extends ResponseData {

    public Content content;

    /**
     * Returns true when content is null, quotedList is null or the list has no entries. The four
     * count strings are ignored, so nonzero counts with an empty list still count as empty.
     */
    public boolean isDataEmpty() {
        return content == null || content.quotedList == null || content.quotedList.size() == 0;
    }

    public static class Content {
        public String quoteCount;
        public String originalCount;
        public String originalHits;
        public String articleQuotedCount;
        public List<QuotedList> quotedList;
    }

    public class QuotedList {
        public String user;
        public String articleTitle;
        public String hospitalfacultyName;
        public String hospitalName;
        public String quoteTime;
    }
}
