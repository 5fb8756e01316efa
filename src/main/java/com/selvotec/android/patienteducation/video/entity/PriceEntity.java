/*
 * One selectable price option: desc is the text shown for it, price is the amount as a string,
 * isRecommand is a string flag and isSelected marks the current choice. desc and isRecommand have
 * getters but no setters here.
 */
package com.selvotec.android.patienteducation.video.entity;

public class PriceEntity {
    private boolean canSelected;
    private boolean isSelected;
    private String desc;
    private String price;
    //是否推荐
    private String isRecommand;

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
