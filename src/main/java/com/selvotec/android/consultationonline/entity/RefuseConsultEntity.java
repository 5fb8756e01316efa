package com.selvotec.android.consultationonline.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 拒绝咨询单的返回; 页面只看是否成功(errorCode)
 */
public class RefuseConsultEntity extends ResponseData {
}
