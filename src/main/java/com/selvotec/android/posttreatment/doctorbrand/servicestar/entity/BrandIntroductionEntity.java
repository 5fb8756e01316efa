/*
 * Holds the brand introduction response, whose single content object gives the page address and
 * the title and text for sharing it.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

public class BrandIntroductionEntity extends ResponseData {

    /**
     * 品牌介绍页地址和分享的标题、内容
     */
    public static class ContentEntity implements Serializable {

        private String url;
        private String title;
        private String content;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Never assigned in this class, so getContent returns null unless the field is filled from
     * outside.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }
}
