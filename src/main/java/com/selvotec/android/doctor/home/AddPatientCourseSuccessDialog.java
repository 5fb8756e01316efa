/*
 * Dialog fragment that forwards both button clicks and back-key presses to an IDialog callback
 * supplied through setDOnClick. The setters return this so they can be chained before the dialog
 * is shown. onClick and onKeyBack call iDialog without a null check, so setDOnClick must run
 * before the dialog can receive input.
 */
package com.selvotec.android.doctor.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class AddPatientCourseSuccessDialog extends AbsDialogFragment implements View.OnClickListener{
    public static final String TAG = "AddPatientCourseSuccessDialog";
    private String content;
    IDialog iDialog;
    @InjectView(R.id.tv_add_patientcourse_success_know)
    public TextView mTv_know;
    @Override
    protected int getLayout() {
        return R.layout.a_add_patientcourse_success_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState, View root) {
        // Injection has to happen first, because mTv_know is null until ButterKnife sets it.
        ButterKnife.inject(this, root);
        mTv_know.setOnClickListener(this);
    }


    private void setText(View view, String content) {
        TextView tv = (TextView) view;
        tv.setText(content);
        view.setVisibility(View.VISIBLE);
    }

    public AddPatientCourseSuccessDialog setButtonOne(String textOK) {
        this.content = textOK;
        return this;
    }

    public AddPatientCourseSuccessDialog setDOnClick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }

    @Override
    protected boolean isOpenFull() {
        return false;
    }

    /**
     * 关闭dialog
     */
    public void closeDialog() {
        dismiss();
    }

    @Override
    protected boolean onKeyBack() {
        // Back-key handling is left entirely to the callback, and its return value is passed
        // straight back.
        return iDialog.onKeyBack();
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    public boolean isCloseDialog() {
        return false;
    }

    @Override
    public void onClick(View view){
        NBSEventTrace.onClickEvent(view);
        // The clicked view is passed along, so the callback can tell which view was pressed.
        iDialog.onClickButton(view);
    }
}
