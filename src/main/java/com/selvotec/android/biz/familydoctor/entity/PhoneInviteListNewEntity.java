/*
 * Content holds only the isMarkRead string, with public fields set directly and no conversion.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * Description：电话邀请列表状态
 */

public class PhoneInviteListNewEntity extends ResponseData {

    public ContentEntity content;

    public static class ContentEntity {

        public String isMarkRead;
    }
}
