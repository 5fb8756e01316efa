package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 病例关闭Entity
 */
public class SetCaseCloseEntity extends ResponseData
{
    //no content data
}
