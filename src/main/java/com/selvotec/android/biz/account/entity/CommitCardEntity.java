/*
 * Save response. isSucc is true only when content.isSaveSuccess equals "1", and it throws when
 * content or the flag is null.
 */
package com.selvotec.android.biz.account.entity;

import com.selvotec.android.base.api.ResponseData;

public class CommitCardEntity extends ResponseData {
    public Content content;

    public Boolean isSucc() {
        return content.isSaveSuccess.equals("1");
    }

    public static class Content {
        public String isSaveSuccess;
    }
}
