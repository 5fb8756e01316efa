/*
 * Shows a share-failure dialog with an error message and two buttons. init binds the views and
 * wires both buttons to this fragment. It replaces the message text only when setErrorMsg supplied
 * one, so a null or empty message leaves the layout's text. Each click is reported to the
 * monitoring dispatcher and then forwarded to the IDialog from setDOnClick.
 */
package com.selvotec.android.base.components.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patients.DoctorShare;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DialogFragmentShareFail extends AbsDialogFragment implements View.OnClickListener{
    public String TAG = "DialogFragmentShareFail";
    @InjectView(R.id.dialog_edit_left)
    public TextView dialogLeft;
    @InjectView(R.id.dialog_edit_right)
    public TextView dialogRight;
    IDialog iDialog;
    @InjectView(R.id.tv_error_msg)
    public TextView tvErrorMsg;
    private String errorMsg;
    private DoctorShare doctorShare;

    @Override
    protected int getLayout() {
        return R.layout.a_dialog_share_fail;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        dialogLeft.setOnClickListener(this);
        dialogRight.setOnClickListener(this);
        if(!StringUtils.isEmpty(errorMsg)) {
            tvErrorMsg.setText(errorMsg);
        }

    }

    public DialogFragmentShareFail setDOnClick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }

    /**
     * Only init reads this value, so it takes effect only if it is set before init runs.
     */
    public DialogFragmentShareFail setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return  this;
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected boolean isOpenFull() {
        return false;
    }

    @Override
    public boolean isCloseDialog() {
        return false;
    }

    /**
     * Both buttons share this handler, so the IDialog has to tell them apart by the clicked view.
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/DialogFragmentShareFail",
                "onClick", "onClick(Landroid/view/View;)V");
        iDialog.onClickButton(v);
    }
}
