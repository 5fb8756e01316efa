/*
 * Holds the reply after submitting a prescription: success texts, a jump URL, the new detail id
 * and a notice for the doctor.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

public class CommitRecipeResponseEntity extends ResponseData {
    public Content content;

    /**
     * Content is a non-static inner class, so each instance is tied to an enclosing response
     * object.
     */
    public class Content {
        public String successTitle;
        public String successContent;
        public String jumpUrl;
        public String recipeDetailId;
        public String noticeInfoForDoctor;

    }
}
