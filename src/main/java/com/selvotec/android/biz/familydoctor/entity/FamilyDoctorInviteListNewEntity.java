/*
 * Response whose content holds one string, isMarkRead, passed through from the server unparsed.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

public class FamilyDoctorInviteListNewEntity extends ResponseData {

    public ContentEntity content;

    public static class ContentEntity {

        public String isMarkRead;
    }
}
