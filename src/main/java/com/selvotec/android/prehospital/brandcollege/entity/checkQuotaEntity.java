/*
 * Holds a quota check reply whose content reports, through the isOver string, whether the study
 * quota is full.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

public class checkQuotaEntity extends ResponseData {

    public ContentEntity content;

    public static class ContentEntity {
        public String isOver;

        /**
         * 当前学员学习名额是否满员
         */
        public boolean isOver() {
            // Returns true only for the exact string "1"; a null value, "0" or any other text
            // gives false.
            return "1".equals(isOver);
        }
    }
}
