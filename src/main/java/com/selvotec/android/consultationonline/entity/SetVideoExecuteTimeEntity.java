/*
 * Parsed response of the set-video-time call. content wraps one flag, isSuccess, which is kept as
 * text, so callers must compare strings instead of reading a boolean.
 */
package com.selvotec.android.consultationonline.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 设定视频时间的返回: content.isSuccess 为 "1" 表示设定成功
 */
public class SetVideoExecuteTimeEntity extends ResponseData {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String isSuccess;

        public String getIsSuccess() {
            return isSuccess;
        }
    }
}
