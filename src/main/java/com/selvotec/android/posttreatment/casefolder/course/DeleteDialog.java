/*
 * Confirmation dialog with a title, a cancel button and an OK button. Their texts come from the
 * argument keys "titleContent", "cancelContent" and "okContent". init finds the views, fills in
 * the texts and then sets the listeners, in that order, because each step needs the fields set by
 * the step before. Both buttons go to this class's onClick, which hands the clicked view to the
 * IDialog given through setOnclick. That IDialog decides what to do based on the view. Arguments
 * must be set and setOnclick must be called before the dialog can be clicked.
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

public class DeleteDialog extends AbsDialogFragment implements View.OnClickListener {

    private final String TAG = "DeleteDialog";
    private TextView tv_ok;
    private TextView tv_cancel;
    private TextView tv_title;
    private IDialog iDialog;

    @Override
    protected int getLayout() {
        return R.layout.ptt_dialog_delete;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Read without a null check, so the dialog must be created with arguments.
        Bundle bundle = getArguments();
        initView(contentView);
        initData(bundle);
        setListener();
    }

    private void initView(View contentView) {
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
    }

    private void initData(Bundle bundle) {
        tv_title.setText(bundle.getString("titleContent"));
        tv_cancel.setText(bundle.getString("cancelContent"));
        tv_ok.setText(bundle.getString("okContent"));
    }

    private void setListener() {
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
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
            // Reports the click, with this class path and the method's JVM descriptor, to
            // MobileDispatcher.monitorListener before handling it.
            MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/casefolder/course/DeleteDialog",
                    "onClick", "onClick(Landroid/view/View;)V");
            // OK and cancel share this path; the receiver tells them apart by the view or its id.
            iDialog.onClickButton(v);
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public DeleteDialog setOnclick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }
}
