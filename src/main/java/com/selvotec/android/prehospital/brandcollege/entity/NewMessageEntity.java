/*
 * Message list response whose content carries an ArrayList of MessageInfo; each entry's own
 * helpers handle the type and deletion checks.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

/**
 * @Description 获取消息列表实体
 */
public class NewMessageEntity extends ResponseData {

    public Content content; //消息列表

    /**
     * 消息列表
     */
    public static class Content {
        public ArrayList<MessageInfo> messageListInfo;
    }
}
