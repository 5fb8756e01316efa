/*
 * Fills one list row for an event reminder in an online patient case. init looks up the row's
 * views once, and bindData then writes into them the creation date, title, name, begin and end
 * times, remark, remind time and location. When remark, remind time or location is blank, the row
 * shows a fixed placeholder text instead, so a reused row never keeps the previous entry's value
 * for those fields.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.drgroupnew.RemindCalendarActivity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCaseUtil;

import java.text.SimpleDateFormat;

import org.apache.commons.lang.StringUtils;

public class GetEventReminderAdapter extends AbsAdapterItem<OnlinePatientCaseDetailEntity.ContentEntity.PatientCaseDetailListEntity> {
    private SimpleDateFormat sf = null;
    private TextView preReminderTime;
    private TextView tvPreReminderName;
    private TextView preCaseLocation;
    private TextView preCaseContent;
    private TextView preCaseTime;
    private TextView preCaseTimeEnd;
    private TextView preCaseRemark;
    private ImageView preIsPrivate;
    private TextView preCaseRemindTime;

    private RelativeLayout rlRemindLayout;
    private LinearLayout preCaseRemindTimeLayout;
    private LinearLayout preCaseLocationLayout;
    private LinearLayout preCaseRemarkLayout;

    @Override
    public int getItemLayout() {
        return R.layout.pre_patient_case_event_reminder;
    }

    @Override
    public void init(View contentView) {
        // init must run before bindData, because bindData writes straight into these view fields
        // without null checks.
        preReminderTime = (TextView) contentView.findViewById(R.id.pre_reminder_time);
        preCaseLocation = (TextView) contentView.findViewById(R.id.pre_case_location);
        tvPreReminderName = (TextView) contentView.findViewById(R.id.tv_pre_reminder_name);
        preCaseContent = (TextView) contentView.findViewById(R.id.pre_case_content);
        preCaseTime = (TextView) contentView.findViewById(R.id.pre_case_time);
        preCaseRemark = (TextView) contentView.findViewById(R.id.pre_case_remark);
        preIsPrivate = (ImageView) contentView.findViewById(R.id.pre_is_private);
        rlRemindLayout = (RelativeLayout) contentView.findViewById(R.id.rl_remind_layout);
        preCaseTimeEnd = (TextView) contentView.findViewById(R.id.pre_case_time_end);
        preCaseRemindTime = (TextView) contentView.findViewById(R.id.pre_case_remind_time);
        preCaseRemindTimeLayout = (LinearLayout) contentView.findViewById(R.id.pre_case_remind_time_layout);
        preCaseLocationLayout = (LinearLayout) contentView.findViewById(R.id.pre_case_location_layout);
        preCaseRemarkLayout = (LinearLayout) contentView.findViewById(R.id.pre_case_remark_layout);
    }

    @Override
    public void bindData(OnlinePatientCaseDetailEntity.ContentEntity.PatientCaseDetailListEntity patientCaseDetailListEntity) {
        // ctime, beginTime and endTime must hold decimal long strings. Long.parseLong throws
        // NumberFormatException on null or non-numeric text, which stops binding before any view
        // is set. ctime is shown as a date only, while begin and end also show hours and minutes.
        String time = getDateToString(Long.parseLong(patientCaseDetailListEntity.ctime));
        String beginTime = getDetailDateToString(Long.parseLong(patientCaseDetailListEntity.beginTime));
        String endTime = getDetailDateToString(Long.parseLong(patientCaseDetailListEntity.endTime));
        preReminderTime.setText(time);
        tvPreReminderName.setText(patientCaseDetailListEntity.title);
        preCaseContent.setText(patientCaseDetailListEntity.name);
        preCaseTime.setText(beginTime);
        preCaseTimeEnd.setText(endTime);
        //设置备注
        if(StringUtils.isNotBlank(patientCaseDetailListEntity.remark)){
            // isNotBlank rejects null, empty and whitespace-only text, so a remark of "  " takes
            // the placeholder branch.
            preCaseRemark.setText(patientCaseDetailListEntity.remark);
        }else {
            preCaseRemark.setText("无");
        }

        //设置提醒时间
        if(StringUtils.isNotBlank(patientCaseDetailListEntity.remindTime)){
            // Only a non-blank remindTime reaches RemindCalendarActivity.getRemindTimeText, which
            // turns the raw value into display text.
            preCaseRemindTime.setText(RemindCalendarActivity.getRemindTimeText(patientCaseDetailListEntity.remindTime));
        }else {
            preCaseRemindTime.setText("无");
        }

        //设置地点
        if(StringUtils.isNotBlank(patientCaseDetailListEntity.location)){
            preCaseLocation.setText(patientCaseDetailListEntity.location);
        }else {
            preCaseLocation.setText("无");
        }

        String isSecret = patientCaseDetailListEntity.isSecret;
        // The private marker is hidden for every event reminder, whatever isSecret holds.
        preIsPrivate.setVisibility(View.GONE);

    }

    //将时间戳转化Date：yyyy.MM.dd HH:mm
    public String getDetailDateToString(long time) {
        // Uses the same helper as getDateToString but with pattern yyyy.MM.dd HH:mm, which adds
        // the hour and minute to the date.
        return LocalPatientCaseUtil.convertLong2String(
                time, "yyyy.MM.dd HH:mm");
    }
    //将时间戳转化Date：yyyy.MM.dd
    public String getDateToString(long time) {
        return LocalPatientCaseUtil.convertLong2String(
                time, "yyyy.MM.dd");
    }
}
