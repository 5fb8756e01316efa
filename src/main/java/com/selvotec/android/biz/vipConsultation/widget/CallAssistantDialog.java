/*
 * Confirmation dialog that offers to phone a given number: it shows "拨打" followed by the number,
 * places the call through PhoneUtil when the call text is tapped, and closes on either button or
 * on the back key. The number travels in the fragment arguments under "tel", so onCreateDialog
 * reads it again after the framework rebuilds the fragment with the empty constructor. Views are
 * bound by ButterKnife.inject inside onCreateDialog, so mTv_call and mTv_cancel are null before
 * that point.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.PhoneUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class CallAssistantDialog extends DialogFragment implements View.OnClickListener {

    private String tel;
    IDialog iDialog;

    @InjectView(R.id.tv_dialog_doc_assistant_call)
    public TextView mTv_call;

    @InjectView(R.id.tv_dialog_doc_assistant_cancel)
    public TextView mTv_cancel;

    /**
     * @param tel                  医生助手电话
     */
    public CallAssistantDialog(String tel) {
        this.tel = tel;
        // The arguments Bundle is what a re-created fragment gets back; the tel field alone would
        // not survive re-creation.
        Bundle args = new Bundle();
        args.putString("tel", tel);
        setArguments(args);
    }

    /**
     * The framework rebuilds fragments through this no-argument constructor; a rebuilt dialog
     * takes tel back from its arguments.
     */
    public CallAssistantDialog() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Arguments are null only when the empty constructor was used without setArguments; tel
        // then stays null and the tip reads "拨打null".
        if (getArguments() != null) {
            tel = getArguments().getString("tel");
        }
        final Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        // 获取布局
        View mView = getActivity().getLayoutInflater().inflate(R.layout.biz_dialog_call, null);
        // Must run before the listeners below are attached, because it fills mTv_call and
        // mTv_cancel from mView.
        ButterKnife.inject(this, mView);

        mTv_call.setOnClickListener(this);
        mTv_cancel.setOnClickListener(this);

        TextView tv_tip = (TextView) mView.findViewById(R.id.tv_call_showtip);
        tv_tip.setText("拨打" + tel);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down of Back is acted on; the matching key-up and all other keys
                // fall through to false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
                    return onKeyBack();
                return false;
            }
        });
        dialog.setContentView(mView);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog. By onStart the Dialog made
        // in onCreateDialog exists, so its window can be widened to full width with a height that
        // fits the content.
        if (getDialog() != null) {
            WindowManager.LayoutParams mLayoutParams = getDialog().getWindow().getAttributes();
            mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(mLayoutParams);
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public CallAssistantDialog setDOnClick(IDialog dOnClick) {
        this.iDialog = dOnClick;
        return this;
    }

    public void assistantCall() {
        PhoneUtil.callPhone(getActivity(), tel);
    }

    protected boolean onKeyBack() {
        dismiss();
        // Returning true marks the back key as handled once the dialog is closed.
        return true;
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/vipConsultation/widget/CallAssistantDialog",
                "onClick", "onClick(Landroid/view/View;)V");
        // Only the call text places a call; every click, cancel included, then closes the dialog.
        switch (view.getId()) {
            case R.id.tv_dialog_doc_assistant_call:
                assistantCall();
                break;
        }

        dismiss();
    }
}
