/*
 * Response type carrying a User in its public content field, alongside ResponseData.
 */
package com.selvotec.android.doctor.entity;

import com.selvotec.android.base.api.ResponseData;

public class UserInfo extends ResponseData {
    public User content;
}
