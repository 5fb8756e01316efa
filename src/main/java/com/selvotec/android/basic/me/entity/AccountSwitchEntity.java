/*
 * Parses the income-page response into one public field, doctorIncomeUrl, which callers read
 * directly.
 */
package com.selvotec.android.basic.me.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 我的收益跳转开关：doctorIncomeUrl不为空时打开该页面
 */
public class AccountSwitchEntity extends ResponseData {
    public ContentEntity content;

    public static class ContentEntity {
        public String doctorIncomeUrl;
    }
}
