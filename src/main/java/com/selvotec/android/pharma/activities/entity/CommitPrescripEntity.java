/*
 * Read-only response for a prescription commit: content holds the recipe detail id, a jump URL,
 * and the success title, text and flag, all as strings with getters only.
 */
package com.selvotec.android.pharma.activities.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class CommitPrescripEntity extends ResponseEntity {


    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Non-static inner class, so each ContentBean is tied to an enclosing CommitPrescripEntity;
     * successful is a String, so callers compare it as text rather than as a boolean.
     */
    public class ContentBean {

        private String recipeDetailId;
        private String jumpUrl;
        private String successTitle;
        private String successContent;
        private String successful;

        public String getRecipeDetailId() {
            return recipeDetailId;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getSuccessTitle() {
            return successTitle;
        }

        public String getSuccessContent() {
            return successContent;
        }

        public String getSuccessful() {
            return successful;
        }
    }
}
