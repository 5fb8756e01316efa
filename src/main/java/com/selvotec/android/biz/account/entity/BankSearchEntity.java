/*
 * Search response pairing a flat list of Bank records with a searchKey string.
 */
package com.selvotec.android.biz.account.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class BankSearchEntity extends ResponseData {
    public Content content;

    public static class Content {
        public List<BankListEntity.Bank> bankList;
        public String searchKey;
    }
}
