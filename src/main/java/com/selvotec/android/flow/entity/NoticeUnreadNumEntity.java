/*
 * Response type that nests the unread count, as a string, under content.unreadCount; content may
 * be null.
 */
package com.selvotec.android.flow.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 流程通知未读数
 */
public class NoticeUnreadNumEntity extends ResponseEntity {
    public Content content;

    public static class Content {
        public String unreadCount;
    }
}
