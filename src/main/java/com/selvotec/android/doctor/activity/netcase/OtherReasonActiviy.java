/*
 * Shows a screen titled "其他原因" with a "取消" action-bar button; its layout comes from getLayoutID.
 * Each of the three static starters passes a "threadId" extra, and one also passes "sourceType".
 * They start the screen plainly or for a result and slide it in with in_from_down/out_to_up. The
 * cancel button and the back key leave with the reverse in_from_up/out_to_down.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class OtherReasonActiviy extends AbsPreBaseActivity {
    OtherReasonFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_other_reason;
    }

    @Override
    protected void init() {
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }


    @Override
    protected String getActionBarTitle() {
        return "其他原因";
    }

    @Override
    protected String getActionBarLeftTitle() {
        return "取消";
    }

    @Override
    protected void onActionBarLeft(View v) {
        super.onActionBarLeft(v);
        // Runs after the base handler and also hides the soft keyboard.
        overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
        KeyBoardManager.hide(this);
    }

    public static void startOtherReasonActivity(Activity activity, String threadId) {
        Intent intent = new Intent(activity, OtherReasonActiviy.class);
        intent.putExtra("threadId", threadId);
        activity.startActivity(intent);
        // overridePendingTransition is called right after startActivity so that it applies to this
        // launch.
        activity.overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
    }

    public static void startOtherReasonActivity(Activity activity, String threadId, int requestCode) {
        Intent intent = new Intent(activity, OtherReasonActiviy.class);
        intent.putExtra("threadId", threadId);
        // The caller gets the result in onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
    }

    public static void startOtherReasonActivity(Activity activity, String threadId, String sourceType, int requestCode) {
        Intent intent = new Intent(activity, OtherReasonActiviy.class);
        intent.putExtra("threadId", threadId);
        // Only this starter adds "sourceType"; the other two send threadId alone.
        intent.putExtra("sourceType", sourceType);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and consumed by returning true, so the base class never sees it.
        // Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
