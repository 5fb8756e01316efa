package com.selvotec.android.basic.me.servicestar.dialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.basic.me.servicestar.entity.RewardRuleEntity;
import com.selvotec.android.doctor.R;

public class RewardRuleDialogUtil {
    /**
     * At most one dialog at a time; while this is non-null and still added, later calls do nothing.
     */
    private static RewardRuleDialog mRewardRuleDialog;

    public static void showRewardPolicyDialog(Context context, FragmentManager fragmentManager, String msg, RewardRuleEntity rewardRuleEntity) {
        // The field is cleared by the close button or the back key; a dialog that went away any
        // other way is no longer added, so it is replaced by a new one.
        if (mRewardRuleDialog == null || !mRewardRuleDialog.isAdded()) {
            mRewardRuleDialog = new RewardRuleDialog();
            mRewardRuleDialog.setContext(context);
            mRewardRuleDialog.setEntity(rewardRuleEntity);
            mRewardRuleDialog.setDOnClick(new IDialog() {
                        @Override
                        public void onClickButton(View v) {
                            switch (v.getId()) {
                                case R.id.id_dialog_close:
                                    mRewardRuleDialog.dismiss();
                                    mRewardRuleDialog = null;
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public boolean onKeyBack() {
                            mRewardRuleDialog.dismiss();
                            mRewardRuleDialog = null;
                            // Returning false leaves the back event unconsumed even though the
                            // dialog has already been dismissed here.
                            return false;
                        }
                    })
                    .show(fragmentManager, msg);
        }
    }
}
