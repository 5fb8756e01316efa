package com.selvotec.libs.dialog;

/**
 * 对话框被取消（返回键或点外部）
 */
public interface OnDialogCancelListener {
    void onCanceled();
}
