/*
 * Response data for an activity's article list: the activity title plus entries with title, read
 * count, quote date, readability, id, type and quote status, all as strings.
 */
package com.selvotec.android.pharma.activities.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 药企文章列表
 *
 */
public class PhaArticleAndVideoEntity extends ResponseData{


    public ContentEntity content;

    public static class ContentEntity{
        public String activityTitle;
        public List<ArticleListEntity> articleList;
    }

    public static class ArticleListEntity{
        public String articleTitle;
        public String readCnt;
        public String quoteDate;
        public String canRead;
        public String id;
        /**
         * PhaArticleAndVideoFragment.onItemClick routes "1", "3" and "5" to their own detail
         * screens and any other value to a fallback screen.
         */
        public String articleType;
        public String isQuote;    // 是否已被引用
    }
}
