/*
 * Hosts the remind-sending screen: a fragment declared in the layout does the work, and the
 * activity gives the action bar a "发送" text button whose tap goes to the fragment's sendRemind.
 * Callers open it through startRemindTaskActivity, which puts the patient id and a has-flow flag
 * into the intent, and the fragment reads both back. Every touch passes through
 * dispatchTouchEvent. On a press outside the focused EditText it hides the soft keyboard, then it
 * passes the event on unchanged.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;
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

public class RemindTaskActivity extends AbsPreBaseActivity {

    public static final String PATIENT_ID = "patientId";
    public static final String HAS_FLOW = "isHasFlow";
    private final String ACTION_BAR_TITLE = "关心提醒";
    private RemindTaskFragment mFragment;
    private TextView mActionBarRightView = null;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_remind_task;
    }

    @Override
    protected void init() {
        // The fragment comes from the inflated layout and is found by its id rather than added
        // here, so the layout must declare it under this id.
        mFragment = (RemindTaskFragment) getSupportFragmentManager().findFragmentById(R.id.pre_fragment_remind_task);
    }

    @Override
    protected String getActionBarTitle() {
        return ACTION_BAR_TITLE;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarLeftTitle() {
        return "取消";
    }

    /**
     * Starts the screen for a result under the caller's request code. The fragment sets RESULT_OK
     * just before finishing after a successful send, so the caller's onActivityResult receives
     * that code. Both extras use the public key constants that the fragment reads.
     */
    public static void startRemindTaskActivity(Activity activity, String patientId, int code, boolean isHasFlow) {
        Intent intent = new Intent(activity, RemindTaskActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        intent.putExtra(HAS_FLOW, isHasFlow);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected Object getActionBarRightValue() {
        // A new TextView is built on each call and kept in the field, then returned as the
        // right-hand action bar item.
        mActionBarRightView = new TextView(this);
        mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
        mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mActionBarRightView.setText("发送");
        mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.padding_10);
        int topPadding = getResources().getDimensionPixelOffset(R.dimen.two);
        mActionBarRightView.setPadding(padding, topPadding, 0, topPadding);
        return mActionBarRightView;
    }

    @Override
    protected void onActionBarRight(View view) {
        // All checks and the network request happen in the fragment; this only forwards the tap.
        mFragment.sendRemind();
    }

    /**
     * 点击空白位置 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, so moves and releases pass straight
        // through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // v is the view that has focus and may be null. The helper returns false for null or
            // for focus that is not an EditText, and the keyboard is then left as it is.
            if (isShouldHideSoftInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    UtilLog.v("dispatchTouchEvent： hide soft key");
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch that
        // caused it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        boolean isHideInput = false;
        // When nothing is focused, or the focus is not an EditText, the result stays at the
        // default false.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds use strict comparisons, so a touch exactly on an edge counts as outside.
            // Example: an EditText at window position (100, 200) sized 300x80 spans x 100–400 and
            // y 200–280. A touch at (150, 250) returns false; one at (50, 250) returns true.
            if (event.getX() > left && event.getY() > top
                    && event.getX() < right && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                isHideInput = false;
            } else {
                isHideInput = true;
            }
        }
        return isHideInput;
    }
}
