/*
 * Shows a modal dialog over the given activity and hands its two exits to an IDialog callback. The
 * back key goes to onKeyBack and a tap on the acknowledge text goes to onClickButton. setOnClick
 * must be called before the user can press either, and dismiss only works after show has created
 * the dialog.
 */
package com.selvotec.android.posttreatment.casefolder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class CreateCaseSuccessDialog implements View.OnClickListener {
    public Dialog mDialogShareContent;
    IDialog iDialog;

    public void show(Activity mParentActivity) {
        mDialogShareContent = new Dialog(mParentActivity, R.style.BaseDialog);
        // Touch outside and the normal cancel path are both disabled, so the only ways out are the
        // ones routed to iDialog.
        mDialogShareContent.setCanceledOnTouchOutside(false);
        mDialogShareContent.setCancelable(false);
        mDialogShareContent.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    iDialog.onKeyBack();
                    // Returning true consumes the back key, so the dialog itself never closes on
                    // it; closing is left to the callback.
                    return true;
                }
                return false;
            }
        });
        View mViewPop = View.inflate(mParentActivity, R.layout.new_creat_new_case_last_step_thread_dialog_bl, null);
        TextView textView = (TextView) mViewPop.findViewById(R.id.tv_yes_i_know);
        textView.setOnClickListener(this);
        mDialogShareContent.setContentView(mViewPop);
        mDialogShareContent.show();
    }

    public void setOnClick(IDialog dialog) {
        this.iDialog = dialog;
    }

    public void dismiss() {
        if (mDialogShareContent.isShowing()) {
            mDialogShareContent.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is reported to MobileDispatcher before the callback runs.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/casefolder/CreateCaseSuccessDialog",
                "onClick", "onClick(Landroid/view/View;)V");
        iDialog.onClickButton(v);
    }
}
