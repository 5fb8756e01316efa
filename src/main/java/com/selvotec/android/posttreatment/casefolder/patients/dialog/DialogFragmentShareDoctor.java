/*
 * Shows a confirmation dialog asking whether to invite a given doctor, and hands each button tap
 * to a caller-supplied IDialog. Callers chain setDoctorShare and setDOnClick before the dialog is
 * shown. init builds the question from the DoctorShare only if one was set. onClick calls iDialog
 * without a null check, so the listener must be set before any tap.
 */
package com.selvotec.android.posttreatment.casefolder.patients.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patients.DoctorShare;

import java.util.ArrayList;
import java.util.List;

public class DialogFragmentShareDoctor extends AbsDialogFragment implements View.OnClickListener {

    @InjectView(R.id.dialog_edit_left)
    public TextView dialogLeft;

    @InjectView(R.id.dialog_edit_right)
    public TextView dialogRight;

    @InjectView(R.id.tv_dialog_edit_title)
    public TextView tvShareContent;

    public String TAG = "DialogFragmentShareDoctor";
    private static final String BASETEXT = "您确定要邀请";
    private DoctorShare doctorShare;
    IDialog iDialog;


    @Override
    protected int getLayout() {
        return R.layout.ptt_dialog_share;
    }

    @Override
    protected void init(Bundle bundle, View contentView) {
        // Binding must come first, since the listeners and the text set below use the injected
        // fields.
        ButterKnife.inject(this, contentView);
        dialogLeft.setOnClickListener(this);
        dialogRight.setOnClickListener(this);
        if(doctorShare!=null){
            String content = BASETEXT + doctorShare.doctorName+"("+doctorShare.hospital +"\u3000"+doctorShare.section+")"+"吗?";
            tvShareContent.setText(content);
        }



    }
    public DialogFragmentShareDoctor setDOnClick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }
    public DialogFragmentShareDoctor setDoctorShare(DoctorShare doctorShare) {
        this.doctorShare = doctorShare;
        return this;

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

    @Override
    public void onClick(View v) {
        // Both buttons share this handler. The clicked view is first passed to
        // MobileDispatcher.monitorListener together with this method's class path and descriptor.
        // It is then forwarded, so the IDialog can tell the left button from the right one by the
        // view.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/casefolder/patients/dialog/DialogFragmentShareDoctor", "onClick",
                "onClick(Landroid/view/View;)V");
        iDialog.onClickButton(v);
    }


}
