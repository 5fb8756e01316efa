/*
 * A fixed-layout success dialog with two text buttons, tv_toSee and tv_scan. It reads no
 * arguments, and both clicks are forwarded to the IDialog set through setOnclick.
 */
package com.selvotec.android.posttreatment.casefolder.course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class SuccessDialog extends AbsDialogFragment implements View.OnClickListener {

    private final String TAG = "SuccessDialog";
    private TextView toSee;
    private TextView scan;

    @Override
    protected int getLayout() {
        return R.layout.ptt_dialog_send_photo_success;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        initView(contentView);
        initData();
        setListener();

    }

    /**
     * Both lookups assume the layout contains these ids, because setListener uses the views
     * without a null check.
     */
    private void initView(View contentView) {

        toSee = (TextView) contentView.findViewById(R.id.tv_toSee);
        scan = (TextView) contentView.findViewById(R.id.tv_scan);
    }

    private void initData() {

    }

    private void setListener() {

        toSee.setOnClickListener(this);
        scan.setOnClickListener(this);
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
        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/casefolder/course/SuccessDialog", "onClick", "onClick(Landroid/view/View;)V");
        // iDialog must already be set by setOnclick. The receiver tells the two buttons apart by
        // the view's id.
        iDialog.onClickButton(v);
    }

    private IDialog iDialog;

    /**
     * Returns this so it can be chained after construction and before the dialog is shown.
     */
    public SuccessDialog setOnclick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }
}
