package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 病例转私有Entity
 */
public class SetCasePrivateEntity extends ResponseData
{
    //no content data
}
