/*
 * A two-button confirmation dialog whose title and button texts come from its arguments. init
 * looks up the views, fills in the texts and then attaches this class as the listener for both
 * buttons. Either click is passed to the IDialog given through setOnclick, and the receiver tells
 * the buttons apart by the clicked view.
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

public class StandardDialog extends AbsDialogFragment implements View.OnClickListener {

    private final String TAG = "StandardDialog";
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_ok;

    @Override
    protected int getLayout() {
        return R.layout.ptt_dialog_course_standard;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        // The arguments must be set before the dialog is shown and should hold the "titleContent",
        // "cancelContent" and "okContent" strings that initData reads.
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

    private IDialog iDialog;

    /**
     * Returns this so the call can be chained. It must be called before either button is clicked,
     * since onClick uses iDialog without a check.
     */
    public StandardDialog setOnclick(IDialog iDialog) {

        this.iDialog = iDialog;
        return this;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // The click is reported to MobileDispatcher before the receiver is called.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/casefolder/course/StandardDialog", "onClick", "onClick(Landroid/view/View;)V");
        // The same callback serves cancel and ok. The receiver compares v's id with tv_cancel and
        // tv_ok.
        iDialog.onClickButton(v);
    }
}
