/*
 * Parses the price-change reply; PriceChangeApi treats an isSuccess of zero as a failure.
 */
package com.selvotec.android.biz.vipConsultation.business.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 单次价格修改实体
 */
public class PriceChangeEntity extends ResponseData {
    public Content content;

    public class Content {
        public int isSuccess;
    }
}
