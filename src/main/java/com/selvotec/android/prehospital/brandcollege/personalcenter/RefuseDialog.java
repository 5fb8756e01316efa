package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class RefuseDialog extends AbsDialogFragment implements View.OnClickListener {
    public String TAG = "RefuseDialog";
    @InjectView(R.id.tv_reason_over_num)
    TextView tvReasonOverNum;
    @InjectView(R.id.tv_reason_unqualified)
    TextView tvReasonUnqualified;
    @InjectView(R.id.tv_reason_other)
    TextView tvReasonOther;
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;
    @InjectView(R.id.tv_confirm)
    TextView tvConfirm;

    public String refuseReason = "";

    IDialog iDialog;

    @Override
    protected int getLayout() {
        return R.layout.brandcollege_refuse_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        ButterKnife.inject(this, view);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @OnClick({R.id.tv_reason_over_num, R.id.tv_reason_unqualified, R.id.tv_reason_other})
    public void refuseClick(View view) {
        checkView(view);
    }

    public void checkView(View view) {
        if (view.isSelected()) {
            view.setSelected(false);
        } else {
            view.setSelected(true);
        }
    }

    public String getRefuseReason() {
        if (tvReasonOverNum.isSelected()) {
            refuseReason = refuseReason + "1" + ",";
        }
        if (tvReasonUnqualified.isSelected()) {
            refuseReason = refuseReason + "2" + ",";
        }
        if (tvReasonOther.isSelected()) {
            refuseReason = refuseReason + "3" + ",";
        }
        return refuseReason;
    }

    public RefuseDialog setDOnClick(IDialog iDialog) {
        this.iDialog = iDialog;
        return RefuseDialog.this;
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
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/brandcollege/personalcenter/RefuseDialog",
                "onClick", "onClick(Landroid/view/View;)V");
        iDialog.onClickButton(view);
    }
}
