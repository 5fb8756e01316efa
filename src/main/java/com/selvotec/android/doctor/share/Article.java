/*
 * Response body whose content is a list of articles, each with an id, a title and a selection
 * flag.
 */
package com.selvotec.android.doctor.share;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class Article extends ResponseData {
    public List<ArticleInfo> content;

    public static class ArticleInfo {
        public String articleId;
        public String title;
        public boolean isSelected;
    }
}
