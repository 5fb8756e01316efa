/*
 * Dialog fragment that shows three tappable text views from the ptt_dialog_exitpatient_choose
 * layout. init finds the views and registers the dialog itself as their click listener. onClick
 * hands the clicked view to MobileDispatcher.monitorListener and then to the IDialog set through
 * setOnclick, which tells the choices apart by the view it receives.
 */
package com.selvotec.android.posttreatment.casefolder.exitshare;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class ExitPatientChooseDialog extends AbsDialogFragment implements View.OnClickListener {

    private final String TAG = "ExitPatientChooseDialog";
    private TextView exit_only;
    private TextView exit_save;
    private TextView exit_back;


    @Override
    protected int getLayout() {
        return R.layout.ptt_dialog_exitpatient_choose;
    }

    @Override
    protected void init(Bundle savedInstanceState, View v) {
        initView(v);
        initData();
        setListener();
    }

    private void initView(View v) {
        exit_only = (TextView) v.findViewById(R.id.tv_exit_patient_dialog_exit_only);
        exit_save = (TextView) v.findViewById(R.id.tv_exit_patient_dialog_exit_save);
        exit_back = (TextView) v.findViewById(R.id.tv_exit_patient_dialog_exit_back);
    }

    private void initData() {

        // All three views share one listener, so any handling specific to a choice lives in the
        // IDialog and depends on the view passed to it.
        exit_only.setOnClickListener(this);
        exit_back.setOnClickListener(this);
        exit_save.setOnClickListener(this);


    }

    private void setListener() {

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
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/casefolder/exitshare/ExitPatientChooseDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        // setOnclick must be called before the dialog can be clicked; with no IDialog set, a click
        // throws NullPointerException here.
        iDialog.onClickButton(v);

    }

    private IDialog iDialog;

    /**
     * Returns this so the callback can be chained onto the dialog's construction.
     */
    public ExitPatientChooseDialog setOnclick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }
}
