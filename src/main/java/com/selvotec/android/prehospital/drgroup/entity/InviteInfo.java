/*
 * Response for sending an invite, carrying the new invitationId and an isSpace flag, both strings.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

public class InviteInfo extends ResponseData {
    public Content content;

    public static class Content{
        public String invitationId;
        public String isSpace;
    }
}
