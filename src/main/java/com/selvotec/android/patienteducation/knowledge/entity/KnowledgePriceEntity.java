/*
 * Response model for a list of price options plus a priceText. Each PriceEntity holds isRecommand
 * and desc, which can only be read, and a price that can also be replaced. It also has two local
 * flags, canSelected and isSelected, that only their setters change, so a screen can mark which
 * options are enabled and which one is chosen.
 */
package com.selvotec.android.patienteducation.knowledge.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class KnowledgePriceEntity extends ResponseData {

    public Content content;

    public class Content {
        public List<PriceEntity> priceList;
        public String priceText;
    }

    public class PriceEntity {
        private String isRecommand;
        private String price;
        private String desc;
        /**
         * Defaults to false until setCanSelected is called.
         */
        private boolean canSelected;

        private boolean isSelected;

        public boolean isCanSelected() {
            return canSelected;
        }

        public String getDesc() {
            return desc;
        }

        public String getIsRecommand() {
            return isRecommand;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setCanSelected(boolean canSelected) {
            this.canSelected = canSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
