/*
 * Holds the server reply to a VIP consultation application: the application id, the audit period
 * and the price, all as strings.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

public class ApplyVIPConsultationEntity extends ResponseData{
    public Content content;
    public class Content{
        // 申请id
        public String id;
        // 申请时长
        public String auditPeriod;
        // 价格
        public String price;
    }
}
