/*
 * Lets the user pick how long before an event a reminder fires. A caller opens the screen through
 * one of the two static starters, passing the current choice in seconds as an int extra. init
 * marks that choice with its check image. A tap on any option returns the picked number of seconds
 * as a string under the same key and closes the screen.
 */
package com.selvotec.android.prehospital.drgroupnew;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseRemindTimeActivity extends AbsPreBaseActivity implements View.OnClickListener {

    /**
     * One key carries both directions: an int in the starting intent and a decimal string in the
     * result intent. Readers must therefore use getIntExtra and getStringExtra respectively.
     */
    public static final String EXTRA_KEY = "remind_time";
    private TextView mNotRemind;
    private TextView mHappenTime;
    private TextView mFiveMinuteAdvance;
    private TextView mThirtyMinuteAdvance;
    private TextView mOneHourAdvance;
    private TextView mOneDayAdvance;
    private ImageView mNotRemindPic;
    private ImageView mHappenTimePic;
    private ImageView mFiveMinuteAdvancePic;
    private ImageView mThirtyMinuteAdvancePic;
    private ImageView mOneHourAdvancePic;
    private ImageView mOneDayAdvancePic;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_choose_remind_time;
    }

    @Override
    protected void init() {
        mNotRemind = (TextView) findViewById(R.id.not_remind);
        mHappenTime = (TextView) findViewById(R.id.happen_time);
        mFiveMinuteAdvance = (TextView) findViewById(R.id.five_minute_advance);
        mThirtyMinuteAdvance = (TextView) findViewById(R.id.thirty_minute_advance);
        mOneHourAdvance = (TextView) findViewById(R.id.one_hour_advance);
        mOneDayAdvance = (TextView) findViewById(R.id.one_day_advance);

        mNotRemindPic = (ImageView) findViewById(R.id.not_remind_pic);
        mHappenTimePic = (ImageView) findViewById(R.id.happen_time_pic);
        mFiveMinuteAdvancePic = (ImageView) findViewById(R.id.five_minute_advance_pic);
        mThirtyMinuteAdvancePic = (ImageView) findViewById(R.id.thirty_minute_advance_pic);
        mOneHourAdvancePic = (ImageView) findViewById(R.id.one_hour_advance_pic);
        mOneDayAdvancePic = (ImageView) findViewById(R.id.one_day_advance_pic);

        mNotRemind.setOnClickListener(this);
        mHappenTime.setOnClickListener(this);
        mFiveMinuteAdvance.setOnClickListener(this);
        mThirtyMinuteAdvance.setOnClickListener(this);
        mOneHourAdvance.setOnClickListener(this);
        mOneDayAdvance.setOnClickListener(this);

        initRightPic();
    }

    private void initRightPic() {
        // A missing extra reads as -1, the no-reminder option, so a plain start marks that row.
        int currentRemindTime = getIntent().getIntExtra(EXTRA_KEY, -1);
        // Values are seconds: 300 is five minutes, 1800 thirty minutes, 3600 one hour and 24 *
        // 3600 = 86400 one day. Any other value leaves every check image as the layout set it.
        switch (currentRemindTime) {
            case -1:
                mNotRemindPic.setVisibility(View.VISIBLE);
                break;
            case 0:
                mHappenTimePic.setVisibility(View.VISIBLE);
                break;
            case 300:
                mFiveMinuteAdvancePic.setVisibility(View.VISIBLE);
                break;
            case 1800:
                mThirtyMinuteAdvancePic.setVisibility(View.VISIBLE);
                break;
            case 3600:
                mOneHourAdvancePic.setVisibility(View.VISIBLE);
                break;
            case 24 * 3600:
                mOneDayAdvancePic.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "提醒设置";
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroupnew/ChooseRemindTimeActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        // Seconds before the event, with -1 meaning no reminder. An id outside the six cases keeps
        // 0, the at-event-time value.
        long times=0;
        switch (v.getId()) {
            case R.id.not_remind:
                times=-1;
                break;
            case R.id.happen_time:
                times=0;
                break;
            case R.id.five_minute_advance:
                times=5*60;
                break;
            case R.id.thirty_minute_advance:
                times=30*60;
                break;
            case R.id.one_hour_advance:
                times=60*60;
                break;
            case R.id.one_day_advance:
                times=60*60*24;
                break;
        }
        Intent i=new Intent();
        // For example, tapping the thirty-minute row gives 30*60 = 1800 and the result extra
        // "1800"; not-remind gives "-1".
        i.putExtra(EXTRA_KEY,String.valueOf(times));
        setResult(RESULT_OK,i);
        finish();
    }

    /**
     * The calling activity's onActivityResult receives RESULT_OK with the string extra under
     * requestCode.
     */
    public static void startActivityForResult(Activity context,int currentRemindTime, int requestCode){
        Intent i=new Intent(context,ChooseRemindTimeActivity.class);
        i.putExtra(EXTRA_KEY,currentRemindTime);
        context.startActivityForResult(i,requestCode);
    }
    public static void startActivityForResultFormFrament(Fragment context,int currentRemindTime, int requestCode){
        Intent i=new Intent(context.getActivity(),ChooseRemindTimeActivity.class);
        i.putExtra(EXTRA_KEY,currentRemindTime);
        // Started through the host activity's startActivityFromFragment, so the result goes to the
        // given fragment's onActivityResult. The fragment must be attached, since getActivity is
        // dereferenced here.
        context.getActivity().startActivityFromFragment(context,i,requestCode);
    }
}
