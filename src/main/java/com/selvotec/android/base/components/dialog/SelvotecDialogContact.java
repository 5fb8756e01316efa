/*
 * Presents a contact dialog fragment with assistant, leave-word, call and cancel text buttons, and
 * all four report the clicked view to one IDialog callback. onCreateDialog binds the views,
 * applies the stored assistant text and the call button visibility from the arguments, and routes
 * the Back key to the callback. onStart then stretches the window to full width.
 * setAssistantCallBackText only stores its value, so the text must be set before the dialog is
 * created.
 */
package com.selvotec.android.base.components.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class SelvotecDialogContact extends DialogFragment implements View.OnClickListener {
    IDialog iDialog;
    private Bundle bundle;

    @InjectView(R.id.tv_dialog_contact_doc_assistant_assistant)
    public TextView mTv_assistant;
    @InjectView(R.id.tv_dialog_contact_doc_assistant_leave_word)
    public TextView mTv_leave_word;
    @InjectView(R.id.tv_dialog_contact_doc_assistant_cancel)
    public TextView mTv_cancel;
    @InjectView(R.id.tv_dialog_contact_doc_assistant_call)
    public TextView mTv_call;
    /**
     * Kept until onCreateDialog applies it; null leaves the layout's own text in place.
     */
    private String mAssistantTip = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.a_activity_dialog_contact_doc_assistant, null);
        ButterKnife.inject(this, view);
        mTv_assistant.setOnClickListener(this);
        mTv_call.setOnClickListener(this);
        mTv_cancel.setOnClickListener(this);
        mTv_leave_word.setOnClickListener(this);

        if (null != mAssistantTip) {
            mTv_assistant.setText(mAssistantTip);
        }
        bundle = this.getArguments();
        if (null != bundle) {
            // getInt returns 0 when "view" is absent, and 0 is View.VISIBLE, so the call button
            // shows unless the caller passes something else, such as View.GONE.
            int callVisibility = bundle.getInt("view");
            setVisibility(callVisibility);
        }

        dialog.setContentView(view);

        // 对屏幕取消事件进行重写
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down of Back is handled here; true consumes it and keeps the dialog
                // open, and false leaves the key to the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return onKeyBack();
                }
                return false;
            }
        });

        return dialog;
    }

    /**
     * setVisibility
     * 根据传入参数设置电话按钮的可见与否
     *
     * @param value
     */
    public void setVisibility(Integer value) {
        // Needs mTv_call to be bound, so it only works once onCreateDialog has run.
        mTv_call.setVisibility(value);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != getDialog()) {
            // Done in onStart, once the dialog window exists, so the dialog spans the screen width
            // and sizes its height to its content.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
        }

    }

    /**
     * 回调接口设置
     *
     * @param iDialog
     * @return
     */
    public SelvotecDialogContact setDOnClick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }

    /**
     * 点击返回按钮时,当前dialog处理
     *
     * @return
     */
    protected boolean onKeyBack() {
        // With no callback set, the Back key is not consumed.
        return iDialog != null ? iDialog.onKeyBack() : false;
    }

    /**
     * 监听按钮点击
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/SelvotecDialogContact", "onClick",
                "onClick(Landroid/view/View;)V");
        // Clicks made while no callback is set are dropped.
        if (null != iDialog) {
            iDialog.onClickButton(v);
        }
    }

    /**
     * setAssistantCallBackText
     * 设置语音回拨button显示内容
     *
     * @param value
     */
    public void setAssistantCallBackText(String value) {
        // A null value is ignored, which keeps any text set earlier.
        if (null != value) {
            mAssistantTip = value;
        }
    }
}
