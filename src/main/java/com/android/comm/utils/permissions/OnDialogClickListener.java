package com.android.comm.utils.permissions;

/**
 * 权限被拒绝后提示框的按钮回调
 */
public interface OnDialogClickListener {

    /** 点了“取消” */
    void onCancel();

    /** 点了“去设置”，已跳到系统的应用设置页 */
    void onGoSettings();
}
