/*
 * Response model with one isSuccess string inside an inner, non-static Content class.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

public class OwnRecRefuseInfo extends ResponseData {
    public Content content;

    public class Content{
        public String isSuccess;
    }
}
