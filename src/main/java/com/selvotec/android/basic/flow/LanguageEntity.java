/*
 * Holds the parsed quick-reply list response. content wraps the list of replies and the paging
 * info. Each reply carries its value and title, plus the isVip and isOpen strings that
 * LanguageAdapterItem reads to style its row.
 */
package com.selvotec.android.basic.flow;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 常用语实体
 */
public class LanguageEntity extends ResponseData {

    public LanguageEntityDataListInfo content;

    public static class LanguageEntityInfo {
        public String value;
        public String title;
        public String isVip;
        public String isOpen;
    }

    public static class LanguageEntityDataListInfo {
        public List<LanguageEntityInfo> quickReplyList;
        public LanguageEntityPageInfo pageInfo;
    }

    /**
     * Paging figures are held as strings, and the constructor sets all four fields at once.
     */
    public static class LanguageEntityPageInfo {
        public String total;
        public String pages;
        public String nowpage;
        public String pagesize;

        public LanguageEntityPageInfo(String total, String pages, String nowpage, String pagesize) {
            this.total = total;
            this.pages = pages;
            this.nowpage = nowpage;
            this.pagesize = pagesize;
        }
    }


    @Override
    public String toString() {
        return "LanguageEntity " +
                "{content=" + content +
                '}';
    }
}
