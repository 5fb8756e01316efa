/*
 * Response body for an assistant change request, holding a result code and a message inside
 * content.
 */
package com.selvotec.android.doctor.activity.me.entity;

import com.selvotec.android.base.api.ResponseData;

public class AssistantChangeEntity extends ResponseData{

    public Content content;

    public class Content{
        //1：成功2：失败
        public String isChangeSussess;

        public String msg;
    }
}
