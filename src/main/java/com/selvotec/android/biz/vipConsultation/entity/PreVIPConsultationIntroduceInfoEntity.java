/*
 * Carries pricing and introduction data: a fixed array of normal prices, a price range given by
 * start, end and interval, income and advice text lines, and a protocol link.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PreVIPConsultationIntroduceInfoEntity extends ResponseData {

    public TipInfo content;

    public class TipInfo {
        public String []normalPriceList;
        public OtherPriceList otherPriceList;
        public List<String> incomeIntroduceInfo;
        public List<String> settingAdvice;
        public String protocolUrl;

        public class OtherPriceList{
            public String startPrice;
            public String endPrice;
            public String interval;
        }
    }

}
