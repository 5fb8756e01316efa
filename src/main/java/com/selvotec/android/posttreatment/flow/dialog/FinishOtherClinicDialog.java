/*
 * Wraps one FinishConfirmDialog with the general end-of-visit message and fixed button texts.
 * showDialog and dismiss pass straight through, and the box is reused.
 */
package com.selvotec.android.posttreatment.flow.dialog;

import android.content.Context;
import android.view.View;

/**
 * 结束接诊确认: 其他情况。
 */
public class FinishOtherClinicDialog {

    private final FinishConfirmDialog mDialog;

    public FinishOtherClinicDialog(Context context) {
        mDialog = new FinishConfirmDialog(context, "确定结束本次接诊吗？", "再想想", "结束接诊");
    }

    /** Shows the box; the confirm button closes it and runs onConfirm. */
    public void showDialog(View.OnClickListener onConfirm) {
        mDialog.showDialog(onConfirm);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
