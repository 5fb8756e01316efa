/*
 * The reply content is a single plain string, not a nested object.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 删除模板的实体类
 */
public class DeleteMedicalEntity extends ResponseData {
    public String content;

}
