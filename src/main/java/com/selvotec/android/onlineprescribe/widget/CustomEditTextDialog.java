/*
 * Keeps its own copy of the listener passed to setButtonClickListenter and takes over clicks on
 * the right button, calling customDialogRightClick directly. Every other click, and the right
 * button when no listener is set, goes to the parent's onClick.
 */
package com.selvotec.android.onlineprescribe.widget;

import android.content.Context;
import android.view.View;

import com.selvotec.android.doctor.R;

/**
 * 自定义编辑对话框 of the prescribing screens: the check-sheet screens' dialog of the same name,
 * with its title, hint, limits, buttons and IEditTextDialogClickListener. Its callers check the
 * text on the right button and close the dialog themselves once it is accepted (a refused or
 * failed name stays in the dialog to be corrected), so the right button only hands over to them.
 */
public class CustomEditTextDialog extends com.selvotec.android.internethospital.checklist.CustomEditTextDialog {

    private IEditTextDialogClickListener listener;

    public CustomEditTextDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomEditTextDialog(Context context) {
        super(context);
    }

    @Override
    public void setButtonClickListenter(IEditTextDialogClickListener clickListenter) {
        super.setButtonClickListenter(clickListenter);
        // Also handed to the parent first, so the parent's handling of the other buttons still
        // sees it.
        this.listener = clickListenter;
    }

    @Override
    public void onClick(View v) {
        // super.onClick is skipped here, so the parent's own right-button handling never runs
        // while a listener is set.
        if (v.getId() == R.id.pre_custom_dialog_right_bt && listener != null) {
            listener.customDialogRightClick(v);
        } else {
            super.onClick(v);
        }
    }
}
