/*
 * Row model for a reward table, where type tells a title row (TYPE_TABLE_TITLE, 0) from a content
 * row (TYPE_TABLE_CONTENT, 1), and a content row can carry a DetailBean from
 * PrescribeRewardEntity. Prices and activity time are kept as strings.
 */
package com.selvotec.android.onlineprescribe.entity;

import org.apache.commons.lang.StringUtils;

public class PrescribeRewardListEntity {
    private String maxRecipePrice;
    private String activityTime;
    private String isFirst;
    private String maxFirstRecipePrice;
    private String totalPrice;

    /**
     * Defaults to 0, so a row whose type is never set reads as TYPE_TABLE_TITLE.
     */
    private int type;
    public static final int TYPE_TABLE_TITLE = 0;
    public static final int TYPE_TABLE_CONTENT = 1;

    private PrescribeRewardEntity.ContentBean.DetailList.DetailBean mDetailBean;

    public PrescribeRewardEntity.ContentBean.DetailList.DetailBean getDetailBean() {
        return mDetailBean;
    }

    public void setDetailBean(PrescribeRewardEntity.ContentBean.DetailList.DetailBean detailBean) {
        mDetailBean = detailBean;
    }

    /**
     * Returns the stored string as is, not a boolean, and null if never set.
     */
    public String isFirst() {
        return isFirst;
    }

    public void setFirst(String first) {
        isFirst = first;
    }

    /**
     * A blank value (null, empty or whitespace only, per commons-lang isBlank) is replaced by "0"
     * and written back to the field, so the getter changes state; e.g. "  " becomes "0" while "12"
     * stays "12".
     */
    public String getMaxRecipePrice() {
        maxRecipePrice = StringUtils.isBlank(maxRecipePrice) ? "0" : maxRecipePrice;
        return maxRecipePrice;
    }

    public void setMaxRecipePrice(String maxRecipePrice) {
        this.maxRecipePrice = maxRecipePrice;
    }

    public String getMaxFirstRecipePrice() {
        return maxFirstRecipePrice;
    }

    public void setMaxFirstRecipePrice(String maxFirstRecipePrice) {
        this.maxFirstRecipePrice = maxFirstRecipePrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
