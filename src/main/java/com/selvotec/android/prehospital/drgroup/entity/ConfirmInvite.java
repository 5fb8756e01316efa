/*
 * Response for confirming an invite, whose Content carries a single isSucces flag as a string.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

public class ConfirmInvite extends ResponseData {
    public Content content;

    public static class Content{
        public String isSucces;
    }
}
