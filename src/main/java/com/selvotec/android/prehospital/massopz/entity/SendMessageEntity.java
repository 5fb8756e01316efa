/*
 * Response model for sending a message, whose content carries no fields.
 */
package com.selvotec.android.prehospital.massopz.entity;

import com.selvotec.android.base.api.ResponseData;

public class SendMessageEntity extends ResponseData {

    public Content content;

    public class Content {

    }

}
