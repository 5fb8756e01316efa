/*
 * Builds the contact dialog from a layout and sends all of its input to one IDialog callback.
 * onCreateDialog wires the three buttons and the back key, and onStart widens the window to the
 * full screen width. setDOnClick has to be called before the dialog is shown for clicks to do
 * anything.
 */
package com.selvotec.android.biz.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡页的联系医助对话框: 通知医助(tv_dialog_contact_doc_assistant_assistantrp)、
 * 留言(tv_dialog_contact_doc_assistant_leave_wordrp)和取消. Every click and the back key go to the
 * IDialog set with setDOnClick, which also dismisses the dialog.
 */
public class AssistentContact extends DialogFragment implements View.OnClickListener {

    /**
     * Null until setDOnClick is called; while it is null, clicks do nothing and back is not
     * consumed.
     */
    private IDialog iDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        // Inflated with no parent, since the dialog window becomes its parent; the width and
        // height are set later in onStart.
        View view = getActivity().getLayoutInflater().inflate(R.layout.biz_dialog_contact_doc_assistant, null);
        view.findViewById(R.id.tv_dialog_contact_doc_assistant_assistantrp).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_contact_doc_assistant_leave_wordrp).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_contact_doc_assistant_cancel).setOnClickListener(this);
        dialog.setContentView(view);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down of back is handled, so one press reaches the callback once,
                // not again on key-up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Returning the callback's answer lets it decide whether back is consumed;
                    // with no callback, back falls through to the default handling.
                    return iDialog != null && iDialog.onKeyBack();
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment runs without a dialog.
        if (null != getDialog()) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
        }
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public AssistentContact setDOnClick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Reports the click to the monitoring dispatcher, with this class and method signature,
        // before the real handling.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/account/AssistentContact", "onClick",
                "onClick(Landroid/view/View;)V");
        if (null != iDialog) {
            iDialog.onClickButton(v);
        }
    }
}
