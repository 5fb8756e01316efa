/*
 * Carries the server's current time from a ResponseData reply; the single value sits in
 * content.nowTime as a string, so callers must parse it themselves and handle a missing content.
 */
package com.selvotec.android.prehospital.brandcollege.recruit.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 服务器当前时间，nowTime 为秒数
 */
public class RecruitTimeEntity extends ResponseData {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private String nowTime;

        public String getNowTime() {
            return nowTime;
        }

        public void setNowTime(String nowTime) {
            this.nowTime = nowTime;
        }
    }
}
