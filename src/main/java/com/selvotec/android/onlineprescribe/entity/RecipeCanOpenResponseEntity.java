/*
 * Response holder with a tip flag and the toast text.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

public class RecipeCanOpenResponseEntity extends ResponseData {
    public RecipeRefuseEntity content;

    public static class RecipeRefuseEntity {
        public String isTip;
        public String toastMsg;

        /**
         * Case-insensitive match on "1"; null or any other value gives false.
         */
        public boolean isShowTip(){
            return "1".equalsIgnoreCase(isTip);
        }
    }
}
