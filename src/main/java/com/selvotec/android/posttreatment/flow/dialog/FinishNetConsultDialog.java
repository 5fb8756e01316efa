/*
 * Wraps one FinishConfirmDialog for ending a consultation, with a default message and button
 * texts. It also exposes the message and button style setters, which change the same views, so
 * they hold for every later showing too.
 */
package com.selvotec.android.posttreatment.flow.dialog;

import android.content.Context;
import android.view.View;

/**
 * 结束网络咨询确认; 文字和按钮样式由调用方设置。
 */
public class FinishNetConsultDialog {

    private final FinishConfirmDialog mDialog;

    public FinishNetConsultDialog(Context context) {
        mDialog = new FinishConfirmDialog(context, "您确认结束本次咨询吗？", "再想想", "结束咨询");
    }

    public void setContent(String content) {
        mDialog.setContent(content);
    }

    public void setUpBtnBackgroundResourceAndColor(int resId, int textColor) {
        mDialog.setUpBtnBackgroundResourceAndColor(resId, textColor);
    }

    public void setDownBtnBackgroundResourceAndColor(int resId, int textColor) {
        mDialog.setDownBtnBackgroundResourceAndColor(resId, textColor);
    }

    /** Shows the box; the confirm button closes it and runs onConfirm. */
    public void showDialog(View.OnClickListener onConfirm) {
        mDialog.showDialog(onConfirm);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
