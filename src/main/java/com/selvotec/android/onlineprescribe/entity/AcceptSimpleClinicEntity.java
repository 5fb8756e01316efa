/*
 * Holds the reply to accepting a simple clinic: a status, a text and a case id.
 */
package com.selvotec.android.onlineprescribe.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

public class AcceptSimpleClinicEntity extends ResponseData {
    public Content content;

    public static class Content {
        public String status;
        public String text;
        public String caseId;
    }

    /**
     * Status "0" means OK; a missing content block gives false instead of throwing.
     */
    public boolean isStatusOk() {
        return content == null ? false : TextUtils.equals("0", content.status);
    }
}
