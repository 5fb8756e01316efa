/*
 * Response holding a has-bank-info flag string and, in bankInfo, a single Bank record.
 */
package com.selvotec.android.biz.account.entity;

import com.selvotec.android.base.api.ResponseData;

public class BankEntity extends ResponseData {
    public Content content;

    public static class Content {
        public String isHasBankInfo;
        public BankListEntity.Bank bankInfo;
    }
}
