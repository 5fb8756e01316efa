/*
 * Parses the welcome-text response. Only getters are offered, and content and its two strings stay
 * null when the response omits them.
 */
package com.selvotec.android.basic.me.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 医生欢迎语（公告）：标题与内容
 */
public class DoctorWelcomeEntity extends ResponseData {
    public ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        public String announceTitle;
        public String announce;

        public String getAnnounceTitle() {
            return announceTitle;
        }

        public String getAnnounce() {
            return announce;
        }
    }
}
