/*
 * Response holder for sending a prescription verify code; isSuccess stays a raw string.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

public class SendVerifyCode4RecipeEntity extends ResponseData {

    public Content content;

    public class Content{
        public String isSuccess; //0   失败  1成功
    }

}
