package com.selvotec.android.doctor.activity.me;

import com.selvotec.android.base.api.ResponseData;

/**
 * 上传/注销推送 cid（doctoruser_setDeviceToken）的返回；只看 errorCode
 */
public class PushCid2ServerEntity extends ResponseData {
}
