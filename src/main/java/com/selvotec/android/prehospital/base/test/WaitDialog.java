/*
 * Wait dialog that cannot be dismissed by touching outside or by cancelling; it installs the
 * pre_dialog_wait layout each time show runs, just before the dialog appears.
 */
package com.selvotec.android.prehospital.base.test;

import android.content.Context;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;

public class WaitDialog extends BaseDialog {

    public WaitDialog(Context context) {
        super(context, android.R.style.Animation_InputMethod);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setPauseClose(false);
    }

    public void show() {
        setContentView(R.layout.pre_dialog_wait);
        super.show();
    }

}
