/*
 * Lists the warm-heart gifts that are waiting to be collected, each with its order id, name, name
 * key, image link, warm-heart value and price, all as strings. The list sits in a public content
 * field and stays null when the reply leaves it out, so check both content and presentOrderList
 * before use.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 全部待领取的暖心
 */
public class PresentOrderEntity extends ResponseData {

    /**
     * 一个待领取的暖心
     */
    public static class PresentOrder implements Serializable {

        /**
         * The id of the gift order as sent; nothing here checks that it is unique within the list.
         */
        private String presentOrderId;
        private String name;
        private String nameKey;
        private String imageUrl;
        private String warmHeart;
        private String price;

        public String getPresentOrderId() {
            return presentOrderId;
        }

        public String getName() {
            return name;
        }

        public String getNameKey() {
            return nameKey;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getWarmHeart() {
            return warmHeart;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class ContentEntity implements Serializable {

        public List<PresentOrder> presentOrderList;

    }

    public ContentEntity content;

}
