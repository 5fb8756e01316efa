/*
 * Parses a reply whose content carries one image URL and a list of tip texts.
 */
package com.selvotec.android.biz.vipConsultation.business.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class GetIntroduceInfoEntity extends ResponseData{
    public Content content ;
    public class Content{
        public String imgUrl ;
        public ArrayList<String> tipInfos ;
    }
}
