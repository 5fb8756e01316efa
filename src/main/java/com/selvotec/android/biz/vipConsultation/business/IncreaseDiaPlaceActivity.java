/*
 * Hosts the place-adding fragment declared in its layout and forwards exit actions to it: both the
 * action bar back button and the hardware back key call the fragment's exitAddPlace. It also hides
 * the soft keyboard when a touch starts outside the focused EditText. Callers open it through
 * startAddDiagnosisPlaceActivity, which starts it for a result.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;

public class IncreaseDiaPlaceActivity extends AbsBaseActivity
{
    private IncreaseDiaPlaceFragment mAddPlaceFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_business_increase_place_setting;
    }

    @Override
    protected void init() {
        // The fragment is taken from the layout by id, so it exists only once the layout is set.
        // The exit handlers below assume it was found.
        mAddPlaceFragment = (IncreaseDiaPlaceFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_business_add_diagnosis_place);
    }


    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.biz_business_add_place_title);
    }



    @Override
    protected Object getActionBarRightValue() {
        return null;
    }

    @Override
    protected void onActionBarRight(View v)
    {

    }

    @Override
    protected void onActionBarLeft(View v)
    {
        mAddPlaceFragment.exitAddPlace();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to the fragment, which decides whether to leave; the method returns false
        // for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mAddPlaceFragment.exitAddPlace();
        }
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so the keyboard
        // hides on touch without taking the touch away from the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideSoftInput(v, ev)) {
                if (KeyBoardManager.isActive(this)) {
                    KeyBoardManager.hide(this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        boolean isshould = false;
        // Returns true only when an EditText has focus and the touch lies outside its window
        // bounds. With an EditText at (20, 100) sized 200 by 50, a touch at (50, 120) is inside
        // and gives false, while one at (50, 200) gives true. Points exactly on an edge count as
        // outside because the comparisons are strict.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            if ( event.getX() > left && event.getY() > top//点击EditText的事件，忽略它。
                    && event.getX() < (left + v.getWidth())
                    && event.getY() < (top + v.getHeight())) {

            } else {
                isshould = true;
            }
        }

        return isshould;

    }

    public static void startAddDiagnosisPlaceActivity(Activity activity)
    {
        Intent intent = new Intent(activity, IncreaseDiaPlaceActivity.class);
        // Request code 10 identifies this screen's result in the calling activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 10);
    }
}
