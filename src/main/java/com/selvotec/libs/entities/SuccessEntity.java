/*
 * Response entity whose content holds a success flag as a string; isSuccess() reports true when
 * that flag equals "1".
 */
package com.selvotec.libs.entities;

import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.libs.utils.Str;

public class SuccessEntity extends ResponseEntity {

    public ContentEntity content;

    public static class ContentEntity {
        public String isSuccess;

        public boolean isSuccess() {
            return Str.isEquals(isSuccess, "1");
        }
    }
}
