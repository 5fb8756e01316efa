/*
 * Response model with a single isSuccess string in a static Content class.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

public class SendContactsInfo extends ResponseData {

    public Content content;

    public static class Content{
        public String isSuccess;
    }
}
