/*
 * Screen for creating a schedule reminder tied to a patient case. It collects a name, start and
 * end times, location, a reminder offset and a summary. The time and reminder pickers are separate
 * activities started with request codes 20 to 22, and onActivityResult writes each result back
 * into the shared fields startTime, endTime and remindTimeStr. connect validates the form and
 * queues a MyApi request with the times in seconds. On success MyApi stores a local Schedule and
 * closes the activity; on error it offers a retry that calls connect again.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.ChooseRemindTimeActivity;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCaseUtil;
import com.selvotec.android.prehospital.drgroupnew.schedule.CalendarManager;
import com.selvotec.android.prehospital.drgroupnew.schedule.DateTimeDialogActivity;
import com.selvotec.android.prehospital.drgroupnew.utils.DateTimeFormat;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.Schedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 创建提醒
 */
public class CreateRemindFragment extends AbsPreBaseFragment implements View.OnClickListener {
    /**
     * Display pattern for both time labels, whether they are set in initTime or after a pick in
     * onActivityResult.
     */
    private static final String FORMAT_STYLE = "yyyy.MM.dd   H:mm";
    /**
     * Default event length in milliseconds. The end time is kept this far after the start until
     * the user picks an end time.
     */
    private static final long ONE_HOUR = 3600 * 1000;
    /**
     * Request codes that onActivityResult uses to tell which picker returned. The three values
     * must stay distinct.
     */
    private static final int START_TIEM_SELCECT = 20;
    private static final int END_TIEM_SELCECT = 21;
    private static final int REMINDTIME = 22;
    @InjectView(R.id.pre_fragment_remind_name_selcect)
    ImageView preFragmentRemindNameSelcect;
    @InjectView(R.id.remind_pation_name)
    TextView remind_pation_name;

    @InjectView(R.id.pre_fragment_remind_name)
    EditText preFragmentRemindName;
    @InjectView(R.id.pre_fragment_reimnd_time_start_content)
    TextView preFragmentReimndTimeStartContent;
    @InjectView(R.id.pre_fragment_reimnd_time_start)
    RelativeLayout preFragmentReimndTimeStart;
    @InjectView(R.id.pre_fragment_reimnd_time_end_content)
    TextView preFragmentReimndTimeEndContent;
    @InjectView(R.id.pre_fragment_reimnd_time_end)
    RelativeLayout preFragmentReimndTimeEnd;
    @InjectView(R.id.pre_fragment_remind_loc)
    EditText preFragmentRemindLoc;
    @InjectView(R.id.pre_fragment_remind_remindtiem_content)
    TextView preFragmentRemindRemindtiemContent;
    @InjectView(R.id.pre_fragment_remind_remindtiem)
    RelativeLayout preFragmentRemindRemindtiem;
    @InjectView(R.id.pre_fragment_remind_summary)
    EditText preFragmentRemindSummary;

    /**
     * Created on the first connect and reused on retries. MyApi's callbacks dismiss it, so they
     * rely on connect having created it first.
     */
    WaitingDialog wait;
    /**
     * Epoch milliseconds. connect divides them by 1000 before sending, and only strictly
     * increasing start and end values pass validation.
     */
    long startTime;
    long endTime;
    /**
     * Reminder offset in seconds, held as text, with "-1" meaning no reminder. onRemindTime parses
     * it with Integer.parseInt, so it must stay numeric text.
     */
    String remindTimeStr;

    private BaseDialog mDialog;

    private TextView mDialogOperation;
    private TextView mDialogExamine;
    private TextView mDialogOutPatient;
    private TextView mDialogInHospital;
    private TextView mDialogBottomCancle;
    /**
     * Becomes true once the user picks an end time. From then on, changing the start no longer
     * moves the end.
     */
    private boolean isChooseEndTime = false;

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_createremind;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // ButterKnife.inject must come before any field access below, because every injected
        // widget is null until then.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        ButterKnife.inject(this, contentView);
        // The default "-1" makes the reminder label read "无", meaning no reminder.
        remindTimeStr = "-1";

