/*
 * Response with one isSuccess string, held in an inner Content class that needs an enclosing
 * instance.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

public class InViteStatusInfo extends ResponseData {

    public Content content;

    public class Content{
        public String isSuccess;  //是否受到邀请
    }
}
