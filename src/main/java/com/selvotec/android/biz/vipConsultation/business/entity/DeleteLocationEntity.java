/*
 * Parses a reply whose content reports isSuccess as a string, unlike the int flag in
 * PriceChangeEntity.
 */
package com.selvotec.android.biz.vipConsultation.business.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 取消设置会诊地点实体
 */
public class DeleteLocationEntity extends ResponseData{
    public Content content ;
    public class Content{
        public String isSuccess ;
    }
}
