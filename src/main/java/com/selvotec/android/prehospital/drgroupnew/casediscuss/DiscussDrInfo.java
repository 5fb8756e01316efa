/*
 * Holds one discussion doctor's spaceId, name, picture URL and isUnDeletable flag. Because it is
 * Serializable, lists of it travel as the SELECT_DR_LIST and DISCUSS_DOCTOR intent extras, where
 * spaceId is the key the picker matches rows on.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import java.io.Serializable;

public class DiscussDrInfo implements Serializable {

    private String spaceId;
    private String drName;
    private String picUrl;
    private boolean isUnDeletable;

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getDrName() {
        return drName;
    }

    public void setDrName(String drName) {
        this.drName = drName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isUnDeletable() {
        return isUnDeletable;
    }

    public void setUnDeletable(boolean isUnDeletable) {
        this.isUnDeletable = isUnDeletable;
    }

}
