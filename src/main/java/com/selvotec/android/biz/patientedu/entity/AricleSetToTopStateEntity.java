/*
 * Holds a ResponseData reply whose content has a string success flag and an id, and turns the flag
 * into a boolean.
 */
package com.selvotec.android.biz.patientedu.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 文章置顶展示接口
 */
public class AricleSetToTopStateEntity extends ResponseData {

    public ArticleSetStateInfo content;

    public class ArticleSetStateInfo {
        public String isSuccess;
        public String id;

        /**
         * True only for the exact string "1"; isSuccess must be non-null, because equals is called
         * on it.
         */
        public boolean isSuccess() {
            return isSuccess.equals("1");
        }


        public String getId() {
            return id;
        }

    }
}
