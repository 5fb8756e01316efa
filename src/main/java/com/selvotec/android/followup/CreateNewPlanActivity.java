/*
 * Hosts the plan-creation fragment under an action bar titled for a new follow-up plan and passes
 * user actions to it. init looks the fragment up by id, and the leave, save and result handlers
 * all call into that reference. Leaving by the left action-bar button or the back key stops the
 * fragment's playback and shows a confirm dialog whose confirm button finishes the activity and
 * whose cancel button only reports the click. Save goes through a fast-double-click guard before
 * the fragment is asked to check and commit its data.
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
 * 新建随访计划
 */
public class CreateNewPlanActivity extends AbsBaseActivity {
    /**
     * Filled in init; the handlers below use it without a null check, so they rely on init having
     * run with the fragment present in the layout.
     */
    CreateNewPlanFragment createNewPlanFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.follow_up_activity_create_plan;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    protected String getActionBarTitle() {
        return "新建随访计划";
    }

    @Override
    protected void onActionBarLeft(View view) {
        // The dialog is shown first and playback is stopped right after, whether or not the user
        // later cancels.
        GeneralDialog generalDialog = new GeneralDialog(this).builder()
                .setTitle("放弃编辑？")
                .setCancelableOnTouchOutside(
                        false)
                .setNegativeButton("取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both buttons report the clicked view to MobileDispatcher with a
                                // class and method label before doing their own work.
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/CreateNewPlanActivity$2", "onClick", "onClick(Landroid/view/View;)V");
                            }
                        })
                .setPositiveButton("确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/CreateNewPlanActivity$1", "onClick", "onClick(Landroid/view/View;)V");
                                // Only the confirm button leaves the screen; touching outside the
                                // dialog does not dismiss it.
                                finish();
                            }
                        });
        generalDialog.show();
        createNewPlanFragment.stopPlay();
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
        // Taps that come within the ClickUtils interval are dropped, so a burst of taps runs the
        // commit check once.
        if (!ClickUtils.isFastDoubleClick()) {
            createNewPlanFragment.checkCommitInfo();
        }
    }

    @Override
    protected void init() {
        createNewPlanFragment = (CreateNewPlanFragment) getSupportFragmentManager().findFragmentById(R.id.create_new_fragment_plan);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back-key event is handled here; repeat events from a held key go to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Here playback stops before the dialog is built, the reverse of the action-bar path.
            createNewPlanFragment.stopPlay();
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
                                    MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/CreateNewPlanActivity$4", "onClick", "onClick(Landroid/view/View;)V");
                                }
                            })
                    .setPositiveButton("确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Object> list = new ArrayList<>();
                                    list.add(v);
                                    MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/CreateNewPlanActivity$3", "onClick", "onClick(Landroid/view/View;)V");
                                    finish();
                                }
                            });
            generalDialog.show();
            // Returning true without calling the superclass keeps the default back handling from
            // closing the screen; only the confirm button does that.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an Intent are ignored, and only request code 0 is handled; its
        // resultCode is passed on unchanged with the type, content, url and sourceId extras to add
        // a subtask view.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    createNewPlanFragment.addSubtaskView(resultCode, data.getStringExtra("type"), data.getStringExtra("content"), data.getStringExtra("url"), data.getStringExtra("sourceId"));
                    break;
            }
        }
    }


    /**
     * Starts the screen with no extras.
     */
    public static void startActivity(Activity activity) {
        Intent it = new Intent(activity, CreateNewPlanActivity.class);
        activity.startActivity(it);
    }
}
