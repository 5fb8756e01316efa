/*
 * Hosts the screen where a reminder for one patient is written and sent. The layout embeds
 * RemindTaskFragment, init looks it up, and the action bar's right-hand send label forwards taps
 * to the fragment's sendRemind. Two static starters put the patient id, flow flag and plan flag
 * into the intent, and one also adds provider id and type. Both launch for a result so the caller
 * learns of a successful send. A touch outside the focused text field hides the soft keyboard
 * before the touch is dispatched normally.
 */
package com.selvotec.android.prehospital.questionnaire.tasks;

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

public class RemindTaskActivity extends AbsPreBaseActivity{
    /**
     * Intent extra keys that RemindTaskFragment reads back in its init, so renaming one breaks the
     * hand-off.
     */
    public static final String PATIENT_ID = "patientId";
    public static final String HAS_FLOW = "isHasFlow";

    private final String ACTION_BAR_TITLE = "关心提醒";

    private RemindTaskFragment mFragment;
    private TextView mActionBarRightView = null;
    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_tasks_remind_task;
    }

    @Override
    protected void init() {
        // The fragment is found by id rather than created, so it must be declared in this layout;
        // onActionBarRight relies on this field being set.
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
     * This starter sets no providerId or providerType, so the fragment reads both as null.
     */
    public static void startRemindTaskActivity(Activity activity, String patientId, int reqCode, boolean hasFlow, boolean isFromPlan) {
        Intent intent = new Intent(activity, RemindTaskActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        intent.putExtra(HAS_FLOW, hasFlow);
        intent.putExtra("fromPlan",isFromPlan);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void startRemindTaskActivityFromTeamFlow(Activity activity, String patientId, boolean hasFlow, boolean isFromPlan, String providerId, String providerType, int reqCode) {
        Intent intent = new Intent(activity, RemindTaskActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        intent.putExtra(HAS_FLOW, hasFlow);
        intent.putExtra("fromPlan",isFromPlan);
        intent.putExtra("providerId",providerId);
        intent.putExtra("providerType",providerType);
        activity.startActivityForResult(intent, reqCode);
    }
    @Override
    protected Object getActionBarRightValue() {
        // A new label is built on each call and kept in a field. Text size is in sp, and there is
        // no right padding, so the label sits flush at the right edge.
        mActionBarRightView = new TextView(this);
        mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
        mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        mActionBarRightView.setText("发送");
        mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
        int padding10 = getResources().getDimensionPixelOffset(R.dimen.padding_10);
        int padding2 = getResources().getDimensionPixelOffset(R.dimen.two);
        mActionBarRightView.setPadding(padding10, padding2, 0, padding2);
        return mActionBarRightView;
    }

    @Override
    protected void onActionBarRight(View v) {
        mFragment.sendRemind();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the start of a gesture is checked, so moves and lifts never hide the keyboard. The
        // event always goes on to super, so the touched view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();

            if (isShouldHideSoftInput(view, event)) {
                if (((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).isActive()) {
                    UtilLog.v("dispatchTouchEvent： hide soft key");
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window rectangle. For example, a field at left 40, top 200, 300 wide and 80 high, touched at
     * (50, 300): 300 is not less than 280, so the keyboard is hidden. The bounds are strict, so a
     * touch exactly on an edge counts as outside. A null or non-EditText focus always returns
     * false.
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        boolean ret = false;
        if (v != null && (v instanceof EditText)) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            int left = location[0], top = location[1];

            if (event.getX() > left && event.getY() > top && event.getX() < left + v.getWidth()
                    && event.getY() < top + v.getHeight()) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }
}
