/*
 * Non-full-screen dialog fragment with a fixed layout and two buttons, the left one bold. Both
 * buttons' clicks and the back key are forwarded to the IDialog given through setDOnClick. The
 * dialog holds no texts of its own, and what each button does is left to the callback. The
 * callback must be set before the first click or back press.
 */
package com.selvotec.android.posttreatment.table;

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

/**
 * 不允许新建表单提示 未设置时，设置提示语
 */

public class UnAllowedNewFormDialog extends AbsDialogFragment implements View.OnClickListener {
    @InjectView(R.id.tv_left)
    TextView mTvLeft;
    @InjectView(R.id.tv_right)
    TextView mTvRight;

    private IDialog mIDialog;
    public static final String TAG = "UnAllowedNewFormDialog";

    @Override
    protected boolean isOpenFull() {
        return false;
    }

    /**
     * Returns this for chaining after construction.
     */
    public UnAllowedNewFormDialog setDOnClick(IDialog idialog) {
        mIDialog = idialog;
        return this;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views are bound first, because bolding the left button and attaching listeners need
        // them.
        ButterKnife.inject(this, contentView);
        mTvLeft.getPaint().setFakeBoldText(true);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.ptt_dialog_form_tips;
    }

    @Override
    protected boolean onKeyBack() {
        // The back-key decision is taken entirely by the callback.
        return mIDialog.onKeyBack();
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/table/UnAllowedNewFormDialog",
                "onClick", "onClick(Landroid/view/View;)V");
        // The clicked view is passed on unchanged, so the callback tells the left and right
        // buttons apart by the view.
        mIDialog.onClickButton(v);
    }
}
