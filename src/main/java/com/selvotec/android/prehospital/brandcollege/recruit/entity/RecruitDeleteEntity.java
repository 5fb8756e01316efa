package com.selvotec.android.prehospital.brandcollege.recruit.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 停止招募的返回，只看 errorCode
 */
public class RecruitDeleteEntity extends ResponseData {
}
