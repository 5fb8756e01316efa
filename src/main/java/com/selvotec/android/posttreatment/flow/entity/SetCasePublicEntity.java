package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 病例转公有Entity
 */
public class SetCasePublicEntity extends ResponseData
{
    //no content data
}
