/*
 * A response holding a nested text; getContent returns that text, or an empty string when no
 * Content object has been set.
 */
package com.selvotec.android.basic.me.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;

public class ApplyCardEntity extends ResponseData {
    public Content content;

    public void setContent(Content content) {
        this.content = content;
    }

    public String getContent() {
        return null == content ?"":content.content;
    }

    class Content {
        private String content;

        public void setContent(String content) {
            this.content = content;
        }
    }
}
