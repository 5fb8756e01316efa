/*
 * Holds data for the medicine price page: order info with a can-buy flag and announcement, three
 * purchase channels each with a title and text lines, and a list of pharmacies.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class GetmedicinePricePageDataResonse extends ResponseData {

    public ContentInfo content;

    public static class ContentInfo {

        public OrderInfo orderInfo;
        /**
         * The three channels are separate fields, not a list, so each is read by name and any of
         * them may be null.
         */
        public PurchaseChannel purchaseChannel1;
        public PurchaseChannel purchaseChannel2;
        public PurchaseChannel purchaseChannel3;

        public List<MedicinePriceInStoreEntity> pharmacyList;

    }

    public static class OrderInfo {
        public String recipeDetailId;
        public String isCanBuy;
        public String announce;
    }

    public static class PurchaseChannel {
        public String title;
        public ArrayList<String> content;
    }
}
