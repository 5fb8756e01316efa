/*
 * Hosts the follow-up reminder form, whose fields and submission live in the fragment found during
 * init. The action bar gets a "发送" text view on the right, and tapping it forwards to the
 * fragment's onSubmit. Callers open the screen through startFurtherTaskActivity, which passes the
 * patient id and flow flag as extras and expects a result back. Touch dispatch hides the soft
 * keyboard when a press lands outside the focused EditText.
 */
package com.selvotec.android.prehospital.questionnaire;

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
 * 填写复诊复查提醒页面
 */
public class FurtherTaskActivity extends AbsPreBaseActivity {


    /**
     * Intent extra key under which startFurtherTaskActivity stores the patient id.
     */
    public static final String PATIENT_ID = "patientId";

    /**
     * Intent extra key for the boolean flow flag.
     */
    public static final String HAS_FLOW = "isHasFlow";

    /**
     * ARGB colour with full alpha, applied to the right-hand action bar text.
     */
    private static final int GRAY_COLOE = 0xffaaccee;

    private FurtherTaskFragment mFragment;


    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_further_notification_multi_task;
    }

    @Override
    protected void init() {
        // Must run before onActionBarRight, which calls mFragment.onSubmit().
        mFragment = (FurtherTaskFragment) getSupportFragmentManager().findFragmentById(R.id.pre_fragment_multi_task);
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
        return ACTION_BAR_LEFT;
    }

    public TextView mActionBarRightView = null;

    @Override
    protected Object getActionBarRightValue() {
        // Each call builds a new view, and the field keeps only the most recent one.
        mActionBarRightView = new TextView(this);
        mActionBarRightView.setTextColor(GRAY_COLOE);
        mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        mActionBarRightView.setText("发送");
        mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.padding_10);
        int paddingv = getResources().getDimensionPixelOffset(R.dimen.two);
        // Horizontal padding on the left only; equal top and bottom padding.
        mActionBarRightView.setPadding(padding, paddingv, 0, paddingv);
        return mActionBarRightView;
    }

    @Override
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
        // Submission is delegated to the fragment after the base class handles the click.
        mFragment.onSubmit();
    }

    private final String ACTION_BAR_TITLE = "复查复诊";
    private final String ACTION_BAR_LEFT = "取消";

    /**
     * The result comes back to the caller's onActivityResult under requestCode.
     */
    public static void startFurtherTaskActivity(Activity activity, String patientId, int requestCode, boolean isHasFlow) {
        Intent intent = new Intent(activity, FurtherTaskActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        intent.putExtra(HAS_FLOW, isHasFlow);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and every event still reaches super, so taps outside also
        // keep their normal effect.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev)) {
                if (((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
                    UtilLog.v("dispatchTouchEvent： hide soft key");
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only if the focused view is an EditText and the touch is outside its bounds; e.g. a
     * field at (100,200) sized 300x80 gives true for (50,250) and false for (150,250); edges count
     * as outside.
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        boolean isSoft = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1];
            if (!(event.getX() > left && event.getY() > top
                    && event.getX() < v.getWidth() + left && event.getY() < v.getHeight() + top)) {
                isSoft = true;// 点击EditText外部，关闭
            }
        }
        return isSoft;
    }

}
