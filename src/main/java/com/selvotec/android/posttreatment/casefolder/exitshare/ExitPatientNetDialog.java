/*
 * Dialog fragment built from the ptt_dialog_exitpatient_net layout with a single tappable text
 * view. init finds the view and registers the dialog as its listener. onClick reports the view to
 * MobileDispatcher.monitorListener and then forwards it to the IDialog given to setOnclick.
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

public class ExitPatientNetDialog extends AbsDialogFragment implements View.OnClickListener {

    private final String TAG = "ExitPatientNetDialog";
    private TextView unConnectButton;


    @Override
    protected int getLayout() {
        return R.layout.ptt_dialog_exitpatient_net;
    }

    @Override
    protected void init(Bundle savedInstanceState, View v) {
        initView(v);
        initData();
        setListener();
    }

    private void initView(View v) {
        unConnectButton = (TextView) v.findViewById(R.id.tv_exit_share_patient_net);
    }

    private void initData() {


    }

    private void setListener() {
        // The only view that gets a listener, so every click reaching onClick comes from this
        // view.
        unConnectButton.setOnClickListener(this);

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
                "com/selvotec/android/posttreatment/casefolder/exitshare/ExitPatientNetDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        // setOnclick must run before any click; otherwise iDialog is null and this call throws
        // NullPointerException.
        iDialog.onClickButton(v);

    }

    private IDialog iDialog;

    /**
     * Returns this so the callback can be chained when the dialog is created.
     */
    public ExitPatientNetDialog setOnclick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }

}
