/*
 * Parses the result of saving welcome text. content and result stay null when the response omits
 * them, so any comparison must tolerate null.
 */
package com.selvotec.android.basic.me.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 修改欢迎语结果，result为"1"表示提交成功
 */
public class ModifyDoctorWelcomeEntity extends ResponseData {
    public ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        public String result;

        public String getResult() {
            return result;
        }
    }
}
