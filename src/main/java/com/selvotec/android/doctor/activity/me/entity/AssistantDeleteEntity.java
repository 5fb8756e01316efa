/*
 * Response body for removing an assistant, holding a state flag and a message in a nested content
 * object.
 */
package com.selvotec.android.doctor.activity.me.entity;

import com.selvotec.android.base.api.ResponseData;

public class AssistantDeleteEntity extends ResponseData{

    public Content content;

    public class Content{
        public String assistantState;//0：删除助手不成功 1：删除助手成功

        //删除成功弹出框内容
        public String msg;
    }
}
