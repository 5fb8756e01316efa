/*
 * Response parsed for the phone-invite no-apply request; its content holds a single isSet string,
 * left unparsed.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

public class PhoneInviteListNoApplyEntity extends ResponseData {

    public ContentEntity content;

    public static class ContentEntity {

        public String isSet;
    }
}
