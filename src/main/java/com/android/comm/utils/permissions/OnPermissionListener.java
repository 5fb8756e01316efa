package com.android.comm.utils.permissions;

/**
 * 权限申请结果回调
 */
public interface OnPermissionListener {

    /** 所需权限全部已授予 */
    void onGranted();

    /** 有权限被拒绝 */
    void onDenied();
}
