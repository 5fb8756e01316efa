/*
 * Delete-communication response; isOk holds only when content equals "1" exactly, and null gives
 * false.
 */
package com.selvotec.android.prehospital.brandcollege.communication.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

/**
 * 删除交流
 */
public class DeleteCommunicateEntity extends ResponseData {

    public String content;

    public boolean isOk() {
        return TextUtils.equals("1", content);
    }
}
