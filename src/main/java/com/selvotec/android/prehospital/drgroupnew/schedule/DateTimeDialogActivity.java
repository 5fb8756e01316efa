/*
 * A picker screen that returns a chosen date, time or both to the caller. Callers start it through
 * the static helpers with an initial instant in milliseconds and a type flag; init seeds the
 * DatePicker and TimePicker from that instant and hides whichever picker the type excludes. The
 * listeners copy user changes into the m-fields once isInited is set, and the OK button packs
 * those fields and the matching milliseconds into the result Intent; cancel and back report
 * RESULT_CANCELED. Without the necessary permissions the screen closes in onCreate before any
 * layout is set. Lifecycle methods and listeners report to MobileDispatcher.
 */
package com.selvotec.android.prehospital.drgroupnew.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.Calendar;

public class DateTimeDialogActivity extends Activity implements View.OnClickListener, DatePicker.OnDateChangedListener,
        TimePicker.OnTimeChangedListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Keys of the result extras; KEY_MILLI_SECOND also carries the initial instant into the
     * screen.
     */
    public static final String KEY_YEAR = "year";
    public static final String KEY_MONTH = "month";
    public static final String KEY_DAY = "day";
    public static final String KEY_HOUR = "hour";
    public static final String KEY_MINUTE = "minute";
    public static final String KEY_MILLI_SECOND = "milli_second";

    /**
     * Values of the KEY_TYPE extra that choose which pickers show; KEY_DATE_TIME shows both and is
     * the default when the extra is missing.
     */
    private static final String KEY_TYPE = "type";
    private static final int KEY_DATE = 1;
    private static final int KEY_TIME = 2;
    private static final int KEY_DATE_TIME = 3;

    private DatePicker mDatePicker = null;
    private TimePicker mTimePicker = null;
    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;
    private int mHour = 0;
    private int mMinute = 0;
    /**
     * Set at the end of init. Listener callbacks fired while the pickers are being set up are
     * ignored, so the fields keep the values read from the initial instant.
     */
    private boolean isInited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        boolean isAllow = PermissionCheckUtil.checkNecessaryPermissions(this);
        // The activity finishes here without a layout, so init and the pickers are never set up.
        if (!isAllow) {
            PermissionUtil.getInstance().clearFragmentManagerInsideFragments(this);
            this.finish();
            MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
            return;
        }
        setContentView(R.layout.pre_activity_date_time_dialog);
        init();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
    }

    protected void init() {
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        Intent intent = getIntent();
        int type = intent.getIntExtra(KEY_TYPE, KEY_DATE_TIME);
        // Without the extra, the default -1 puts the pickers one millisecond before the epoch in
        // the default time zone.
        long milliSecond = intent.getLongExtra(KEY_MILLI_SECOND, -1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSecond);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mMinute = calendar.get(Calendar.MINUTE);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mDatePicker = (DatePicker) findViewById(R.id.date);
        mDatePicker.init(mYear, mMonth, mDay, this);

        // KEY_TIME hides the date picker and KEY_DATE hides the time picker; a value outside the
        // three constants hides both.
        if (type != KEY_DATE && type != KEY_DATE_TIME) {
            mDatePicker.setVisibility(View.GONE);
        }

        mTimePicker = (TimePicker) findViewById(com.selvotec.media.R.id.time);
        // The listener is attached before setCurrentHour and setCurrentMinute, so any callbacks
        // they trigger arrive while isInited is still false.
        mTimePicker.setOnTimeChangedListener(this);
        mTimePicker.setIs24HourView(true);
        mTimePicker.setCurrentHour(mHour);
        mTimePicker.setCurrentMinute(mMinute);

        if (type != KEY_TIME && type != KEY_DATE_TIME) {
            mTimePicker.setVisibility(View.GONE);
        }

        isInited = true;
    }

    public static void startActivityForResult(Activity activity, long milliSecond, int requestCode) {
        startActivityForResult(activity, milliSecond, requestCode, true, true);
    }

    /**
     * With both flags false no type extra is put, so init falls back to KEY_DATE_TIME and shows
     * both pickers.
     */
    public static void startActivityForResult(Activity activity, long milliSecond, int requestCode, boolean hasDate,
                                              boolean hasTime) {
        Intent intent = new Intent(activity, DateTimeDialogActivity.class);

        if (hasDate && hasTime) {
            intent.putExtra(KEY_TYPE, KEY_DATE_TIME);
        } else if (hasDate) {
            intent.putExtra(KEY_TYPE, KEY_DATE);
        } else if (hasTime) {
            intent.putExtra(KEY_TYPE, KEY_TIME);
        }
        intent.putExtra(KEY_MILLI_SECOND, milliSecond);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the same Intent as startActivityForResult but starts it through the hosting activity
     * on the fragment's behalf, so the result is routed to that fragment.
     */
    public static void startActivityForResultFormFragment(Fragment fragment, long milliSecond, int requestCode, boolean hasDate, boolean hasTime) {
        Intent intent = new Intent(fragment.getActivity(), DateTimeDialogActivity.class);
        if (hasDate && hasTime) {
            intent.putExtra(KEY_TYPE, KEY_DATE_TIME);
        } else if (hasDate) {
            intent.putExtra(KEY_TYPE, KEY_DATE);
        } else if (hasTime) {
            intent.putExtra(KEY_TYPE, KEY_TIME);
        }
        intent.putExtra(KEY_MILLI_SECOND, milliSecond);
        fragment.getActivity().startActivityFromFragment(fragment, intent, requestCode);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        if (isInited) {
            mMinute = minute;
            mHour = hourOfDay;
        }
    }

    @Override
    public void onClick(View v) {
        MobileDispatcher.monitorListener(new ArrayList<Object>() {
            {
                add(v);

            }
        }, "com/selvotec/android/prehospital/drgroupnew/schedule/DateTimeDialogActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.ok:
                result();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        MobileDispatcher.monitorListener(new ArrayList<Object>() {
            {
                add(view);

                add(year);

                add(monthOfYear);

                add(dayOfMonth);
            }
        }, "com/selvotec/android/prehospital/drgroupnew/schedule/DateTimeDialogActivity", "onDateChanged",
                "onDateChanged(Landroid/widget/DatePicker;III)V");
        if (isInited) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
        }
    }

    /**
     * Month is zero-based as in Calendar, and fields of a hidden picker keep the initial instant's
     * values. set keeps the current milliseconds, so dividing and then multiplying by 1000 clears
     * them: 10:30:00.457 becomes 10:30:00.000.
     */
    private void result() {
        Intent data = new Intent();
        data.putExtra(KEY_YEAR, mYear);
        data.putExtra(KEY_MONTH, mMonth);
        data.putExtra(KEY_DAY, mDay);
        data.putExtra(KEY_HOUR, mHour);
        data.putExtra(KEY_MINUTE, mMinute);

        Calendar calendar = Calendar.getInstance();
        calendar.set(mYear, mMonth, mDay, mHour, mMinute, 0);
        long milliSecond = calendar.getTimeInMillis() / 1000L * 1000L;
        data.putExtra(KEY_MILLI_SECOND, milliSecond);

        setResult(RESULT_OK, data);
        finish();
    }

    // ========================< 6.0权限 start >====================================

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the grant results to the shared PermissionUtil together with this activity.
        UtilLog.i("onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // ========================< 6.0权限 end >====================================


    @Override
    public void onStart() {
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStart");
        super.onStart();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
    }

    @Override
    public void onStop() {
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStop");
        super.onStop();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
    }


}
