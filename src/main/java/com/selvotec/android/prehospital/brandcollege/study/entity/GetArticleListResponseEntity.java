/*
 * Holds one page of articles for a category through public fields with no accessors, so callers
 * read content.article and each entry's fields directly.
 */
package com.selvotec.android.prehospital.brandcollege.study.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 某个栏目下的一页文章
 */
public class GetArticleListResponseEntity extends ResponseData {

    public ContentEntity content;

    public static class ContentEntity {

        public List<ArticleEntity> article;

        public static class ArticleEntity {
            public String id;
            public String title;
            /** "1" 为置顶 */
            public String isTop;
            public String ctime;
            public String img;
            public String url;
            public String category;
        }
    }
}
