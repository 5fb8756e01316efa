/*
 * Verify-code check response; getIsSuccess turns isSuccess into a boolean, true only for exactly
 * "1" and false for null.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

public class ValidverifyCodeEntity extends ResponseData {
    public Content content;

    public static class Content {
        public String isSuccess; //是否验证码正确 1 正确，0 不正确

        public boolean getIsSuccess() {
            return "1".equals(isSuccess);
        }
    }
}
