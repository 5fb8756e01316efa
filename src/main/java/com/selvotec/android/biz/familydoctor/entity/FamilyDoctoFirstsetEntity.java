/*
 * Response wrapper whose content carries a single isSuccess string, left unparsed for the caller.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

public class FamilyDoctoFirstsetEntity extends ResponseData {

    public ContentEntity content;

    public static class ContentEntity {

        public String isSuccess;
    }
}
