/*
 * Holds a save result: success flag, prescription ids and a failure reason, all raw strings in a
 * non-static inner Content.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

public class IsSuccessEntity extends ResponseData {
    public Content content;

    public class Content {
        public String isSuccess;
        public String comRecipeId;
        public String commonPresId;
        public String failReason;
    }
}
