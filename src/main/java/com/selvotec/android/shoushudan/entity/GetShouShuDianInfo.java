/*
 * Response that fills the edit surgery site screen. One content object carries the fee, contact,
 * hospital, city and province, and estimate fields. It also carries estimatedTimeIndex alongside
 * estimatedTime, plus the medicare fields the list adapter reads.
 */
package com.selvotec.android.shoushudan.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 编辑手术地点 页面的Entity
 */
public class GetShouShuDianInfo extends ResponseEntity {

    public Content content;

    public static class Content {
        public String price;
        public String contactName;
        public String contactMobile;
        public String hospitalName;
        public String estimatedPrice;
        public String estimatedTime;
        public String estimatedTimeIndex;
        public String city;
        public String province;
        public String medicare;
        public String medicareDescDoctor;
    }

}
