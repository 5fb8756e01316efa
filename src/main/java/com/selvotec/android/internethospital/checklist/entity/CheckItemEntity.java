/*
 * Holds the items as public fields that mix values from the server with two local flags; the flags
 * default to false on every new object.
 */
package com.selvotec.android.internethospital.checklist.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * Second-level check items under one first-level item (doctorchecksheet_getLevelTwoCheckItems).
 */
public class CheckItemEntity extends ResponseData {

    /**
     * Null until filled; a caller must check it before iterating.
     */
    public List<ItemBean> content;

    /**
     * All fields are public and mutable, so a screen can set isSelected and isNewAddedItem
     * directly on these objects.
     */
    public static class ItemBean {
        public String twoLevelItemId;
        public String twoLevelItemName;
        /**
         * Description shown for a laboratory (检验) item; may be empty.
         */
        public String twoLevelInspectionDetail;
        /**
         * "0" marks an item the doctor added, which can be edited or removed.
         */
        public String isOrigin;
        /**
         * Local state: chosen in the list.
         */
        public boolean isSelected;
        /**
         * Local state: added on this screen and not yet reloaded from the server.
         */
        public boolean isNewAddedItem;
    }
}
