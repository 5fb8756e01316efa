/*
 * Response of the confirm-by-admin request. content is an empty type, so the only thing a caller
 * can check is whether it is non-null.
 */
package com.selvotec.android.doctor.activity.bookingorder.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 委托好大夫分诊团队确认待批准预约单（bookingorder_adminConfirm）的返回；
 * content 不为空即委托成功
 */
public class AdminConfirmEntity extends ResponseData {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
    }
}
