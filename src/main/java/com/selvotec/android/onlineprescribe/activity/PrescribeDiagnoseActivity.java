/*
 * Hosts PrescribeDiagnoseFragment and sends every way of leaving the screen through it. The
 * action-bar title is read from the shared PrescribeInfoHelper entity. Both the action-bar left
 * button and the back key call the fragment's goBackCheck instead of finishing directly. A touch
 * that starts outside the focused EditText hides the soft keyboard. From onResume onward, a
 * broadcast with the SignatureFragment action finishes the screen.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.entity.PrescribeInfosEntity;
import com.selvotec.android.onlineprescribe.fragment.PrescribeDiagnoseFragment;

public class PrescribeDiagnoseActivity extends AbsBaseActivity {
    PrescribeDiagnoseFragment mPrescribeDiagnoseFragment;

    @Override
    protected String getActionBarTitle() {
        // Falls back to an empty title when any link from the entity down to recipeInfo is null.
        PrescribeInfosEntity entity = PrescribeInfoHelper.getInstance().getPrescribeInfosEntity();
        if ((null != entity) && (null != entity.content) && (null != entity.content.recipeInfo)) {
            return entity.content.recipeInfo.pageTitle;
        }
        return "";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
    }

    @Override
    protected void onActionBarLeft(View view) {
        // Uses the same check as the back key, so both ways of leaving behave alike.
        mPrescribeDiagnoseFragment.goBackCheck();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_prescribe_diagnose;
    }

    @Override
    protected void init() {
        // Both ways of leaving use this reference without a null check, so the layout has to
        // contain this fragment id.
        mPrescribeDiagnoseFragment = (PrescribeDiagnoseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_prescribe_diagnose);

    }

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PrescribeDiagnoseActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment decides whether leaving is allowed; default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPrescribeDiagnoseFragment.goBackCheck();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a drag that starts inside the field keeps the keyboard
        // open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev)) {
                if (KeyBoardManager.isActive(this)) {
                    KeyBoardManager.hide(this);
                }
            }
        }
        // The event always goes on to normal dispatch, so hiding the keyboard does not swallow the
        // tap.
        return super.dispatchTouchEvent(ev);
    }

    public boolean isShouldHideSoftInput(View v, MotionEvent event) {

        // Focus on a view that is not an EditText, or no focus at all, never hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // The comparisons are strict, so a touch exactly on an edge counts as outside. For a
            // field at left 100 and width 200, x = 100 or x = 300 hides the keyboard, while x =
            // 150 keeps it.
            int left = l[0],
                    top = l[1],// left= 组件在界面的左边的位置 ，top =组件上边的位置
                    right = left + v.getWidth(),
                    bootom = top + v.getHeight();
            // 判断点击区域是否组件内
            if (event.getX() > left && event.getY() > top
                    && event.getX() < right && event.getY() < bootom) {
                // 如果点击的区域在组件内,那么是不能隐藏软键盘的
                return false;
            } else {
                // 如果点击的区域在组件外,则隐藏键盘
                return true;
            }
        }
        return false;
    }
//    签名成功后结束
    private BroadcastReceiver mMyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes without setting a result, so the caller sees RESULT_CANCELED unless a
            // result was set earlier.
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("com.selvotec.android.onlineprescribe.activity.SignatureFragment");
        // Any broadcast with this action string finishes the screen, whichever component sent it.
        PrescribeDiagnoseActivity.this.registerReceiver(mMyBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrescribeDiagnoseActivity.this.unregisterReceiver(mMyBroadcastReceiver);
    }
}
