/*
 * Bank list response whose content holds groups, each with a display label and its banks.
 */
package com.selvotec.android.biz.account.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class BankListEntity extends ResponseData {
    public Content content;

    public static class Content {
        public List<LabelBank> bankList;
    }

    public static class LabelBank {
        public String showLabel;
        public List<Bank> labelBankList;
    }

    /**
     * Read by both adapters: sortLetter drives grouping and isDefaultIcon picks the logo source.
     */
    public static class Bank {
        public String bankName;
        public String bankSmallImgUrl;
        public String isDefaultIcon;
        public String sortLetter;
    }
}
