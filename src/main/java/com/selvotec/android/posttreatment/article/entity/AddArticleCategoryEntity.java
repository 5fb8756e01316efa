/*
 * Parsed reply of creating an article category. success and categoryId are strings with no
 * setters, so content or either field may be null.
 */
package com.selvotec.android.posttreatment.article.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 新建文章分类的返回
 */
public class AddArticleCategoryEntity extends ResponseData {

    /**
     * success 为 "1" 时 categoryId 是新分类的 id
     */
    public static class ContentEntity implements Serializable {

        private String success;
        private String categoryId;

        public String getSuccess() {
            return success;
        }

        public String getCategoryId() {
            return categoryId;
        }
    }

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }
}
