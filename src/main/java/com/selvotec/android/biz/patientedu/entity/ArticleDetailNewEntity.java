/*
 * Response whose content carries only an article operate type string, left unparsed.
 */
package com.selvotec.android.biz.patientedu.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 微健康详情
 */

public class ArticleDetailNewEntity extends ResponseData {
    public Content content;
    public static class Content {
        // 文章操作类型
        public String articleOperateType;
    }
}
