/*
 * Holds a success flag string and a location id from the server reply.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

public class IncreaseDiaPlaceEntity extends ResponseData{

    public Content content;

    public class Content{
        public String isSuccess;
        public String locationId;

    }

}
