package com.selvotec.android.prehospital.brandcollege.communication.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 发布交流的返回结果（只用到是否成功）
 */
public class CreateCommunicationEntity extends ResponseData {
}
