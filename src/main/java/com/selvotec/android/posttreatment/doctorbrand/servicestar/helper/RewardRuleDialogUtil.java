/*
 * Shows the reward rule dialog for an entity and keeps the open dialog in a static field, so a
 * repeat request while it is added opens no second copy. Tapping the close button or pressing back
 * dismisses the dialog and clears the field.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.helper;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.dialog.RewardRuleDialogFragment;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.RewardRuleEntity;

public class RewardRuleDialogUtil {

    /**
     * Shared by all callers in the process. Its null check and isAdded decide whether a new dialog
     * is built.
     */
    private static RewardRuleDialogFragment mRewardRuleDialog;

    /**
     * Does nothing while a dialog is still referenced and added, so later calls with a new entity
     * are ignored until it is closed; one that went away any other way is replaced.
     */
    public static void showRewardPolicyDialog(Context context, FragmentManager fm, String tag, RewardRuleEntity entity) {
        if(mRewardRuleDialog == null || !mRewardRuleDialog.isAdded()) {
            mRewardRuleDialog = new RewardRuleDialogFragment();
            mRewardRuleDialog.setContext(context);
            mRewardRuleDialog.setEntity(entity);
            mRewardRuleDialog.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    // Only the close button is handled; clicks from any other view id do nothing.
                    switch (view.getId()) {
                        case R.id.id_dialog_close:
                            mRewardRuleDialog.dismiss();
                            mRewardRuleDialog = null;
                            break;
                    }
                }

                @Override
                public boolean onKeyBack() {
                    // Back clears the field just as the close button does, so the next call builds
                    // a fresh dialog.
                    mRewardRuleDialog.dismiss();
                    mRewardRuleDialog = null;
                    return false;
                }
            }).show(fm, tag);
        }
    }

}
