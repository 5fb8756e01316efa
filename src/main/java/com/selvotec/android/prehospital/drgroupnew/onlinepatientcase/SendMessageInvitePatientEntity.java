/*
 * Response body whose content carries a single isSuccess value, held as a string rather than a
 * boolean.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import com.selvotec.android.base.api.ResponseData;

public class SendMessageInvitePatientEntity extends ResponseData {

    public ContentEntity content;

    public class ContentEntity {
        public String isSuccess;
    }
}
