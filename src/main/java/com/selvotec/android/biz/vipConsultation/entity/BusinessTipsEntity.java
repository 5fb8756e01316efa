/*
 * Wraps one tips text from the server reply inside content.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

public class BusinessTipsEntity extends ResponseData {

    public Content content;

    public static class Content{
        public String tips;
    }

}
