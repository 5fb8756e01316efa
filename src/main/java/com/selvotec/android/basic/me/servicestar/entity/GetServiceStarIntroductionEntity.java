/*
 * A response carrying two URL strings inside a Content object. getUrl4Intro and getUrl4Preview
 * return an empty string when content is null, but a Content whose URL was never set still returns
 * null.
 */
package com.selvotec.android.basic.me.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;

public class GetServiceStarIntroductionEntity extends ResponseData {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getUrl4Intro() {
        return null == content ? "" : content.url4Intro;
    }

    public String getUrl4Preview() {
        return null == content ? "" : content.url4Preview;
    }

    public class Content {
        private String url4Intro;
        private String url4Preview;

        Content() {}

        public void setUrl4Intro(String url4Intro) {
            this.url4Intro = url4Intro;
        }

        public void setUrl4Preview(String url4Preview) {
            this.url4Preview = url4Preview;
        }

    }
}
