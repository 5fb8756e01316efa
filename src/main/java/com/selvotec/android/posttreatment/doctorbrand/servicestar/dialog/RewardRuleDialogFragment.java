/*
 * Shows the reward rules as a full-width dialog. The caller supplies the rule entity, a context
 * and an IDialog callback through setters before the dialog is created. onCreateDialog inflates
 * and binds the layout, then fills in the title, the tag and one numbered row per rule. onStart
 * stretches the window to full width, and both the close icon click and the back key are handed to
 * the IDialog, which decides what happens.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.dialog;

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

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorbrand.base.util.TextViewTextUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.RewardRuleEntity;

import java.util.ArrayList;
import java.util.List;

public class RewardRuleDialogFragment extends DialogFragment implements View.OnClickListener {
    @InjectView(R.id.id_dialog_close)
    ImageView mIv_Close;
    @InjectView(R.id.tv_title)
    TextView mTv_title;
    @InjectView(R.id.tv_tag)
    TextView mTv_tag;

    @InjectView(R.id.ll_rule_list)
    LinearLayout mLl_rules;

    private RewardRuleEntity mEntity;
    private Context mContext;
    IDialog iDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a plain Dialog with the custom style instead of an AlertDialog, so the inflated
        // layout is the whole content.
        final Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.brand_dialog_reward_rule, null);
        ButterKnife.inject(this, view);
        // setData needs the entity from setEntity; a dialog recreated by the system has no
        // entity, and its context falls back to the activity.
        if (mContext == null) {
            mContext = getActivity();
        }
        if (mEntity != null) {
            setData();
        }
        // The close icon routes to this fragment's onClick, so closing depends on what the IDialog
        // does with the click.
        mIv_Close.setOnClickListener(this);
        dialog.setContentView(view);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Reacts only to the back key's down event, so a single press is not handled twice
                // on the up event; returning false leaves the dialog's default back handling in
                // place.
                if (keyCode == (KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return onKeyBack();
                }
                return false;
            }
        });
        return dialog;
    }

    /**
     * This must be called before the dialog is created, because setData runs only inside
     * onCreateDialog.
     */
    public void setEntity(RewardRuleEntity entity) {
        mEntity = entity;
    }

    /**
     * Gives setData the context it uses to inflate the rule rows; if it is never set, the activity
     * is used.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setData() {
        mTv_title.setText(mEntity.getContent().getTitle());
        mTv_tag.setText(mEntity.getContent().getTag());
        // Adds one row per rule in list order; an empty rule list leaves the container empty.
        for (int i = 0; i < mEntity.getContent().getRule().size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.brand_item_reward_rule, null);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Bottom margin of 36 pixels between rows, since setMargins takes raw pixels.
            layout.setMargins(0, 0, 0, 36);
            view.setLayoutParams(layout);
            TextView ruleNum = (TextView) view.findViewById(R.id.tv_rule_num);
            TextView ruleContent = (TextView) view.findViewById(R.id.tv_rule);

            // Numbers rows from one, so index 0 shows "1、" and index 2 shows "3、".
            ruleNum.setText(i + 1 + "、");
            ruleContent.setText(TextViewTextUtil.convertToDbcCase(mEntity.getContent().getRule().get(i).getRule()));
            mLl_rules.addView(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null when the fragment is not shown as a dialog, so the window is only
        // resized when a dialog exists.
        if (getDialog() != null) {
            /* 获取Window的LayoutParams */
            android.view.WindowManager.LayoutParams params = getDialog()
                    .getWindow().getAttributes();
            // Full width and content height replace the style's default window size; they must be
            // set in onStart, after the window exists.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
        }
    }

    /**
     * Returns this so the callback can be set in the same chain that creates the fragment.
     */
    public RewardRuleDialogFragment setDOnClick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }

    protected boolean onKeyBack() {
        // With no callback it returns false, so the back key is not consumed and the dialog
        // handles it as usual.
        return iDialog != null ? iDialog.onKeyBack() : false;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Reports the click and its view to the MobileDispatcher monitor, with this method's class
        // path, name and signature, before the click is handled.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/doctorbrand/servicestar/dialog/RewardRuleDialogFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        // With no IDialog set, clicking the close icon does nothing.
        if (iDialog != null) {
            iDialog.onClickButton(v);
        }
    }
}
