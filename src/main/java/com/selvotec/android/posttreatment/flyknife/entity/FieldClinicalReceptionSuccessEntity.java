/*
 * Data holder for a response whose content carries one success flag, stored as a String.
 */
package com.selvotec.android.posttreatment.flyknife.entity;

import com.selvotec.android.base.api.ResponseData;

public class FieldClinicalReceptionSuccessEntity extends ResponseData {
    public Content content;

    public static class Content {
        public String isSuccess;
    }
}
