/*
 * Holds a quote-request reply with a string success flag and a tip string.
 */
package com.selvotec.android.biz.patientedu.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 引用文章页面
 */

public class ArticleQuoteEntity extends ResponseData {
    public ArticleQuoteInfo content;

    public class ArticleQuoteInfo {
        public String isSuccess;
        public String tipInfo;

        /**
         * Only "1" means success; a null isSuccess throws NullPointerException.
         */
        public boolean isSuccess() {
            return isSuccess.equals("1");
        }

        /**
         * Returns tipInfo unchanged; no sum is computed.
         */
        public String getSumAmount() {
            return tipInfo;
        }

    }
}
