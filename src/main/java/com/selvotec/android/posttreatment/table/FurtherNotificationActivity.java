/*
 * Screen for a follow-up reminder for one patient, either a re-examination or a return visit. The
 * starter stores the course type both in the static type field and in the intent, along with the
 * patient id and name, and init reads them back. The title uses the return-visit string only for
 * ACTIVITY_FURTHER_CONSULTATION. Touching outside a focused EditText hides the soft keyboard. The
 * help icon on the right of the action bar opens the follow-up help guide in ScaleWebActivity.
 */
package com.selvotec.android.posttreatment.table;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.Constans;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;

/**
 * 复诊随访提醒界面
 */
public class FurtherNotificationActivity extends AbsDoctorActivity {

    private static final String TYPE = "type";
    public static final int ACTIVITY_FURTHER_CHECK = 0x100; // 复查
    public static final int ACTIVITY_FURTHER_CONSULTATION = 0x200;// 复诊
    /**
     * Static, so the value is shared by every instance. It is set by the starter before the
     * activity exists and set again from the intent in handleIntent.
     */
    public static int type;
    public String patientId;
    public String patientName;

    public static void startFurtherNotificationActivityForResult(Activity context, int requestCode, String patientId, String patientName, int courseType) {
        Intent intent = new Intent(context, FurtherNotificationActivity.class);
        FurtherNotificationActivity.type = courseType;
        intent.putExtra(TYPE, courseType);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientName", patientName);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_further_notification;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {

        // Any type other than consultation, including the default of 1, gets the re-examination
        // title.
        return type == ACTIVITY_FURTHER_CONSULTATION ? getResources().getString(R.string.title_further_consultation) : getResources()
                .getString(R.string.title_further_check);
    }

    @Override
    protected void init() {
        handleIntent();

    }

    private void handleIntent() {

        Intent intent = getIntent();
        // A missing extra gives 1, which matches neither constant.
        type = intent.getIntExtra(TYPE, 1);
        patientId = intent.getStringExtra("patientId");
        patientName = intent.getStringExtra("patientName");
        getActionBarTitle();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Acts only on finger-down. The event is always passed on afterwards, so the touch still
        // reaches its view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideSoftInput(view, event)) {
                if (((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).isActive()) {
                    UtilLog.v("dispatchTouchEvent： hide soft key");
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        boolean shouldHide = false;
        // Only a focused EditText can trigger hiding. Other views, or no focus at all, give false.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            // 点击位置在输入框外时隐藏软键盘
            if (!(event.getX() > left && event.getY() > top && event.getX() < right && event.getY() < bottom)) {
                shouldHide = true;
            }
        }
        return shouldHide;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onActionBarRight(View v) {
        super.onActionBarRight(v);
        // Opens the follow-up help-guide page on the server's base URL.
        String url = Constans.BASE_URL + "transmit/doctorapi/showhelpguide?helptype=followup";
        ScaleWebActivity.startActivity(FurtherNotificationActivity.this, url, true, 0);
    }

    @Override
    protected Object getActionBarRightValue() {
        // The help icon's drawable id is the right action-bar item, and tapping it calls
        // onActionBarRight.
        return R.drawable.ptt_icon_help_blue;
    }

}
