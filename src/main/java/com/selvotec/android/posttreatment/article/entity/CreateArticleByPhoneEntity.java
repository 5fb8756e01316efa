/*
 * Parsed reply of creating an article from the phone. success and id are strings with no setters,
 * so content or either field may be null.
 */
package com.selvotec.android.posttreatment.article.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 手机端创建文章的返回
 */
public class CreateArticleByPhoneEntity extends ResponseData {

    /**
     * success 为 "1" 时 id 是新文章的 id
     */
    public static class ContentEntity implements Serializable {

        private String success;
        private String id;

        public String getSuccess() {
            return success;
        }

        public String getId() {
            return id;
        }
    }

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }
}
