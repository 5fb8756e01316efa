/*
 * Holds the cosmetology home page response: the badge count for each entry, whether the service is
 * shown or open, and the two pages to jump to, all kept as strings.
 */
package com.selvotec.android.beauty.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 医美首页: 各入口的红点数、是否展示/开通医美以及跳转地址
 */
public class BeautyHomePageResponseEntity extends ResponseEntity {

    /**
     * Stays null unless the parser fills it from the response body.
     */
    public Content content;

    public static class Content {
        /** 手术订单红点 */
        public String surgeryRedPoint;
        /** 开通专家红点 */
        public String operationExpertRedPoint;
        /** 医美红点 */
        public String cosmetologyRedPoint;
        /** 是否已开通医美 */
        public String isOpenCosmetology;
        /** "1" 时展示医美入口 */
        public String isShowCosmetology;
        /** 开通医美页面地址 */
        public String redirectUrl;
        /** 设置页面地址 */
        public String settingUrl;
    }
}
