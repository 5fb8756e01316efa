/*
 * Response holder for refusing a prescription; isSuceess reads isSuccess case-insensitively, true
 * only for "1" and false for null.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

public class RecipeRefuseResponseEntity extends ResponseData {
    public RecipeRefuseEntity content;

    public static class RecipeRefuseEntity {
        public String isSuccess;

        public boolean isSuceess(){
            return "1".equalsIgnoreCase(isSuccess);
        }
    }
}
