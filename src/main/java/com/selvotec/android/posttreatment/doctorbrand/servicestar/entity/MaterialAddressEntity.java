/*
 * Wraps a nested Content holding one string; getContent flattens it, returning "" when content is
 * null, otherwise the inner string, which may itself be null.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;

public class MaterialAddressEntity extends ResponseData {
    public Content content;

    public void setContent(Content content) {
        this.content = content;
    }

    public String getContent() {
        return content == null ? "" : content.content;
    }

    class Content {

        private String content;

        public void setContent(String content) {
            this.content = content;
        }
    }
}
