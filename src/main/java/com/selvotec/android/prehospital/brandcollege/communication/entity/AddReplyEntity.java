/*
 * Reply-add response; isSuccess holds only when content is exactly the string "1", and a null
 * content gives false.
 */
package com.selvotec.android.prehospital.brandcollege.communication.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

/**
 * 添加回复
 */
public class AddReplyEntity extends ResponseData {

    public String content;

    public boolean isSuccess() {
        return TextUtils.equals("1", content);
    }
}
