/*
 * Parses a response whose content holds a single title string; content and title are null when the
 * response omits them.
 */
package com.selvotec.android.basic.me.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 奖励标准标题
 */
public class ReWardStandardEntity extends ResponseData {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
