/*
 * Maps the cost info reply: ResponseData plus a public Content holding the last price in yuan as a
 * string and a fee note. Both values may be null, so readers check them.
 */
package com.selvotec.android.posttreatment.publishconsultation.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 出诊费用信息 (doctorevection_getCostInfo): the price the doctor set for his last trip, used to
 * fill in the price field, and the note on the fee shown above it.
 */
public class GetEvectionCostInfoEntity extends ResponseData {

    public Content content;

    public static class Content {
        /** 上次设置的出诊费用(元) */
        public String price;
        /** 出诊费用说明 */
        public String costDesc;
    }
}
