/*
 * Hosts a care-reminder screen whose content is a fragment declared in the layout, while the
 * activity supplies the action bar. The left "取消" button closes the screen, and the right "发送"
 * text button tells the fragment to send the reminder. Touches are watched so that tapping outside
 * a focused EditText hides the soft keyboard before the event is passed on as usual.
 */
package com.selvotec.android.pharma.activities.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 关心提醒
 */
public class CareRemindActivity extends AbsPreBaseActivity {

    private final String ACTION_BAR_TITLE = "关心提醒";

    private CareRemindFragment mFragment;

    public TextView mActionBarRightView = null;

    @Override
    protected int getLayoutID() {
        return R.layout.pha_care_remind_activity;
    }

    @Override
    protected void init() {
        // The fragment comes from the layout itself, so it can be looked up as soon as the layout
        // is set.
        mFragment = (CareRemindFragment) getSupportFragmentManager().findFragmentById(R.id.care_remind_fragment);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return ACTION_BAR_TITLE;
    }

    @Override
    protected String getActionBarLeftTitle() {
        return "取消";
    }

    @Override
    protected void onActionBarLeft(View v) {
        finish();
    }

    @Override
    protected void onActionBarRight(View v) {
        // Sending is handled entirely by the fragment; the activity doesn't close itself here.
        mFragment.sendRemind();
    }

    @Override
    protected Object getActionBarRightValue() {
        // A new TextView is built on each call and kept in a public field, so other code can reach
        // the button that is currently shown.
        mActionBarRightView = new TextView(this);
        mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
        mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mActionBarRightView.setText("发送");
        mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 10 dp-based units left and 2 above and below, with none on the right.
        int px10 = getResources().getDimensionPixelOffset(R.dimen.padding_10);
        int px2 = getResources().getDimensionPixelOffset(R.dimen.two);
        mActionBarRightView.setPadding(px10, px2, 0, px2);
        return mActionBarRightView;
    }

    public static void startCareRemindActivity(Activity activity) {
        final Intent intent = new Intent(activity, CareRemindActivity.class);
        activity.startActivity(intent);
    }

    public static void startCareRemindActivityForResult(Activity activity, String type, int requestCode) {
        final Intent intent = new Intent(activity, CareRemindActivity.class);
        // The caller's type goes in the "source" extra; the plain start method sends no extra.
        intent.putExtra("source", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch-down is checked, so moves and lifts never trigger hiding. The event
        // is always passed to super, so the touched view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev)) {
                if (((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
                    UtilLog.v("dispatchTouchEvent： hide soft key");
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击空白布局，隐藏软键盘
     *
     * @param v     view
     * @param event event
     * @return boolean
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        // Returns true only for a focused EditText whose bounds don't contain the touch. Any other
        // focused view, or none, returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The bounds are strict, e.g. an EditText at (100, 200) sized 300×50 counts as touched
            // only for 100 < x < 400 and 200 < y < 250, so a touch on its edge hides the keyboard.
            return !(event.getX() > left && event.getY() > top
                    && event.getX() < right
                    && event.getY() < bottom);
        }
        return false;
    }
}
