/*
 * Confirmation page shown after an application is submitted; it is started with the new
 * application's id as the "applyId" extra. The "完成" (done) action-bar item finishes it, while a
 * first press of the back key is consumed and does nothing.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class ApplyJoinSchoolFinishActivity extends AbsPreBaseActivity {

    public static void startActivity(Activity activity, String applyId) {
        Intent intent = new Intent(activity, ApplyJoinSchoolFinishActivity.class);
        intent.putExtra("applyId", applyId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_apply_join_school_finish_layout;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected Object getActionBarRightValue() {
        return "完成";
    }

    @Override
    protected void onActionBarRight(View view) {
        finish();
    }

    private void initView() {
        closeLeftBack();
    }

    @Override
    protected String getActionBarTitle() {
        return "提交成功";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with repeat count 0 returns true before super is reached, so it is
        // swallowed. Repeats from a held key, and all other keys, go to the default handler.
        return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) || super.onKeyDown(keyCode, event);
    }

}
