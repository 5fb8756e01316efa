/*
 * Wraps the reply to saving or publishing an article. Callers read the id as getContent().getId()
 * after checking that content is not null.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 保存/发布文章的结果，content 中是文章 id
 */
public class PublishArticleEntity extends ResponseData {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * The id is kept as a String, exactly as sent.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
