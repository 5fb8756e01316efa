/*
 * Hosts the open-medicine fragment that the layout declares, and sends action-bar back, the
 * hardware back key and re-delivered intents to that fragment. The page title and the drug list
 * for a re-delivered intent both come from the shared PrescribeInfoHelper singleton. A touch-down
 * outside the focused EditText hides the soft keyboard. A broadcast on the SignatureFragment
 * action closes the screen. Every fragment call uses mPrescribeOpenMedicineFragment, which is null
 * until init looks it up from the layout.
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
import com.selvotec.android.onlineprescribe.fragment.PrescribeOpenMedicineFragment;

public class PrescribeOpenMedicineActivity extends AbsBaseActivity {
    /**
     * Looked up by layout id in init, and null before that, so every callback that uses it relies
     * on init having run.
     */
    PrescribeOpenMedicineFragment mPrescribeOpenMedicineFragment;

    @Override
    protected String getActionBarTitle() {
        // Each step of the chain is null-checked, so a missing entity, content or recipeInfo gives
        // an empty title rather than an exception.
        PrescribeInfosEntity prescribeInfosEntity = PrescribeInfoHelper.getInstance().getPrescribeInfosEntity();
        if (prescribeInfosEntity != null && prescribeInfosEntity.content != null&&prescribeInfosEntity.content.recipeInfo!=null) {
            return prescribeInfosEntity.content.recipeInfo.pageTitle;
        }
        return "";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onActionBarLeft(View v) {
        // Action-bar back calls the fragment's checkFinish instead of finishing directly, the same
        // call the hardware back key makes in onKeyDown.
        mPrescribeOpenMedicineFragment.checkFinish();
    }
    @Override
    protected int getLayoutID() {
        return R.layout.activity_prescribe_open_medicine;
    }

    @Override
    protected void init() {
        // The cast expects the fragment with this id in activity_prescribe_open_medicine to be a
        // PrescribeOpenMedicineFragment; any other type throws ClassCastException here.
        mPrescribeOpenMedicineFragment = (PrescribeOpenMedicineFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_prescribe_open_medicine);

    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PrescribeOpenMedicineActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // clearMedicineBack runs before initDrugData, so the fragment is reset first and then
        // given the drug infos the helper holds now.
        mPrescribeOpenMedicineFragment.clearMedicineBack();
        mPrescribeOpenMedicineFragment.initDrugData(PrescribeInfoHelper.getInstance().getDrugInfos());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so each gesture is tested once at its start; the event is
        // always passed to super, so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev)) {
                if(KeyBoardManager.isActive(PrescribeOpenMedicineActivity.this)){
                    KeyBoardManager.hide(this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its bounds
     * in window coordinates; a null or non-EditText view gives false. Example: an EditText at left
     * 100, top 200, 300 by 50, gives true for a tap at (50, 220) and false for (150, 220). Because
     * the comparisons are strict, a point exactly on an edge counts as outside.
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        boolean hide = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            if (event.getX() > left && event.getY() > top && event.getX() < left + v.getWidth() && event.getY() < top + v.getHeight()) {
                hide = false;
            } else {
                hide = true;
            }
        }
        return hide;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // checkFinish is called first and the key is then still handed to super.onKeyDown.
            mPrescribeOpenMedicineFragment.checkFinish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onDestroy against the SignatureFragment
        // action string.
        IntentFilter ift = new IntentFilter("com.selvotec.android.onlineprescribe.activity.SignatureFragment");
        registerReceiver(mMyBroadcastReceiver, ift);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMyBroadcastReceiver);
    }

    /**
     * Any broadcast that matches the filter closes this screen; the received intent's contents are
     * not read.
     */
    private BroadcastReceiver mMyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}
