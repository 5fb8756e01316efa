/*
 * Holds open and completed counts plus an image URL, all as strings.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

public class VIPConsultationIntroduceInfoEntity extends ResponseData{

    public IntroduceInfo content;

    public class IntroduceInfo{
        public String openCnt;
        public String completeCnt;
        public String imgUrl;
    }

}
