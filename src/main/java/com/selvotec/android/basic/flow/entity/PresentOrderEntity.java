/*
 * Maps the gift-order list response. Its content wraps a list of PresentOrder items whose fields
 * are all kept as strings, including price and warm-heart amount. isHave lets callers test an
 * order against a presentOrderId.
 */
package com.selvotec.android.basic.flow.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PresentOrderEntity extends ResponseData {

    public Content content;

    public static class Content {
        public List<PresentOrder> presentOrderList;
    }
    /**
     * Unlike the static Content, PresentOrder is an inner class, so each instance is tied to an
     * enclosing PresentOrderEntity.
     */
    public class PresentOrder {
        public String name;
        public String imageUrl;
        public String price;
        public String warmHeart;
        public String presentOrderId;
        public String nameKey;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getWarmHeart() {
            return warmHeart;
        }

        public String getPresentOrderId() {
            return presentOrderId;
        }

        public String getNameKey() {
            return nameKey;
        }

        /**
         * Compares the given id to this order's presentOrderId. A null id throws
         * NullPointerException, while a null presentOrderId simply yields false.
         */
        public boolean isHave(String id) {
            if (id.equals(presentOrderId)) {
                return true;
            }
            return false;
        }
    }

}
