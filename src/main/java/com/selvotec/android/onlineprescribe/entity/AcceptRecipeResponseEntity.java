/*
 * Holds the reply to a doctor accepting a patient, with a success flag and the case id inside
 * content.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

//医生接诊患者返回entity
public class AcceptRecipeResponseEntity extends ResponseData {
    public RecipeRefuseEntity content;

    public static class RecipeRefuseEntity {
        public String isSuccess;
        public String caseId;

        /**
         * Only "1" counts as success, ignoring case; null or any other value gives false.
         */
        public boolean isSuccess() {
            return "1".equalsIgnoreCase(isSuccess);
        }
    }
}
