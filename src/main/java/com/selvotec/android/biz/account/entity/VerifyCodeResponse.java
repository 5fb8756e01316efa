/*
 * Verification-code response. isSucc is true only when content.isSuccess equals "1", and it throws
 * when either is null.
 */
package com.selvotec.android.biz.account.entity;

import com.selvotec.android.base.api.ResponseData;

public class VerifyCodeResponse extends ResponseData {
    public VerifyCodeContent content;

    public Boolean isSucc() {
        return content.isSuccess.equals("1");
    }

    public class VerifyCodeContent {
        public String isSuccess;
    }

}
