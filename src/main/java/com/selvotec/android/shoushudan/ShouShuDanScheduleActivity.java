/*
 * Collects a patient visit time and a visit address for a surgery order and sends them to the
 * server. startActivity passes the surgery id and an optional default time in epoch seconds as
 * extras. Tapping the time label opens a date picker seeded from that default. A confirmed time
 * that is not in the past is shown in the label and kept in mTime as an epoch-seconds string.
 * Submit checks that both inputs are filled, posts them, and on success shows a dialog whose
 * button closes the activity.
 */
package com.selvotec.android.shoushudan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.telconsult.widget.EditTextPlus;
import com.selvotec.android.consultationonline.view.DateSelectDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.shoushudan.entity.SurgerySubmitEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShouShuDanScheduleActivity extends BaseActivity {
    @InjectView(R.id.edt_text_input)
    EditTextPlus editTextPlus;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    DateSelectDialog dateSelectDialog;
    private Dialog loadingDialog;
    /**
     * Epoch-seconds string built by getTime; it is set only together with the label text in a
     * confirmed pick, and is sent as clinicTime on submit.
     */
    private String mTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoushudan_schedule;
    }

    @Override
    protected void onViewCreated(View v) {
        ButterKnife.inject(this, v);
        // Created once here and shown or dismissed around the submit request.
        loadingDialog = DialogUtils.getProgressDialog(this, " ");

        editTextPlus.setHint("如：北京医院门诊楼三楼妇科1202室…");
        editTextPlus.setMinLines(6);
        editTextPlus.setMaxAlertLength(100);
        editTextPlus.initVoiceInput(this);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("发送就诊安排");
    }

    /**
     * defaultTime4Str is read back in setTimeClick as epoch seconds; a null or non-numeric value
     * makes the picker start at the current time.
     */
    public static void startActivity(Activity context, String surgeryId, String defaultTime4Str) {
        Intent intent = new Intent();
        intent.setClass(context, ShouShuDanScheduleActivity.class);
        intent.putExtra("surgeryId", surgeryId);
        intent.putExtra("defaultTime4Str", defaultTime4Str);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_time)
    public void setTimeClick() {
        Calendar c = Calendar.getInstance();
        Bundle bundle = new Bundle();
        // The default seconds value becomes a formatted string with year, month, day, hour and
        // minute markers, which the getters below split apart; an empty or null result makes each
        // getter fall back to the matching field of c.
        String timeString = getStrTime(getIntent().getStringExtra("defaultTime4Str"));
        bundle.putInt("firstYear", c.get(Calendar.YEAR));
        // The picker offers this year and next year only.
        bundle.putInt("lastYear", c.get(Calendar.YEAR) + 1);
        bundle.putInt("year_span", 2);
        bundle.putInt("currentYear", getYear(timeString, c));
        bundle.putInt("currentMonth", getMonth(timeString, c));
        bundle.putInt("currentDay", getDay(timeString, c));
        bundle.putInt("currentHour", getHour(timeString, c));
        bundle.putInt("currentMinute", getMinute(timeString, c));

        bundle.putString("title", "设定时间");
        bundle.putString("content", "安排患者就诊时间");
        dateSelectDialog = new DateSelectDialog();
        dateSelectDialog.setArguments(bundle);
        dateSelectDialog.setCanToNext(false);
        dateSelectDialog.setConfirmClickListener(new DateSelectDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String year, String month, String day, String hour, String minute) {
                // The picker reports a 1-based month, while Calendar months are 0-based, so one is
                // subtracted before the check.
                boolean timeValid = checkTime(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day),
                        Integer.parseInt(hour), Integer.valueOf(minute));
                if (!timeValid) {
                    ToastUtil.shortShow("设定时间有误，请您检查");
                } else {
                    // A zero minute is shown as "00"; other minutes keep the picker's text as
                    // given, so the label reads like year-month-day hour:minute, for example 5-3
                    // 9:00 after the year.
                    if (TextUtils.equals("0", minute)) {
                        minute = "00";
                    }
                    tvTime.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                    // The same parts are rebuilt into the marker format that getTime parses,
                    // turning the pick into epoch seconds.
                    mTime = getTime((year + "年" + month + "月" + day + "日" + hour + "时" + minute + "分"));
                    dateSelectDialog.dismiss();
                }

            }
        });
        dateSelectDialog.show(getSupportFragmentManager(), "dateSelectDialog");
    }

    /**
     * Multiplies the seconds by 1000 for Date and formats with unit markers; a value that is not a
     * number is logged and yields null, which the getters treat like empty.
     */
    public String getStrTime(String cc_time) {
        if (TextUtils.isEmpty(cc_time)) {
            return "";
        }
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        try {
            long lcc_time = Long.valueOf(cc_time);
            re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        } catch (Exception e) {
            UtilLog.e("bx", e.toString());
        }
        return re_StrTime;
    }

    /**
     * Reads the digits before the year marker; a value that is not a number falls back to the
     * current year.
     */
    private int getYear(String dateStr, Calendar c) {
        if (TextUtils.isEmpty(dateStr)) {
            return c.get(Calendar.YEAR);
        }
        int year;
        try {
            year = Integer.valueOf(dateStr.substring(0, dateStr.indexOf("年")));
        } catch (NumberFormatException e) {
            year = c.get(Calendar.YEAR);
        }
        return year;
    }

    /**
     * Reads the digits between the year and month markers, giving a 1-based month like the picker
     * expects.
     */
    private int getMonth(String dateStr, Calendar c) {
        if (TextUtils.isEmpty(dateStr)) {
            return c.get(Calendar.MONTH) + 1;
        }
        int month;
        try {
            month = Integer.valueOf(dateStr.substring(dateStr.indexOf("年") + 1, dateStr.indexOf("月")));
        } catch (NumberFormatException e) {
            month = c.get(Calendar.MONTH) + 1;
        }
        return month;
    }

    private int getDay(String dateStr, Calendar c) {
        if (TextUtils.isEmpty(dateStr)) {
            return c.get(Calendar.DATE);
        }
        int day;
        try {
            day = Integer.valueOf(dateStr.substring(dateStr.indexOf("月") + 1, dateStr.indexOf("日")));
        } catch (NumberFormatException e) {
            day = c.get(Calendar.DATE);
        }
        return day;
    }

    private int getMinute(String dateStr, Calendar c) {
        if (TextUtils.isEmpty(dateStr)) {
            return c.get(Calendar.MINUTE);
        }
        int minute;
        try {
            minute = Integer.valueOf(dateStr.substring(dateStr.indexOf("时") + 1, dateStr.indexOf("分")));
        } catch (NumberFormatException e) {
            minute = c.get(Calendar.MINUTE);
        }
        return minute;
    }

    /**
     * Reads the digits between the day and hour markers in 24-hour form.
     */
    private int getHour(String dateStr, Calendar c) {
        if (TextUtils.isEmpty(dateStr)) {
            return c.get(Calendar.HOUR_OF_DAY);
        }
        int hour;
        try {
            hour = Integer.valueOf(dateStr.substring(dateStr.indexOf("日") + 1, dateStr.indexOf("时")));
        } catch (NumberFormatException e) {
            hour = c.get(Calendar.HOUR_OF_DAY);
        }
        return hour;
    }

    /**
     * Parses the marker string in the device time zone and keeps the first ten digits of the
     * millisecond value, which drops the last three for present-day times, for example
     * 1700000000123 becomes "1700000000". A string that does not parse returns null.
     */
    public static String getTime(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        Date d;
        try {
            d = sdf.parse(user_time);
            long millis = d.getTime();
            re_time = String.valueOf(millis).substring(0, 10);
        } catch (ParseException e) {
        }
        return re_time;
    }

    /**
     * Uses the shared calendar, cleared first so seconds and milliseconds are zero, and accepts
     * any time at or after the current minute.
     */
    private boolean checkTime(int year, int monthOfYear, int dayOfMonth, int hour, int minute) {
        getCalendar().clear();
        getCalendar().set(year, monthOfYear, dayOfMonth, hour, minute);
        long time = getCalendar().getTimeInMillis();
        return time >= getEffectTimeLong();
    }

    /**
     * Truncates the current time to the start of its minute, so a pick equal to the current minute
     * passes checkTime even though some seconds have already gone by.
     */
    public long getEffectTimeLong() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * Lazily created and reused by checkTime for each confirm.
     */
    private Calendar mCalendar;

    private Calendar getCalendar() {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        return mCalendar;
    }

    @OnClick(R.id.btn_submit)
    public void setSubmitClick() {

        // Drops repeated taps so one request is not sent twice.
        if (ClickUtil.isFastClick())
            return;

        // A blank label means no time was confirmed yet, which also means mTime was never set.
        if (tvTime.getText().toString().trim().length() == 0 || editTextPlus.getText().toString().trim().length() == 0) {
            ToastUtil.longShow("请填写完整信息");
            return;
        }

        loadingDialog.show();
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorsurgery_sendClinicSchedule");
        builder.clazz(SurgerySubmitEntity.class);
        builder.put("userId", "" + User.getInstance().getUserId());
        // Sends the seconds string from getTime, not the label text.
        builder.put("clinicTime", mTime);
        builder.put("clinicAddr", editTextPlus.getText().toString());
        builder.put("surgeryId", getIntent().getStringExtra("surgeryId"));

        builder.callback(new RequestCallbackV2<SurgerySubmitEntity>() {
            @Override
            public void onSuccess(long l, BaseRequest baseRequest, final SurgerySubmitEntity surgerySubmitEntity) {
                // The loading dialog is dismissed on both callbacks before any other feedback is
                // shown.
                loadingDialog.dismiss();
                final GeneralDialog dialog = new GeneralDialog(ShouShuDanScheduleActivity.this).builder();
                dialog.setTitle("发送成功");
                dialog.setMsg("就诊安排已发送给患者\n您也可以从订单中，直接通过匿名电话联系患者，为患者安排手术");
                // The success dialog can't be dismissed by back or an outside tap, so its button
                // is the only way out, and that button also closes the activity.
                dialog.setCancelable(false);
                dialog.setCancelableOnTouchOutside(false);
                dialog.setPositiveButton("我知道了", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/shoushudan/ShouShuDanScheduleActivity$2$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        dialog.dismiss();
                        finish();
                    }

                });
                dialog.show();
            }

            @Override
            public void onFailed(long l, BaseRequest baseRequest, SurgerySubmitEntity surgerySubmitEntity) {
                loadingDialog.dismiss();
                // Shows the message field of the entity passed to the failure callback.
                ToastUtil.longShow(surgerySubmitEntity.msg);
            }
        });

        builder.request();
    }
}
