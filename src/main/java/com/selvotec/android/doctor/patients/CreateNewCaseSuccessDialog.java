/*
 * Dialog fragment with one button, mTv_know, bound from its layout in init. Clicks on that button
 * are logged through MobileDispatcher.monitorListener and then passed to the IDialog set by
 * setDOnClick, and the back key also asks that IDialog. setDOnClick must be called before the
 * dialog is shown, because both onClick and onKeyBack dereference iDialog with no null check.
 */
package com.selvotec.android.doctor.patients;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class CreateNewCaseSuccessDialog extends AbsDialogFragment implements View.OnClickListener {


    public static final String TAG = "CreateNewCaseSuccessDialog";
    private String content;
    IDialog iDialog;
    @InjectView(R.id.tv_yes_i_know)
    public TextView mTv_know;


    public CreateNewCaseSuccessDialog() {
    }


    @Override
    protected int getLayout() {
        return R.layout.new_creat_new_case_last_step_thread_dialog_bl;
    }


    /**
     * Injection must come before setOnClickListener, because mTv_know is null until ButterKnife
     * binds it.
     */
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        mTv_know.setOnClickListener(this);

    }

    private void setText(View view, String s) {
        ((TextView) view).setText(s);
        view.setVisibility(View.VISIBLE);
    }

    public CreateNewCaseSuccessDialog setButtonOne(String s) {
        content = s;
        return this;
    }

    public CreateNewCaseSuccessDialog setDOnClick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }

    @Override
    protected boolean isOpenFull() {
        return false;
    }

    public void closeDialog() {
        this.dismiss();
    }

    @Override
    protected boolean onKeyBack() {
        // The IDialog's answer is returned as this dialog's back-key result.
        return iDialog.onKeyBack();
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    public boolean isCloseDialog() {
        // Always returns false.
        return false;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/patients/CreateNewCaseSuccessDialog", "onClick", "onClick(Landroid/view/View;)V");
        iDialog.onClickButton(v);
    }
}
