/*
 * A dialog fragment with a title, a description and two buttons. It forwards every button click to
 * a caller-supplied IDialog. init finds the views, copies the text and then attaches listeners.
 * setOnclick must be called before any click reaches onClick, because the click is passed straight
 * to iDialog.
 */
package com.selvotec.android.posttreatment.casefolder.syncourse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SynCourseDialog extends AbsDialogFragment implements android.view.View.OnClickListener {

    /**
     * Returned by getDialogTag as this dialog's tag.
     */
    private final String TAG = "SuccessDialog";
    private String title;
    private String description;

    private TextView mTitle;
    private TextView mDescription;
    private TextView mSyn, mSave;

    public SynCourseDialog() {

    }

    /**
     * The title and description are applied to the views in initData.
     */
    public SynCourseDialog(String title, String description) {
        this.title = title;
        this.description = description;
    }


    @Override
    protected int getLayout() {
        return R.layout.ptt_dialog_syncourse;
    }

    @Override
    protected void init(Bundle savedInstanceState, View mRootView) {
        // Order matters: initData and setListener use the views that initView looks up.
        initView(mRootView);
        initData();
        setListener();
    }

    private void initView(View view) {
        mTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        mDescription = (TextView) view.findViewById(R.id.tv_dialog_content);
        mSyn = (TextView) view.findViewById(R.id.tv_syn);
        mSave = (TextView) view.findViewById(R.id.tv_save);
    }

    private void initData() {
        // Text is replaced only when both strings are non-blank; otherwise both views keep the
        // layout's own text.
        if (StringUtils.isNotBlank(title) && StringUtils.isNotBlank(description)) {
            mTitle.setText(title);
            mDescription.setText(description);
        }
    }

    private void setListener() {
        mSave.setOnClickListener(this);
        mSyn.setOnClickListener(this);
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
        // Reports the click to MobileDispatcher.monitorListener with the clicked view, class path
        // and method signature, before passing it on.
        List<Object> args = new ArrayList<>();
        args.add(v);
        MobileDispatcher.monitorListener(args, "com/selvotec/android/posttreatment/casefolder/syncourse/SynCourseDialog",
                "onClick", "onClick(Landroid/view/View;)V");
        // The same handler serves both buttons, so the listener tells them apart by the view it
        // receives.
        iDialog.onClickButton(v);
    }

    private IDialog iDialog;

    /**
     * Returns this so the listener can be set in a chain after construction.
     */
    public SynCourseDialog setOnclick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }
}
