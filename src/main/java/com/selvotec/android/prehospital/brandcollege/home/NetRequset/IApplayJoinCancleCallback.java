/*
 * Single-method callback that receives an error code, an error message and an IsSuccessEntity
 * response in one call.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import com.selvotec.android.prehospital.brandcollege.entity.IsSuccessEntity;

public interface IApplayJoinCancleCallback {
    void isApplayJoinCallback(int errorCode, String error, IsSuccessEntity response);
}
