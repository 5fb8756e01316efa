/*
 * Parses a reply whose content reports isSuccess as a string flag rather than a number.
 */
package com.selvotec.android.biz.vipConsultation.business.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 增加会诊信息内容实体
 */
public class IncreaseConsultationInfoEntity extends ResponseData{
    public Content content ;
    public class Content{
        public String isSuccess ;
    }
}
