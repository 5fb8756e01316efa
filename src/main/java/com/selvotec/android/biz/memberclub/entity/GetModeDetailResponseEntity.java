/*
 * Holds the parsed content of a mode-detail response: a recommended price, recommended info and a
 * list of type and price pairs.
 */
package com.selvotec.android.biz.memberclub.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class GetModeDetailResponseEntity extends ResponseEntity {

    public NowModeInfo content;

    public static class PriceInfo {

        /**
         * Both values are kept as strings and are never parsed into numbers here.
         */
        public String type;
        public String price;
    }

    public static class NowModeInfo {

        //推荐收费
        public String recommendedPrice;
        public String recommendedInfo;
        public ArrayList<PriceInfo> prices;
    }
}
