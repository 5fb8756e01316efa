/*
 * Response to sending one consultation message. Its ContentBean declares no fields, so beyond the
 * ResponseData base it only tells whether content is present.
 */
package com.selvotec.android.doctor.consultant.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 发送一条咨询消息（interaction_sendMsg）的返回；content 不为空即发送成功
 */
public class SendConsultContentEntity extends ResponseData {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
    }
}
