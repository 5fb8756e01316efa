/*
 * Hosts the form for applying to join a training class and guards against losing typed text. The
 * "提交" (submit) action-bar item and the form fragment's own button both lead to the fragment's
 * loadData. The left action-bar item and the back key first ask the fragment whether either field
 * has text; if so, they show a confirmation dialog instead of closing. The fragment must be
 * attached under the tag looked up in init before any of these handlers run.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;

/**
 * 基层中心-我的-品牌学院课程与培训-申请加入培训班-申请页
 */

public class ApplyJoinSchoolActivity extends AbsPreBaseActivity {

    private ApplyJoinSchoolFragment applyJoinSchoolFragment;
    public SimpleDialog dialog;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_applyjoinschoolactivity_layout;
    }

    @Override
    protected void init() {
        // The layout must provide the fragment under this exact tag, because the action-bar and
        // key handlers below call it without a null check.
        applyJoinSchoolFragment = (ApplyJoinSchoolFragment) getSupportFragmentManager().findFragmentByTag("ApplyJoinSchoolFragment");

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "填写申请信息";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "提交";
    }

    @Override
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
        // The request is sent only when Utils.isFastClick returns false, the same guard the form's
        // own button uses.
        if (!Utils.isFastClick())
            applyJoinSchoolFragment.loadData();
    }

    @Override
    protected void onActionBarLeft(View view) {
        // Hides the soft keyboard first, before either the dialog or finish runs.
        KeyBoardManager.hide(this);
        if (applyJoinSchoolFragment.checkChanged()) {
            showLeaveDialog();
        } else {
            finish();
        }
    }

    /**
     * ApplyJoinSchoolFragment reads the bundle's "schoolId", "type" and "sourceId"; a null bundle
     * starts the page with no extras, so all three stay null.
     */
    public static void startApplyJoinSchoolActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ApplyJoinSchoolActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only when text is present; the event is then
        // consumed. Every other key, and back with both fields empty, goes to the default
        // handling.
        if (applyJoinSchoolFragment.checkChanged() && keyCode == KeyEvent.KEYCODE_BACK) {
            showLeaveDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showLeaveDialog() {
        // The dialog is built once and reused. "否" (No) just closes it, while "是" (Yes) closes it
        // and finishes the activity, discarding the text.
        if (dialog == null) {
            dialog = SimpleDialog.getDialog(this);
            dialog.setButton1Text("否").setButton2Text("是").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                @Override
                public void onButton1Click() {
                    dialog.dismissDialog();
                }

                @Override
                public void onButton2Click() {
                    dialog.dismissDialog();
                    finish();
                }
            });
        }
        // The prompt text is set again before every show; it asks whether to give up the edited
        // content and go back.
        String title = "是否放弃正在编辑的内容并返回上一页";
        dialog.setCotnentText(title);
        dialog.showDialog();
    }

}
