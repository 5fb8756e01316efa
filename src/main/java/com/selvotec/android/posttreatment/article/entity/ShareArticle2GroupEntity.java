/*
 * Response for sharing an article to a group, with the result string under content.
 */
package com.selvotec.android.posttreatment.article.entity;

import com.selvotec.android.base.api.ResponseData;

public class ShareArticle2GroupEntity extends ResponseData {

    public ShareResultInfo content;

    public static class ShareResultInfo{
        public String result;   //分享结果
    }
}
