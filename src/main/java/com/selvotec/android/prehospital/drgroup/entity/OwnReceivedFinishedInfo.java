/*
 * Response model with one groupTotal string in an inner Content class, shaped like
 * OwnRecAcceptInfo.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

public class OwnReceivedFinishedInfo extends ResponseData {

    public Content content;


    public class Content{
        public String groupTotal;
    }
}
