/*
 * Hosts IncreaseDiaPlaceFragment for adding a place inside a screen with an action bar, and passes
 * the user's actions on to it. init finds the fragment in the layout. The right-hand action bar
 * view calls its addPlace, while both the left action bar button and the back key call
 * exitAddPlace. A touch outside the focused text field hides the soft keyboard. Callers open the
 * screen with startAddDiagnosisPlaceActivity, which starts it for a result.
 */
package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制服务加号地点对应的activity
 */
public class IncreaseDiaPlaceActivity extends AbsBaseActivity {
    /**
     * Assigned in init from the layout; every forwarding method below dereferences it, so they
     * depend on the layout containing fragment_add_diagnosis_place.
     */
    private IncreaseDiaPlaceFragment mAddPlaceFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_vip_increase_place_setting;
    }

    @Override
    protected void init() {
        mAddPlaceFragment = (IncreaseDiaPlaceFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_add_diagnosis_place);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.biz_add_place_title);
    }

    @Override
    protected Object getActionBarRightValue() {
        // The right side is a custom inflated view that is clickable as a whole. Its own listener
        // handles the click, and onActionBarRight does nothing.
        View rightView = LayoutInflater.from(this).inflate(R.layout.biz_vip_blue_tiltright, null);
        TextView rightText = (TextView) rightView.findViewById(R.id.tv_biz_vip_title_right);

        rightText.setText("确定");
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/IncreaseDiaPlaceActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                mAddPlaceFragment.addPlace();
            }
        });
        return rightView;
    }

    @Override
    protected void onActionBarRight(View rightContentView) {

    }

    @Override
    protected void onActionBarLeft(View leftContentView) {
        mAddPlaceFragment.exitAddPlace();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to exitAddPlace, and the method returns false for every key,
        // including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mAddPlaceFragment.exitAddPlace();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and every event is still passed to super, so the touch
        // reaches its target even when the keyboard is hidden.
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

    /**
     * Touch时判断该隐藏输入框没
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        // Compares the touch with the field's window bounds using strict inequalities. For a field
        // at (100, 200) sized 300×50, a touch at (150, 220) is inside and returns false, while
        // (50, 220) or exactly x = 100 returns true.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1];
            return !(event.getX() > left && event.getY() > top && event.getX() < left + v.getWidth() && event.getY() < top + v.getHeight());
        }
        return false;
    }

    public static void startAddDiagnosisPlaceActivity(Activity activity) {
        Intent intent = new Intent(activity, IncreaseDiaPlaceActivity.class);
        // The caller receives request code 10 in onActivityResult when this screen returns.
        activity.startActivityForResult(intent, 10);
    }
}
