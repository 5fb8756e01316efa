package com.selvotec.libs.dialog;

/**
 * 对话框按钮点击
 */
public interface OnDialogClickListener {
    void onClick();
}
