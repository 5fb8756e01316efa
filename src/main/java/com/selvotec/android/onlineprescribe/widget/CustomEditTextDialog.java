package com.selvotec.android.onlineprescribe.widget;

import android.content.Context;

/**
 * 自定义编辑对话框 of the prescribing screens: the check-sheet screens' dialog of the same name,
 * with its title, hint, limits, buttons and IEditTextDialogClickListener.
 */
public class CustomEditTextDialog extends com.selvotec.android.internethospital.checklist.CustomEditTextDialog {

    public CustomEditTextDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomEditTextDialog(Context context) {
        super(context);
    }
}
