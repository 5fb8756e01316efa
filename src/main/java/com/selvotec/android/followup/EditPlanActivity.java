/*
 * Hosts the plan-editing fragment under an action bar titled for editing a follow-up plan and
 * passes user actions to it. The fragment is looked up by id in init, and every other handler
 * calls into that reference. Both the left action-bar button and the back key stop the fragment's
 * playback and ask for confirmation in a dialog that touching outside cannot dismiss; only its
 * confirm button finishes the activity. The save button, after a fast-double-click check, asks the
 * fragment to check and commit the edits, and subtask results for request code 0 are forwarded to
 * it.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.followup.widget.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑随访计划
 */
public class EditPlanActivity extends AbsBaseActivity {


    /**
     * Set in init; the handlers use it unchecked, so init must have found the fragment in the
     * layout before any of them runs.
     */
    EditPlanFragment editPlanFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.follow_up_activity_edit_plan;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "编辑随访计划";
    }

    @Override
    protected void onActionBarLeft(View view) {
        // The dialog is shown first and playback is stopped right after, even if the user then
        // picks cancel.
        GeneralDialog generalDialog = new GeneralDialog(this).builder()
                .setTitle("放弃编辑？")
                .setCancelableOnTouchOutside(
                        false)
                .setNegativeButton("取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only reports the click to MobileDispatcher; the dialog
                                // closes and the screen stays open.
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanActivity$2", "onClick", "onClick(Landroid/view/View;)V");
                            }
                        })
                .setPositiveButton("确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                // Confirm reports the click the same way and then closes the
                                // screen.
                                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanActivity$1", "onClick", "onClick(Landroid/view/View;)V");
                                finish();
                            }
                        });
        generalDialog.show();
        editPlanFragment.stopPlay();
    }

    @Override
    protected void initActionBarRightTextView(TextView rightTextView) {
        rightTextView.setTextColor(getResources().getColor(R.color.color_text_48aeff));
        rightTextView.setTextSize(16);
    }

    @Override
    protected Object getActionBarRightValue() {
        return "保存";
    }

    @Override
    protected void onActionBarRight(View v) {
        // Taps within the ClickUtils interval are ignored, which keeps a burst of taps from
        // running the commit check more than once.
        if (!ClickUtils.isFastDoubleClick())
            editPlanFragment.checkCommitInfo();
    }

    @Override
    protected void init() {
        editPlanFragment = (EditPlanFragment) getSupportFragmentManager().findFragmentById(R.id.edit_fragment_plan);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A held key produces repeat events, which skip this branch and reach the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Stops playback before building the dialog, unlike the action-bar path.
            editPlanFragment.stopPlay();
            GeneralDialog generalDialog = new GeneralDialog(this).builder()
                    .setTitle("放弃编辑？")
                    .setCancelableOnTouchOutside(
                            false)
                    .setNegativeButton("取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Object> list = new ArrayList<>();
                                    list.add(v);
                                    MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanActivity$4", "onClick", "onClick(Landroid/view/View;)V");
                                }
                            })
                    .setPositiveButton("确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Object> list = new ArrayList<>();
                                    list.add(v);
                                    MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanActivity$3", "onClick", "onClick(Landroid/view/View;)V");
                                    finish();
                                }
                            });
            generalDialog.show();
            // Returning true without calling the superclass leaves the activity open; only the
            // confirm button finishes it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent or any request code other than 0 is ignored; for 0, the resultCode and the
        // type, content, url and sourceId extras go to addSubtaskView.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    editPlanFragment.addSubtaskView(resultCode, data.getStringExtra("type"), data.getStringExtra("content"), data.getStringExtra("url"), data.getStringExtra("sourceId"));
                    break;
            }
        }
    }


    /**
     * Carries the plan id in the "xfPlanId" extra; a null id is put as it is.
     */
    public static void startActivity(Activity activity, String xfPlanId) {
        Intent it = new Intent(activity, EditPlanActivity.class);
        it.putExtra("xfPlanId", xfPlanId);
        activity.startActivity(it);
    }

}
