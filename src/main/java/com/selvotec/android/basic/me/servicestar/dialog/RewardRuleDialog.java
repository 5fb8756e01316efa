/*
 * A dialog fragment that shows a title, a tag and a numbered list of reward rules taken from a
 * RewardRuleEntity. onCreateDialog inflates the layout, injects the view fields through
 * ButterKnife, fills them through setData, and hooks up the close button and the back key.
 * setEntity, and optionally setContext, must be called before the dialog is created, because
 * setData runs only there. Close clicks and back presses go to an IDialog given through
 * setDOnClick; without one, both do nothing here.
 */
package com.selvotec.android.basic.me.servicestar.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.basic.me.servicestar.entity.RewardRuleEntity;
import com.selvotec.android.basic.me.servicestar.utils.TextViewTextUtil;
import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RewardRuleDialog extends DialogFragment implements View.OnClickListener {
    @InjectView(R.id.id_dialog_close)
    ImageView mIv_Close;
    @InjectView(R.id.ll_rule_list)
    LinearLayout mLl_rules;
    @InjectView(R.id.tv_tag)
    TextView mTv_tag;
    @InjectView(R.id.tv_title)
    TextView mTv_title;
    /**
     * Receives close clicks and back presses; while null, neither has any effect from this class.
     */
    IDialog iDialog;
    private Context mContext;
    private RewardRuleEntity mEntity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style sets the dialog's look, and onStart later widens the window to full width.
        Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.ptt_dialog_reward_policy, null);
        ButterKnife.inject(this, view);
        // setData needs the entity from setEntity and the views injected just above it; a dialog
        // recreated by the system has no entity, and its context falls back to the activity.
        if (mContext == null) {
            mContext = getActivity();
        }
        if (mEntity != null) {
            setData();
        }
        mIv_Close.setOnClickListener(this);
        dialog.setContentView(view);
        // Only the down event of the back key is passed on; the up event and every other key
        // return false, so the dialog handles them itself.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return onKeyBack();
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    public void setEntity(RewardRuleEntity entity) {
        this.mEntity = entity;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setData() {
        // Requires the entity's content and its rule list to be non-null, as both are read without
        // checks.
        mTv_title.setText(mEntity.getContent().getTitle());
        mTv_tag.setText(mEntity.getContent().getTag());
        // Each rule becomes one row from ptt_reward_rule_item with a 36 px bottom margin. Because
        // i + 1 is added before the string is joined, rule index 0 is labelled "1、" rather than
        // "01、".
        for (int i = 0; i < mEntity.getContent().getRule().size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ptt_reward_rule_item, null);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 0, 0, 36);
            view.setLayoutParams(layout);
            TextView tv_num = (TextView) view.findViewById(R.id.tv_rule_num);
            TextView tv_rule = (TextView) view.findViewById(R.id.tv_rule);
            tv_num.setText(i + 1 + "、");
            tv_rule.setText(TextViewTextUtil.convertToDbcCase(mEntity.getContent().getRule().get(i).getRule()));
            mLl_rules.addView(view);
        }
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, so the window is resized
        // only when one exists: full width, height fitted to content.
        if (getDialog() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
        }
    }

    /**
     * Returns this so the call can be chained straight into show.
     */
    public RewardRuleDialog setDOnClick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }

    protected boolean onKeyBack() {
        // Without a callback this returns false, so the dialog handles the back key itself.
        return iDialog != null ? iDialog.onKeyBack() : false;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (iDialog != null) {
            iDialog.onClickButton(v);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
    }
}
