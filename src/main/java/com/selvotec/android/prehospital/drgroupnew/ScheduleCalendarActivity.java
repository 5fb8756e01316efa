/*
 * Reminder calendar screen whose layout holds a ScheduleCalendarFragment. The action bar's plus
 * icon opens RemindCalendarActivity to add a reminder. Any result coming back makes the fragment
 * reload the week it currently shows. On pause it calls ShareData.saveEventRemindFirst.
 */
package com.selvotec.android.prehospital.drgroupnew;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class ScheduleCalendarActivity extends AbsPreBaseActivity {

    /**
     * Request code used when opening the add-reminder screen.
     */
    public static final int REQUEST_REMIND_ADD_NEW = 0x66;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_schedule_calendar;
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "事项提醒";
    }

    @Override
    protected Object getActionBarRightValue() {
        return R.drawable.ptt_title_right_plus;
    }

    @Override
    protected void onActionBarRight(View view) {
        // Passes -1L for both long arguments, with the add request code.
        RemindCalendarActivity.startActivityForResult(ScheduleCalendarActivity.this, -1L, -1L, REQUEST_REMIND_ADD_NEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request and result code, cancel included. The fragment is looked up by
        // its layout id and must be present, because it is used without a null check.
        ScheduleCalendarFragment fragment = (ScheduleCalendarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_schedule_calendar);
        fragment.updateCalendarMap(fragment.mCurrentWeek);
    }

    public static void startScheduleCalendarActivity(Activity context) {
        Intent intent = new Intent(context, ScheduleCalendarActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        // super.onPause runs first, then the ShareData save.
        super.onPause();
        ShareData.saveEventRemindFirst(ScheduleCalendarActivity.this);
    }
}
