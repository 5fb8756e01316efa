/*
 * Lets the user pick a start date and an end date, and returns both to the caller as millisecond
 * extras. A caller launches it through the static startActivityForResult with two millisecond
 * values. init seeds both DatePickers from those values, limits both pickers to the span from the
 * first day of last year to the last day of this year, and keeps six year/month/day fields in step
 * through change listeners. doConfirm rebuilds two times from those fields. It rejects a start
 * later than the end with a toast; otherwise it sets RESULT_OK with both values and finishes,
 * while the cancel button, the top view and Back all end with RESULT_CANCELED.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateFilterActivity extends Activity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * The same extra key carries the incoming start time and the returned one, so callers read the
     * result with this constant.
     */
    public static final String KEY_START_MILLI_SECOND = "start_milli_second";
    public static final String KEY_END_MILLI_SECOND = "end_milli_second";

    private Button mBtnConfirm;
    private Button mBtnCancel;
    private DatePicker mStartPicker;
    private DatePicker mEndPicker;
    private LinearLayout mTopView;

    /**
     * Start date as last reported by the start picker, with a zero-based month as in Calendar;
     * doConfirm reads these three fields instead of querying the picker.
     */
    private int mStartYear = 0;
    private int mStartMonth = 0;
    private int mStartDay = 0;

    /**
     * End date fields, kept up to date by the end picker's listener in the same way as the start
     * fields.
     */
    private int mEndYear = 0;
    private int mEndMonth = 0;
    private int mEndDay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        // 权限检查
        if (!PermissionCheckUtil.checkNecessaryPermissions(this)) {
            PermissionUtil.getInstance().clearFragmentManagerInsideFragments(this);
            finish();
            MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
        } else {
            setContentView(R.layout.activity_layout_date_filter);
            init();
            MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
        }

    }

    /**
     * Must run after setContentView, because every findViewById here reads the date filter layout;
     * it binds the two buttons and the top view to onClick, then seeds both pickers and sets their
     * bounds.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void init() {
        mBtnConfirm = (Button) findViewById(R.id.confirm);
        mBtnCancel = (Button) findViewById(R.id.cancel);

        mTopView = (LinearLayout) findViewById(R.id.top_view);

        mStartPicker = (DatePicker) findViewById(R.id.start_date_picker);
        mEndPicker = (DatePicker) findViewById(R.id.end_date_picker);

        mStartPicker.setDescendantFocusability(0x00060000);
        mEndPicker.setDescendantFocusability(0x00060000);

        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mTopView.setOnClickListener(this);

        Intent intent = getIntent();
        long startMilliSeconds = intent.getLongExtra(KEY_START_MILLI_SECOND, -1);
        // Only a value of exactly 0 is replaced by the current time; any other value goes to the
        // calendar unchanged.
        if (startMilliSeconds == 0) {
            startMilliSeconds = System.currentTimeMillis();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startMilliSeconds);
        mStartYear = calendar.get(Calendar.YEAR);
        mStartMonth = calendar.get(Calendar.MONTH);
        mStartDay = calendar.get(Calendar.DAY_OF_MONTH);

        // The listener copies each change into the start fields, so they always match what the
        // user last picked.
        mStartPicker.init(mStartYear, mStartMonth, mStartDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                list.add(Integer.valueOf(year));
                list.add(Integer.valueOf(monthOfYear));
                list.add(Integer.valueOf(dayOfMonth));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/DateFilterActivity$1", "onDateChanged",
                        "onDateChanged(Landroid/widget/DatePicker;III)V");
                mStartYear = year;
                mStartMonth = monthOfYear;
                mStartDay = dayOfMonth;
            }
        });

        long endMilliSeconds = intent.getLongExtra(KEY_END_MILLI_SECOND, -1);
        // Same rule as for the start time: 0 means now.
        if (endMilliSeconds == 0) {
            endMilliSeconds = System.currentTimeMillis();
        }
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endMilliSeconds);
        mEndYear = calendar.get(Calendar.YEAR);
        mEndMonth = calendar.get(Calendar.MONTH);
        mEndDay = calendar.get(Calendar.DAY_OF_MONTH);

        mEndPicker.init(mEndYear, mEndMonth, mEndDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                list.add(Integer.valueOf(year));
                list.add(Integer.valueOf(monthOfYear));
                list.add(Integer.valueOf(dayOfMonth));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/DateFilterActivity$2", "onDateChanged",
                        "onDateChanged(Landroid/widget/DatePicker;III)V");
                mEndYear = year;
                mEndMonth = monthOfYear;
                mEndDay = dayOfMonth;
            }
        });

        // Both calendars keep the current time of day; only their date parts are changed below,
        // and both pickers share these bounds.
        Calendar maxCalendar = Calendar.getInstance();
        Calendar minCalendar = Calendar.getInstance();
        int year = maxCalendar.get(Calendar.YEAR);

        // Calendar months are zero-based, so 11 and 0 give the last day of this year and the first
        // day of last year; in year Y the pickers allow dates from Jan 1 of Y-1 to Dec 31 of Y.
        maxCalendar.set(year, 11, 31);
        minCalendar.set(year - 1, 0, 1);

        mStartPicker.setMaxDate(maxCalendar.getTimeInMillis());
        mStartPicker.setMinDate(minCalendar.getTimeInMillis());

        mEndPicker.setMaxDate(maxCalendar.getTimeInMillis());
        mEndPicker.setMinDate(minCalendar.getTimeInMillis());
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/DateFilterActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        // The top view acts like the cancel button, so a tap there closes the screen without
        // returning dates.
        switch (v.getId()) {
            case R.id.confirm:
                doConfirm();
                break;
            case R.id.cancel:
                doCancel();
                break;
            case R.id.top_view:
                doCancel();
                break;
        }
    }

    /**
     * Turns the stored fields into two times and returns them only when the start is not after the
     * end.
     */
    private void doConfirm() {
        UtilLog.e("确定");
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance carries the current time of day, and set(year, month, day) leaves
        // the hour, minute and second as they are, so both times share almost the same clock time
        // and the comparison turns on the date.
        calendar.set(mStartYear, mStartMonth, mStartDay);
        long startTime = calendar.getTimeInMillis();

        calendar = Calendar.getInstance();
        calendar.set(mEndYear, mEndMonth, mEndDay);
        long endTime = calendar.getTimeInMillis();

        // Equal dates pass, so a one-day range is allowed; a start after the end keeps the screen
        // open and shows a toast.
        if (startTime > endTime) {
            ToastUtil.longShow("结束时间不能小于开始时间");
        } else {
            Intent intent = new Intent();
            // Integer division drops the millisecond part; for example, 123456 becomes 123000.
            intent.putExtra(KEY_START_MILLI_SECOND, startTime / 1000 * 1000);
            intent.putExtra(KEY_END_MILLI_SECOND, endTime / 1000 * 1000);
            setResult(Activity.RESULT_OK, intent);
            finish();
            // Passing 0 as the enter animation leaves only out_to_down to play as the screen
            // closes.
            overridePendingTransition(0, R.anim.out_to_down);
        }

    }

    /**
     * Shared by the cancel button, the top view and Back; RESULT_CANCELED carries no extras, so
     * the caller keeps its previous range.
     */
    private void doCancel() {
        UtilLog.e("取消");
        setResult(Activity.RESULT_CANCELED);
        finish();
        overridePendingTransition(0, R.anim.out_to_down);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        doCancel();
    }


    /**
     * Launches the filter with the current range; the caller's onActivityResult with reqCode gets
     * RESULT_OK and both keys from doConfirm, or RESULT_CANCELED.
     */
    public static void startActivityForResult(Activity activity, long startMilliSeconds, long endMilliSeconds, int reqCode) {
        Intent intent = new Intent(activity, DateFilterActivity.class);
        intent.putExtra(KEY_START_MILLI_SECOND, startMilliSeconds);
        intent.putExtra(KEY_END_MILLI_SECOND, endMilliSeconds);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * After the framework handling, the permission results are passed to PermissionUtil together
     * with this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        UtilLog.i("onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * onStart and onStop only wrap the superclass call with MobileDispatcher enter and insert
     * calls, the same pattern onCreate uses.
     */
    @Override public void onStart() {MobileDispatcher.enterActivityLifeCycleMethod(this, "onStart");super.onStart();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");}

    @Override public void onStop() {MobileDispatcher.enterActivityLifeCycleMethod(this, "onStop");super.onStop();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");}



}
