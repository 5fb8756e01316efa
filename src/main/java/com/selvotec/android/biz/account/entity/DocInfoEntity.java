/*
 * Account info response with a has-bank-info flag string, a list of bound cards, each with logo
 * URL, bank name and account number, and the user's mobile number.
 */
package com.selvotec.android.biz.account.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class DocInfoEntity extends ResponseData {
    public Content content;

    public static class Content {
        public String isHasBankInfo;//是否有银行卡信息
        public List<BankCardInfo> bankCardInfo;
        public String userMobile;
    }

    public static class BankCardInfo {
        public String bankSmallImgUrl;
        public String bankName;
        public String bankAccountNo;
    }
}
