package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 病例拒绝Entity
 */
public class SetCaseRefuseEntity extends ResponseData
{
    //no content data
}
