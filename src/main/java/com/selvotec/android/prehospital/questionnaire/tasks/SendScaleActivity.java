/*
 * Hosts SendScaleFragment, which is found by id in the layout, and stores the patient and scale
 * values from the launching intent so the fragment can read them through getters. Two static
 * starters build that intent and open the screen for a result; the team variant adds three more
 * extras. The action-bar right button triggers the fragment's sendScaleNow, while the left button
 * and back both return RESULT_CANCELED. Touches outside a focused EditText hide the soft keyboard,
 * and activity results are passed on to the fragment.
 */
package com.selvotec.android.prehospital.questionnaire.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class SendScaleActivity extends AbsBaseActivity {

    private SendScaleFragment mFragment;
    private String mPatientId;
    private String mPatientName;
    private String mScaleId;
    private String mScaleName;
    private int mRequestCode;
    private String mScaleType;
    private String mScaleTplId;
    private String mGroupId;

    /**
     * The request code is written as an extra and also used for startActivityForResult, so
     * getRequestCode returns the same code the caller waits on. groupId is stored under the key
     * "groupIds", which is the key handleIntent reads.
     */
    public static void startSendScaleActivityForResult(Activity activity, int requestCode,
                                                       String patientId, String patientName, String scaleId, String scaleName, String scaleType, String scaleTplId, String groupId,
                                                       String caseId, String caseType, boolean isFromPlan) {

        Intent intent = new Intent(activity, SendScaleActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientName", patientName);
        intent.putExtra("scaleId", scaleId);
        intent.putExtra("scaleName", scaleName);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("scaleType", scaleType);
        intent.putExtra("scaleTplId", scaleTplId);
        intent.putExtra("groupIds", groupId);
        intent.putExtra("caseId", caseId);
        intent.putExtra("caseType", caseType);
        intent.putExtra("fromPlan", isFromPlan);
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * Writes the same extras as the method above, plus fromTeam, teamSourceId and flowSourceType.
     */
    public static void startSendScaleActivityForResultByTeam(Activity activity, int requestCode,
                                                             String patientId, String patientName, String scaleId, String scaleName, String scaleType, String scaleTplId, String groupId,
                                                             String caseId, String caseType, boolean isFromPlan, boolean isFromTeam, String teamSourceId, String mFlowSourceType) {

        Intent intent = new Intent(activity, SendScaleActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientName", patientName);
        intent.putExtra("scaleId", scaleId);
        intent.putExtra("scaleName", scaleName);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("scaleType", scaleType);
        intent.putExtra("scaleTplId", scaleTplId);
        intent.putExtra("groupIds", groupId);
        intent.putExtra("caseId", caseId);
        intent.putExtra("caseType", caseType);
        intent.putExtra("fromPlan", isFromPlan);
        intent.putExtra("fromTeam", isFromTeam);
        intent.putExtra("teamSourceId", teamSourceId);
        intent.putExtra("flowSourceType", mFlowSourceType);
        activity.startActivityForResult(intent, requestCode);

    }


    @Override
    protected void init() {
        UtilLog.d("init--------");
        // The intent is read before the fragment lookup, so the getters already hold their values
        // once init has run.
        handleIntent();
        mFragment = (SendScaleFragment) getSupportFragmentManager().findFragmentById(R.id.pre_diaochalist);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        mPatientId = intent.getStringExtra("patientId");
        mPatientName = intent.getStringExtra("patientName");
        mScaleId = intent.getStringExtra("scaleId");
        mScaleName = intent.getStringExtra("scaleName");
        // Falls back to 0 when the extra is missing.
        mRequestCode = intent.getIntExtra("requestCode", 0);
        mScaleType = intent.getStringExtra("scaleType");
        mScaleTplId = intent.getStringExtra("scaleTplId");
        mGroupId = intent.getStringExtra("groupIds");
    }

    public String getPatientId() {
        return mPatientId;
    }

    public String getPatientName() {
        return mPatientName;
    }

    public String getScaleId() {
        return mScaleId;
    }


    public int getRequestCode() {
        return mRequestCode;
    }

    public String getScaleType() {
        return mScaleType;
    }

    public String getScaleTplId() {
        return mScaleTplId;

    }

    public String getScaleName() {
        return mScaleName;
    }

    public String getGroupId() {
        return mGroupId;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_send_scale;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.title_send_scale);
    }

    @Override
    protected void onActionBarLeft(View view) {
        // Both this left button and onBackPressed report RESULT_CANCELED before finishing, so the
        // caller can tell a cancel from a send.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected Object getActionBarRightValue() {
        // Inflated with no parent, so the returned view is the custom right-hand action-bar item.
        return LayoutInflater.from(getContext()).inflate(R.layout.send_scale_right, null);
    }

    @Override
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
        // Uses the fragment found in init, so init must have run before the button can be handled.
        mFragment.sendScaleNow();
    }




    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }


    /**
     * 触摸屏幕时强制隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so each tap is tested once. The event is still passed to
        // super on every path.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // If the input method is not active, the keyboard is left alone and the touch is
                // dispatched normally.
                if (!imm.isActive()) return super.dispatchTouchEvent(ev);

                UtilLog.v("dispatchTouchEvent： hide soft key");


                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏键盘的准则
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window rectangle. The bounds are strict, so a touch exactly on an edge counts as
        // outside. For example, with left = 100 and width = 200, x = 150 keeps the keyboard, while
        // x = 100 or x = 300 hides it.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1];
            return !(event.getX() > left && event.getY() > top && event.getX() < (
                    left + v.getWidth()) && event.getY() < (
                    top + v.getHeight()));
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UtilLog.i("OnActivityResult");
        // The fragment is looked up again by id rather than through mFragment, and it receives the
        // result before the base class does.
        SendScaleFragment fragment = (SendScaleFragment) getSupportFragmentManager().findFragmentById(R.id.pre_diaochalist);
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
