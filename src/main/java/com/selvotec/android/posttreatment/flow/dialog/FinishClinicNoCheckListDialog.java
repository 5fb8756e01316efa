/*
 * Wraps one FinishConfirmDialog built with the no-check-list message and fixed button texts.
 * showDialog and dismiss pass straight through, so the box is built once and reused for every
 * showing.
 */
package com.selvotec.android.posttreatment.flow.dialog;

import android.content.Context;
import android.view.View;

/**
 * 结束接诊确认: 还没有给患者开检查单时弹出。
 */
public class FinishClinicNoCheckListDialog {

    private final FinishConfirmDialog mDialog;

    public FinishClinicNoCheckListDialog(Context context) {
        mDialog = new FinishConfirmDialog(context, "您还没有给患者开检查单，确定结束接诊吗？", "再想想", "结束接诊");
    }

    /** Shows the box; the confirm button closes it and runs onConfirm. */
    public void showDialog(View.OnClickListener onConfirm) {
        mDialog.showDialog(onConfirm);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
