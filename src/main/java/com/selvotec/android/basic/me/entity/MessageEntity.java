/*
 * Parses the unread-message response; hasUnread is a string count that callers compare themselves.
 */
package com.selvotec.android.basic.me.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 是否有未读站内信
 */
public class MessageEntity extends ResponseData {
    public ContentEntity content;

    public static class ContentEntity {
        public String hasUnread;// 未读数，大于0为有未读
    }
}
