/*
 * Carries the id, audit period and price of a VIP consultation application under audit, all as
 * strings inside content.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

public class AuditingVIPConsultationInfoEntity extends ResponseData{

    public AuditingVIPConsultationInfo content;

    public class AuditingVIPConsultationInfo {
        public String id;
        public String auditPeriod;
        public String price;
    }


}
