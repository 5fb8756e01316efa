/*
 * A dialog fragment with a text field and up to two text buttons, configured through chainable
 * setters before init runs. init binds the views, then shows and wires each button only when its
 * label is non-empty, so a label set after init has no effect. A click on either button is first
 * reported to the MobileDispatcher monitor and then passed, as the clicked view, to the IDialog
 * set through setDOnClick. getEditTextContent returns the trimmed field text and needs the views
 * to be bound first.
 */
package com.selvotec.android.doctor.patients;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ExportDataDialog extends AbsDialogFragment implements View.OnClickListener {
    public static final String TAG = "ExportDataDialog";
    @InjectView(R.id.dialog_export_data_left)
    TextView mTvLeft;
    @InjectView(R.id.dialog_export_data_right)
    TextView mTvRight;
    @InjectView(R.id.et_dialog_data_content)
    EditText mEtContent;
    private String mBtnOne;
    private String mBtnTwo;
    private IDialog mIDialog;

    @Override
    protected int getLayout() {
        return R.layout.a_dialog_export_data;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        if (StringUtils.isNotEmpty(mBtnOne)) {
            setText(mTvLeft, mBtnOne);
            mTvLeft.setOnClickListener(this);
        }
        if (StringUtils.isNotEmpty(mBtnTwo)) {
            setText(mTvRight, mBtnTwo);
            mTvRight.setOnClickListener(this);
        }
    }

    /**
     * Also makes the view visible; a button without a label keeps the visibility the layout gives
     * it.
     */
    private void setText(View view, String this_string) {
        ((TextView) view).setText(this_string);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Must be set before any button is clicked, because onClick calls it without a null check.
     */
    public ExportDataDialog setDOnClick(IDialog iDialog) {
        this.mIDialog = iDialog;
        return ExportDataDialog.this;
    }

    public String getEditTextContent() {
        return mEtContent.getText().toString().trim();
    }

    public ExportDataDialog setButtonOne(String button) {
        this.mBtnOne = button;
        return ExportDataDialog.this;
    }

    public ExportDataDialog setButtonTwo(String button) {
        this.mBtnTwo = button;
        return ExportDataDialog.this;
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
    protected boolean onKeyBack() {
        return false;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/patients/ExportDataDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        mIDialog.onClickButton(v);
    }
}