        preFragmentRemindRemindtiemContent.setText(getRemindTimeText(remindTimeStr));
        // The patient name comes from the hosting activity's intent extra "patientName". A missing
        // or empty value shows a placeholder instead.
        String name = getActivity().getIntent().getStringExtra("patientName");
        if (TextUtils.isEmpty(name)) {
            remind_pation_name.setText("姓名无");
        } else {
            // Long names are cut to five characters plus "..."; the length is checked on the
            // trimmed name, so surrounding spaces do not count towards the limit.
            if(name.trim().length() > 5){
                remind_pation_name.setText(name.trim().substring(0, 5) + "...");
            }else{
                remind_pation_name.setText(name.trim());
            }
        }
        initTime();
    }

    /**
     * Proposes a start at the next half-hour mark and an end one hour later. The milliseconds are
     * cut off first, but the seconds are kept. Example: at 14:10:37.123, m=10 adds 20 minutes,
     * giving 14:30:37, which is shown as 14:30 with an end of 15:30. At m=45 the code adds 15
     * minutes and lands on the hour. At m=30 it adds nothing, and at m=0 it adds 30 minutes.
     */
    private void initTime() {

        Calendar calendar = Calendar.getInstance();
        startTime = System.currentTimeMillis() / 1000 * 1000;
        UtilLog.i("KEY_MILLI_SECOND", "" + startTime);
        calendar.setTimeInMillis(startTime);
        int m = calendar.get(Calendar.MINUTE);
        if (m <= 30) {
            startTime += (30 - m) * 60 * 1000;
        } else {
            startTime += (60 - m) * 60 * 1000;
        }
        // 默认1 * 60 * 60 * 1000的时间
        endTime = startTime + ONE_HOUR;
        preFragmentReimndTimeStartContent.setText(DateTimeFormat.format(startTime, FORMAT_STYLE));
        preFragmentReimndTimeEndContent.setText(DateTimeFormat.format(endTime, FORMAT_STYLE));

        // The summary field is capped at 200 characters by the inner watcher defined at the end of
        // this class.
        preFragmentRemindSummary.addTextChangedListener(new MaxLengthEditTextWatcher(200,preFragmentRemindSummary));
    }

    /**
     * Required by the base fragment; this screen ignores the fragment type.
     */
    @Override
    public void setFragmentType(int currentFragmentType) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent is ignored and resultCode is not checked. A result without
        // "milli_second" yields -1 as the time.
        if (data != null) {
            long time = data.getLongExtra("milli_second", -1);
            String dateTime = LocalPatientCaseUtil.convertLong2String(time, FORMAT_STYLE);
            if (requestCode == START_TIEM_SELCECT) {
                startTime = time;
                preFragmentReimndTimeStartContent.setText(dateTime);
                // Keeps the end one hour after the new start until the user has chosen an end time
                // explicitly. Example: picking a 09:00 start moves the end to 10:00.
                if (!isChooseEndTime) {
                    endTime = startTime + ONE_HOUR;
                    preFragmentReimndTimeEndContent.setText(DateTimeFormat.format(endTime, FORMAT_STYLE));
                }
            } else if (requestCode == END_TIEM_SELCECT) {
                endTime = time;
                preFragmentReimndTimeEndContent.setText(dateTime);
                isChooseEndTime = true;
            } else if (requestCode == REMINDTIME) {
                remindTimeStr = data.getStringExtra("remind_time");
                preFragmentRemindRemindtiemContent.setText(getRemindTimeText(remindTimeStr));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns an offset in seconds into a label, keeping only the largest whole unit. Examples: 300
     * gives m=5 and "提前5分钟"; 5400 gives m=90, then h=1 and "提前1小时"; 90000 gives h=25, then d=1 and
     * "提前1天". Text that does not parse leaves time at 0 and reads "事件发生时". Any value below 60
     * other than -1 and 0, including negatives, reads "1分钟前".
     */
    private String getRemindTimeText(String remindTime) {
        String remindTimeText = "";
        long time = 0;
        try {
            time = Long.valueOf(remindTime);
        } catch (Exception e) {
        }
        if (time == -1) {
            remindTimeText = "无";
        } else if (time == 0) {
            remindTimeText = "事件发生时";
        } else if (time < 60) {
            remindTimeText = 1 + "分钟前";
        } else {
            long m = time / 60;
            long sec = time % 60;
            if (m < 60) {
                remindTimeText = "提前" + m + "分钟";
            } else {
                long h = m / 60;
                m = m % 60;
                if (h < 24) {
                    remindTimeText = "提前" + h + "小时";
                } else {
                    long d = h / 24;
                    h = h % 24;
                    remindTimeText = "提前" + d + "天";
                }
            }
        }
        return remindTimeText;
    }

    @OnClick(R.id.pre_fragment_reimnd_time_start)
    public void onStartTime(View view) {
        // The picker opens at the current startTime, and its answer comes back through
        // onActivityResult with START_TIEM_SELCECT.
        DateTimeDialogActivity.startActivityForResultFormFragment(this, startTime, START_TIEM_SELCECT, true,
                true);
    }

    @OnClick(R.id.pre_fragment_reimnd_time_end)
    public void onEndTime(View view) {
        // The picker opens at the current endTime. Its result sets isChooseEndTime, so later start
        // changes leave the end alone.
        DateTimeDialogActivity.startActivityForResultFormFragment(this, endTime, END_TIEM_SELCECT, true, true);
    }

    @OnClick(R.id.pre_fragment_remind_remindtiem)
    public void onRemindTime(View view) {
        // The chooser receives the current offset so it can preselect it, and its "remind_time"
        // result is stored back into remindTimeStr.
        ChooseRemindTimeActivity.startActivityForResultFormFrament(this, Integer.parseInt(remindTimeStr), REMINDTIME);
    }

    @OnClick(R.id.pre_fragment_remind_name_selcect)
    public void onRemindName(View view) {
        showNewRemindDialog();
    }

    /**
     * Moves the caret to the end of the inserted name, then closes the preset dialog. It relies on
     * mDialog existing, which holds because only the dialog's own items call it.
     */
    private void setInformationName(String name) {
        preFragmentRemindName.setText(name);
        Selection.setSelection(preFragmentRemindName.getText(), preFragmentRemindName.getText().toString().length());
        mDialog.dismiss();
    }

    /**
     * The dialog is built once and reused on later taps. This fragment is the click listener for
     * its four preset names and its cancel item. The window sits at the bottom of the screen and
     * spans the full display width.
     */
    private void showNewRemindDialog() {
        if (mDialog == null) {
            mDialog = new BaseDialog(getActivity(), R.style.dialog_down);

            View view = View.inflate(getActivity(), R.layout.pre_dialog_information_remind, null);

            mDialogOperation = (TextView) view.findViewById(R.id.dialog_operation);
            mDialogExamine = (TextView) view.findViewById(R.id.dialog_examine);
            mDialogOutPatient = (TextView) view.findViewById(R.id.dialog_out_patient);
            mDialogInHospital = (TextView) view.findViewById(R.id.dialog_in_hospital);
            mDialogBottomCancle = (TextView) view.findViewById(R.id.dialog_bottom_cancle);
            mDialogOperation.setOnClickListener(this);
            mDialogExamine.setOnClickListener(this);
            mDialogOutPatient.setOnClickListener(this);
            mDialogInHospital.setOnClickListener(this);
            mDialogBottomCancle.setOnClickListener(this);

            mDialog.setContentView(view);// 设置布局
            Window dialogWindow = mDialog.getWindow();
            // 0xffffff has a zero alpha byte, so the window background is fully transparent and
            // only the inflated layout shows.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
            dialogWindow.setGravity(Gravity.BOTTOM);// 设置位于底部
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
            int screenWith = d.widthPixels;
            lp.width = screenWith;
            dialogWindow.setAttributes(lp);
        }
        mDialog.showAllFill();
    }

    /**
     * Checks run in this order: network, then name, then times, and the first failure shows a
     * toast and returns without sending. The name must be 1 to 20 characters after trimming.
     * Location and remark may be empty.
     */
    public void connect() {
        if (HelperFactory.getInstance().getAppInfoHelper().getNetType() == null) {
            ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
            return;
        }

        String name = preFragmentRemindName.getText().toString().trim();
        String loc = preFragmentRemindLoc.getText().toString().trim();
        String remark = preFragmentRemindSummary.getText().toString().trim();

        if (name == null || name.equals("")) {
            ToastUtil.longShow("请填写事项名称");
            return;
        } else {
            // 最大长度为20
            if (name.length() > 20) {
                ToastUtil.longShow("事项名称最大长度为20个字");
                return;
            }
        }

        // Equal times are rejected as well, so a zero-length event cannot be sent.
        if (startTime >= endTime) {
            ToastUtil.longShow("结束日期必须大于开始日期");
            return;
        }

        if (loc == null || loc.equals("")) {
            loc = "";
        }
        if (remark == null || remark.equals("")) {
            remark = "";
        }

        if (wait == null) {
            wait = WaitingDialog.getDialog(getActivity()).setCotnentText("发送中");
        }
        wait.showDialog();
        // Integer division drops the milliseconds. Example: 1700000000999 ms is sent as 1700000000
        // seconds.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyApi(this, name, startTime / 1000, endTime / 1000, loc, remindTimeStr, remark));
    }

    /**
     * Submits the reminder to the server and keeps its own copy of the values, so that onSuccess
     * can build the local Schedule from exactly what was sent. The callbacks receive the fragment
     * passed to the constructor.
     */
    static class MyApi extends AbsAPIRequestNew<CreateRemindFragment, CreateRemindEntity> {

        private String name;
        private String location;
        private String remark;
        private String remindTime;
        private long beginTime;
        private long endTime;

        private String mPatientid = null;

        public MyApi(CreateRemindFragment reference, String name, long beginTime, long endExclude, String loc,
                     String remidTime, String remark) {
            super(reference);
            // The "patientCaseId" intent extra is sent as pid and is later used in onSuccess to
            // find the matching local Patient by Sid.
            mPatientid = reference.getActivity().getIntent().getStringExtra("patientCaseId");
            putParams("pid", mPatientid);

            this.name = name;
            this.beginTime = beginTime;
            this.endTime = endExclude;
            this.location = loc;
            this.remark = remark;
            this.remindTime = remidTime;

            putParams("name", name);
            putParams("beginTime", beginTime + "");
            putParams("endTime", endExclude + "");
            putParams("location", loc);
            putParams("remindTime", remidTime);
            putParams("remark", remark);
        }

        @Override
        public Class getClazz() {
            return CreateRemindEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_addDoctorSchedule";
        }

        @Override
        public void onSuccess(CreateRemindFragment reference, CreateRemindEntity result) {
            Schedule schedule = new Schedule();
            schedule.setName(this.name);
            schedule.setLocation(this.location);
            schedule.setBeginTime(this.beginTime);
            schedule.setEndTime(this.endTime);
            schedule.setRemark(this.remark);
            schedule.setRemindTime(this.remindTime);
            Patient patient = HelperFactory.getInstance().getDbHelper().getDaoSession().getPatientDao()
                    .queryBuilder().where(PatientDao.Properties.Sid.eq(mPatientid)).unique();
            if (patient != null) {
                UtilLog.i("patient id = " + (patient.getId()) + ", sid = " + patient.getSid());
                schedule.setPatientId(patient.getId());
                schedule.setPid(patient.getSid());
            }
            schedule.setSid(result.content.doctorScheduleId);
            schedule.setType(1);
            CalendarManager.createOnlineSchedule(reference.getContext(), schedule);

            reference.wait.dismissDialog();
            reference.getActivity().finish();
        }

        @Override
        public void onError(CreateRemindFragment reference, int stateCode, String stateMessage) {
            reference.wait.dismissDialog();

            SimpleDialog dialog = SimpleDialog.getDialog(reference.getActivity()).setCotnentText("发送失败，确定重试")
                    .setButton1Text("取消").setButton2Text("重试");
            dialog.showDialog();
            dialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {

                @Override
                public void onButton2Click() {
                    // "重试"
                    dialog.dismissDialog();
                    reference.connect();
                }

                @Override
                public void onButton1Click() {
                    // "取消"
                    dialog.dismissDialog();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/drgroupnew/onlinepatientcase/CreateRemindFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.dialog_operation:
                setInformationName(mDialogOperation.getText().toString());
                break;
            case R.id.dialog_examine:
                setInformationName(mDialogExamine.getText().toString());
                break;
            case R.id.dialog_out_patient:
                setInformationName(mDialogOutPatient.getText().toString());
                break;
            case R.id.dialog_in_hospital:
                setInformationName(mDialogInHospital.getText().toString());
                break;
            case R.id.dialog_bottom_cancle:
                mDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Limits an EditText to maxLen characters after trimming and removes a leading space as soon
     * as it is typed. Calling setText here triggers onTextChanged again, but the second pass sees
     * the shortened text and stops.
     */
    public class MaxLengthEditTextWatcher implements TextWatcher {
        private int maxLen = 0;
        private EditText editText = null;

        public MaxLengthEditTextWatcher(int defaultMaxLen, EditText editText) {
            maxLen = defaultMaxLen;
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A leading space clears the whole field, not just the space. Example: pasting " abc"
            // leaves the field empty.
            if (s.toString().startsWith(" ")) {// 以空格开头就删除空格
                editText.setText("");
                Editable e = editText.getText();
                Selection.setSelection(e, 0);
            } else {
                Editable editable = editText.getText();
                String newValue = editable.toString();
                int newValueLen = newValue.trim().length();
                // The length is measured on the trimmed text but cut from the untrimmed text.
                // Example: 210 letters are cut to the first 200, and the caret is placed at
                // position 200.
                if (newValueLen > maxLen) {
                    String value = newValue.substring(0, maxLen);
                    editText.setText(value);
                    editable = editText.getText();
                    Selection.setSelection(editable, maxLen);
                    ToastUtil.longShow("事项备注最大长度为200个字");
                }
            }
        }
    }
}
