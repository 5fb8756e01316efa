package com.selvotec.android.biz.telconsult.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 字段解释：
 * title  :标题
 * describe :描述
 * isShowInfo: 是否显示内容，isShowInfo = 1，显示内容；isShowInfo ！= 1 不显示内容
 * leftButton ：左btn
 */
public class IsOpenFreeDiagnoseServiceEntity extends ResponseEntity {
    public Content content;

    /**
     * Static nested class, so it can be created without an outer instance.
     */
    public static class Content {
        public String title;
        public String describe;
        /**
         * Per the class doc, only the value "1" means show; nothing here converts it to a boolean.
         */
        public String isShowInfo;
        public String leftButton;
    }
}
