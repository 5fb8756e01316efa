/*
 * Wraps one FinishConfirmDialog built with the no-prescription message and fixed button texts.
 * showDialog and dismiss pass straight through, so the same box is reused each time it is shown.
 */
package com.selvotec.android.posttreatment.flow.dialog;

import android.content.Context;
import android.view.View;

/**
 * 结束接诊确认: 快速开药的接诊还没有开处方时弹出。
 */
public class FinishClinicNoRecipeAlertDialog {

    private final FinishConfirmDialog mDialog;

    public FinishClinicNoRecipeAlertDialog(Context context) {
        mDialog = new FinishConfirmDialog(context, "您还没有给患者开处方，确定结束接诊吗？", "再想想", "结束接诊");
    }

    /** Shows the box; the confirm button closes it and runs onConfirm. */
    public void showDialog(View.OnClickListener onConfirm) {
        mDialog.showDialog(onConfirm);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
