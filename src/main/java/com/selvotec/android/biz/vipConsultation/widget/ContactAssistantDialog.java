/*
 * Dialog with four text options and an outer area that hands every tap, and the back key, to an
 * IDialog callback instead of acting itself. setDOnClick must be called before the dialog is shown
 * for taps to do anything. Without a callback, clicks are only reported to MobileDispatcher and
 * back is left to the Dialog's own handling. The dialog never dismisses itself here, so closing
 * after a choice is up to the callback.
 */
package com.selvotec.android.biz.vipConsultation.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系助手用的Dialog
 */
public class ContactAssistantDialog extends DialogFragment implements View.OnClickListener {

    IDialog iDialog;

    @InjectView(R.id.layout_out)
    public RelativeLayout layout_out;
    @InjectView(R.id.tv_dialog_contact_doc_assistant_assistant)
    public TextView mTv_assistant;
    @InjectView(R.id.tv_dialog_contact_doc_assistant_leave_word)
    public TextView mTv_leave_word;
    @InjectView(R.id.tv_dialog_contact_doc_assistant_cancel)
    public TextView mTv_cancel;
    @InjectView(R.id.tv_dialog_contact_doc_assistant_call)
    public TextView mTv_call;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        // 获取布局
        View mView = getActivity().getLayoutInflater().inflate(R.layout.biz_dialog_access, null);
        // Fills the five view fields from mView; the setOnClickListener calls below depend on it.
        ButterKnife.inject(this, mView);

        mTv_assistant.setOnClickListener(this);
        mTv_call.setOnClickListener(this);
        mTv_cancel.setOnClickListener(this);
        mTv_leave_word.setOnClickListener(this);
        // The outer layout shares this listener, so a tap outside the options also reaches
        // onClickButton with layout_out as the view.
        layout_out.setOnClickListener(this);

        dialog.setContentView(mView);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down of Back goes to onKeyBack; other keys and the key-up return
                // false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
                    return onKeyBack();
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the window to full width with a height that wraps the content, once the Dialog
        // exists.
        if (getDialog() != null) {
            WindowManager.LayoutParams mLayoutParams = getDialog().getWindow().getAttributes();
            mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(mLayoutParams);
        }
    }

    public ContactAssistantDialog setDOnClick(IDialog dOnClick) {
        this.iDialog = dOnClick;
        return this;
    }

    protected boolean onKeyBack() {
        // The callback's answer decides whether the back key is consumed; false lets the Dialog
        // handle it as usual.
        return iDialog != null ? iDialog.onKeyBack() : false;
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/vipConsultation/widget/ContactAssistantDialog",
                "onClick", "onClick(Landroid/view/View;)V");
        // The clicked view is passed on unchanged, so the callback tells the options apart by its
        // id.
        if (iDialog != null) {
            iDialog.onClickButton(view);
        }
    }
}
