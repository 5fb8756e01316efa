/*
 * Represents one common prescription: an id and a title behind getters and setters, its drug list,
 * and a selection flag.
 */
package com.selvotec.android.onlineprescribe.entity;

import java.io.Serializable;
import java.util.List;

public class CommonRecipeInUseEntity implements Serializable {
    private String commonPresId;                        //处方标识
    public List<PrescribeDrugEntity> commonDrugsList;//常用药品列表
    private String commonPresTitle;         //处方名称

    /**
     * Starts false and nothing in this class changes it; since it is not transient, it is
     * serialized with the other fields.
     */
    public boolean isSelected;//是否已经被选择

    public String getCommonPresId() {
        return commonPresId;
    }

    public void setCommonPresId(String commonPresId) {
        this.commonPresId = commonPresId;
    }

    public String getCommonPresTitle() {
        return commonPresTitle;
    }

    public void setCommonPresTitle(String commonPresTitle) {
        this.commonPresTitle = commonPresTitle;
    }

}
