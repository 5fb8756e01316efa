/*
 * Holds only the success flag string of the server reply.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

public class IncreaseDiaTimeEntity extends ResponseData{

    public Content content;

    public class Content{
        public String isSuccess;

    }

}
