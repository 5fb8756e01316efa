/*
 * Drives one screen for creating, viewing, editing and deleting a single reminder (a Schedule),
 * optionally linked to a patient. onResume reads the intent and chooses one of three paths: look
 * the schedule up by server id, look it up by local id, or build a new one with default times.
 * Database work runs through request objects handed to the DbHelper; each request's run() does the
 * data work and its onCallBack updates the views. Times are held here in milliseconds but stored
 * on the Schedule in seconds. Field and picker edits set isModify, which the save action requires,
 * and isHaveInit stops later resumes from refilling the form.
 */
package com.selvotec.android.prehospital.drgroupnew;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnDialogClickListener;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynState;
import com.selvotec.android.doctor.async.view.AvoidSynConflictDialog;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.schedule.CalendarManager;
import com.selvotec.android.prehospital.drgroupnew.schedule.DateTimeDialogActivity;
import com.selvotec.android.prehospital.drgroupnew.schedule.PatientDBRequest;
import com.selvotec.android.prehospital.drgroupnew.utils.DateTimeFormat;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.Schedule;
import selvotec.sqlite.doctor.ScheduleDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RemindCalendarActivity extends AbsPreBaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Display pattern for the start and end labels, used when times are first set and after each
     * picker result.
     */
    private static final String FORMAT_STYLE = "yyyy.MM.dd   H:mm";
    /**
     * Type codes passed to showDeleteDialog; each picks both the prompt text and what the confirm
     * button does.
     */
    private static final int TYPE_DELETE = 0;
    private static final int TYPE_CANCEL = 1;
    /**
     * Request codes given to the picker activities and matched again in onActivityResult.
     */
    private static final int REQUESTCODE_REMIND_TIME = 20;
    private static final int REQUESTCODE_START_TIME = 21;
    private static final int REQUESTCODE_END_TIME = 22;
    /**
     * One hour in milliseconds, the default gap between start and end.
     */
    private static final long ONE_HOUR = 60L * 60L * 1000L;
    public static final String EXTRA_ID = "ID";
    public static final String EXTRA_SERVER_ID = "SERVER_ID";
    public static final String EXTRA_PATIENT_ID = "PATIENT_ID";
    public static final String REQUEST_CODE = "requestCode";
    public static final String RESULT_EXTRA_PATIENT_ID = "patientId";
    /**
     * Chooses how QueryScheduleRequest looks the schedule up: by local id through CalendarManager,
     * or by server id through ScheduleDao.
     */
    private static final int TYPE_LOCAL = 1;
    private static final int TYPE_SERVER = 2;
    /**
     * The schedule being shown. For an existing item the query callback replaces it. saveSchedule
     * copies the form into it before saving.
     */
    private Schedule mSchedule = null;
    /**
     * Server id taken from the launch data or an extra. When it is non-null, onResume switches to
     * the server lookup.
     */
    private String mSid = null;
    /**
     * Local schedule id. -1 means a new item, and then the save result also carries the patient
     * id.
     */
    private long mId;
    private long mPatientId = -1;
    private int mIdType = TYPE_LOCAL;
    private TextView mDeleteButton;
    private SimpleDialog dialog;
    private WaitingDialog waitingDialog;
    /**
     * Picks the success dialog's text. The save callback sets it false and the delete callback
     * sets it true.
     */
    private boolean isDelete = true; //是否是删除操作
    private LinearLayout mPatientNameBar;
    private TextView mPatientNameButton;
    private TextView mPationNameTextView;
    private EditText mInformationName;
    private ImageView mAddNewRemind;
    private TextView mInformationDay;
    private RelativeLayout mChooseTime;
    private TextView mInformationDayEnd;
    private RelativeLayout mChooseTimeEnd;
    private EditText mInformationPlace;
    private TextView mRemindMeTime;
    private RelativeLayout mChooseRemindTime;
    private EditText mInformationNote;
    /**
     * Becomes true once the user picks an end time; after that, picking a start time no longer
     * moves the end.
     */
    private boolean isChooseEndTime = false;
    /**
     * Gates onActionBarRight: nothing is validated or saved while this is false.
     */
    private boolean isModify = false;
    /**
     * Sticky flag set by every picker result, so text watchers that revert their field can no
     * longer clear isModify.
     */
    private boolean isPickerModify = false;
    private BaseDialog mDialog;
    private TextView mDialogOperation;
    private TextView mDialogExamine;
    private TextView mDialogOutPatient;
    private TextView mDialogInHospital;
    private TextView mDialogBottomCancle;
    /**
     * Start and end in milliseconds; they are divided by 1000 only when copied into the Schedule.
     */
    private long startTime;
    private long endTime;
    /**
     * Reminder offset in seconds, held as a string; "-1" is the value given to new items and
     * getRemindTimeText renders it as the no-reminder label.
     */
    private String time;
    private RelativeLayout mErrorLayout;
    private ScrollView mRemindScroll;
    /**
     * Set when the query finds no usable schedule; back and the left action then close without
     * asking.
     */
    private boolean isEmpty = false;
    /**
     * True until the form has been filled once, whether from defaults or from a loaded schedule.
     */
    private boolean isHaveInit = true;
    /**
     * Created in getActionBarRightValue; setSaveButtonVisible checks it for null before
     * recolouring it.
     */
    private TextView rightSaveActionBar;

    /**
     * Any message closes the screen. The delete callback sends one with a 1000 ms delay so the
     * success dialog stays visible first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    /**
     * Launches the screen for a local schedule id and patient id, and also copies the request code
     * into the extras.
     */
    public static void startActivityForResult(Activity activity, long id, long patientId, int requestCode) {
        Intent intent = new Intent(activity, RemindCalendarActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        intent.putExtra(REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getLayoutID() {
        return R.layout.pre_fragment_remind_calendar;
    }

    /**
     * Binds the layout views and sends every click to onClick(View).
     */
    @Override
    protected void init() {
        openShowLeftText();
        mPatientNameBar = (LinearLayout) findViewById(R.id.remind_title_pation_name);
        mPatientNameButton = (TextView) findViewById(R.id.check_patient_case);
        mPationNameTextView = (TextView) findViewById(R.id.remind_pation_name);
        mInformationName = (EditText) findViewById(R.id.information_name);
        mAddNewRemind = (ImageView) findViewById(R.id.add_new_remind);
        mInformationDay = (TextView) findViewById(R.id.information_day);
        mChooseTime = (RelativeLayout) findViewById(R.id.choose_time);
        mInformationDayEnd = (TextView) findViewById(R.id.information_day_end);
        mChooseTimeEnd = (RelativeLayout) findViewById(R.id.choose_time_end);
        mInformationPlace = (EditText) findViewById(R.id.information_place);
        mRemindMeTime = (TextView) findViewById(R.id.remind_me_time);
        mChooseRemindTime = (RelativeLayout) findViewById(R.id.choose_remind_time);
        mInformationNote = (EditText) findViewById(R.id.information_note);
        mDeleteButton = (TextView) findViewById(R.id.delete_remind);
        mErrorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        mRemindScroll = (ScrollView) findViewById(R.id.remind_scroll);

        mPatientNameButton.setOnClickListener(this);
        mChooseTime.setOnClickListener(this);
        mChooseTimeEnd.setOnClickListener(this);
        mAddNewRemind.setOnClickListener(this);
        mChooseRemindTime.setOnClickListener(this);
        mDeleteButton.setOnClickListener(this);
        findViewById(R.id.delete_remind).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A serverId query parameter on the launch data takes precedence over the server id extra.
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                mSid = uri.getQueryParameter("serverId");
            } else {
                mSid = intent.getStringExtra(EXTRA_SERVER_ID);
            }
        }

        // A server id always triggers a fresh query. The local path depends on whether a schedule
        // id was supplied.
        if (mSid != null) {
            mIdType = TYPE_SERVER;
            HelperFactory.getInstance().getDbHelper().exe(new QueryScheduleRequest());
        } else {
            mIdType = TYPE_LOCAL;
            mId = intent.getLongExtra(EXTRA_ID, -1);
            mPatientId = intent.getLongExtra(EXTRA_PATIENT_ID, -1);
            // Only the first resume creates a Schedule, so coming back from a picker keeps the
            // item being edited.
            if (isHaveInit) {
                mSchedule = new Schedule();
            }
            if (mId != -1) {
                // When DbUtils allows it, the placeholder is marked type 2 before the query; the
                // query callback then replaces mSchedule with the loaded row.
                if (DbUtils.isCanSetTypeToUpdate(mSchedule)) {
                    mSchedule.setType(2);
                }
                HelperFactory.getInstance().getDbHelper().exe(new QueryScheduleRequest());
            } else {
                // First resume of a new item: id -1, reminder "-1", provider -1 and type 1, with
                // default times. Clearing isHaveInit here stops a later resume from running
                // initTime again and overwriting times the user picked.
                if (isHaveInit) {
                    time = "-1";
                    mSchedule.setId((long) -1);
                    mSchedule.setPatientId(mPatientId);
                    mSchedule.setRemindTime(time);
                    mSchedule.setProviderId((long) -1);
                    mSchedule.setType(1);
                    initTime();
                    isHaveInit = false;
                    // Without a positive patient id there is no name to show; otherwise the name
                    // is loaded asynchronously.
                    if (mPatientId <= 0) {
                        hidePatientNameBar();
                    } else {
                        HelperFactory.getInstance().getDbHelper().exe(new PatientNameRequest(mPatientId));
                    }
                }
            }
        }
    }

    /**
     * Rounds the start time up to the next half hour and sets the end one hour later. It also
     * enables saving, so a new item can be saved without edits. Example: at 14:10:37.450,
     * milliseconds are dropped, minute 10 is at most 30, so 20 minutes are added, giving 14:30:37
     * to 15:30:37, shown as 14:30 and 15:30. At minute 45, 15 minutes are added and the start
     * lands on the hour. Seconds are not cleared.
     */
    private void initTime() {
        isModify = true;
        Calendar calendar = Calendar.getInstance();
        // Integer division by 1000 then multiplying back drops the millisecond part.
        startTime = System.currentTimeMillis() / 1000 * 1000;
        calendar.setTimeInMillis(startTime);
        int minute = calendar.get(Calendar.MINUTE);
        if (minute <= 30) {
            startTime = startTime + (30 - minute) * 60 * 1000;
        } else {
            startTime = startTime + (60 - minute) * 60 * 1000;
        }
        endTime = startTime + ONE_HOUR;
        mInformationDay.setText(DateTimeFormat.format(startTime, FORMAT_STYLE));
        mInformationDayEnd.setText(DateTimeFormat.format(endTime, FORMAT_STYLE));
    }

    /**
     * Fills the form from a loaded schedule, converting its second-based times to milliseconds.
     */
    private void initData() {
        startTime = mSchedule.getBeginTime() * 1000;
        endTime = mSchedule.getEndTime() * 1000;
        time = mSchedule.getRemindTime();
        mPatientNameButton.setVisibility(View.VISIBLE);
        mDeleteButton.setVisibility(View.VISIBLE);
        mInformationName.setText(mSchedule.getName().trim());
        // Puts the cursor at the end of the filled name.
        Selection.setSelection(mInformationName.getText(), mInformationName.getText().toString().length());
        mInformationDay.setText(DateTimeFormat.format(mSchedule.getBeginTime() * 1000, FORMAT_STYLE));
        mInformationDayEnd.setText(DateTimeFormat.format(mSchedule.getEndTime() * 1000, FORMAT_STYLE));
        mInformationPlace.setText(mSchedule.getLocation().trim());
        mRemindMeTime.setText(getRemindTimeText(mSchedule.getRemindTime()));
        mInformationNote.setText(mSchedule.getRemark().trim());
        // Resets the save state before the watchers are attached. The setText calls above
        // therefore do not count as edits.
        setSaveButtonVisible(false);
        mInformationName.addTextChangedListener(new IsModifyTextWatcher());
        mInformationPlace.addTextChangedListener(new IsModifyTextWatcher());
        mInformationNote.addTextChangedListener(new IsModifyTextWatcher());
    }

    /**
     * Turns a reminder offset in seconds into a label. Text that does not parse, including null,
     * stays 0 and gets the at-event-time label. -1 gets the none label. Values below 60 are shown
     * as one minute. Example: "5400" is 90 minutes, under 24 hours, so it becomes 1 hour plus 30
     * minutes. "90000" gives 1 day and 1 hour, and the zero minute part is omitted.
     */
    public static String getRemindTimeText(String remindTime) {
        String time;
        long remindSeconds = 0L;
        try {
            remindSeconds = Long.valueOf(remindTime);
        } catch (Exception e) {
        }
        if (remindSeconds == -1) {
            time = "无";
        } else if (remindSeconds == 0) {
            time = "事件发生时";
        } else {
            if (remindSeconds < 60) {
                remindSeconds = 1;
                time = "提前" + remindSeconds + "分钟";
            } else {
                if (remindSeconds / 60 < 60) {
                    time = "提前" + remindSeconds / 60 + "分钟";
                } else {
                    if (remindSeconds / 60 / 60 < 24) {
                        long hour = remindSeconds / 60 / 60;
                        long minute = remindSeconds / 60 % 60;
                        // Minutes are appended only when non-zero, so "3600" shows just one hour.
                        time = "提前" + hour + "小时" + (minute == 0 ? "" : minute + "分钟");
                    } else {
                        long day = remindSeconds / 60 / 60 / 24;
                        long hour = remindSeconds / 60 / 60 % 24;
                        long minute = remindSeconds / 60 % 60;
                        // Hour and minute parts are each dropped when zero. For example, "86400"
                        // shows only one day.
                        time = "提前" + day + "天" + (hour == 0 ? "" : hour + "小时") + (minute == 0 ? "" : minute + "分钟");
                    }
                }
            }
        }
        return time;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected int getActionBarLayoutID() {
        return R.layout.pre_define_action_bar;
    }

    @Override
    protected String getActionBarTitle() {
        return "事项提醒";
    }

    /**
     * Inflates the right-hand save text and keeps a reference so setSaveButtonVisible can recolour
     * it.
     */
    @Override
    protected Object getActionBarRightValue() {
        View view = View.inflate(this, R.layout.pre_define_action_bar_right_text, null);
        rightSaveActionBar = (TextView) view.findViewById(R.id.right_save_action_bar);
        return view;
    }

    /**
     * Validates in a fixed order and shows a toast for the first failure only. The name is limited
     * to 20 characters and the place and note to 100, all measured after trimming. Start must be
     * strictly before end.
     */
    @Override
    protected void onActionBarRight(View view) {
        if (isModify) {
            if (TextUtils.isEmpty(mInformationName.getText().toString())) {
                ToastUtil.longShow("请填写事项名称");
            } else if (TextUtils.isEmpty(mInformationDay.getText().toString()) || TextUtils.isEmpty(mInformationDayEnd.getText().toString())) {
                ToastUtil.longShow("请填写事项时间");
            } else if (startTime >= endTime) {
                ToastUtil.longShow("结束日期必须大于开始日期");
            } else if (mInformationName.getText().toString().trim().length() > 20) {
                ToastUtil.longShow("事项名称最大长度为20个字");
            } else if (mInformationPlace.getText().toString().trim().length() > 100) {
                ToastUtil.longShow("事项地点不能超过100字");
            } else if (mInformationNote.getText().toString().trim().length() > 100) {
                ToastUtil.longShow("备注不能超过100字");
            } else {
                // Saving goes ahead when calendar permission is granted, or when the permission
                // dialog is cancelled through the dismiss listener below. Denial does nothing.
                PermissionUtil.getInstance().requestCalendarPermissions(this, new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        saveSchedule();
                    }

                    @Override
                    public void onDenied() {

                    }
                });

                PermissionUtil.getInstance().setDialogDismissListener(new OnDialogClickListener() {
                    @Override
                    public void onGoSettings() {

                    }

                    @Override
                    public void onCancel() {
                        saveSchedule();
                    }
                });
            }
        }
    }

    /**
     * Shows the waiting dialog, copies the form into mSchedule and then queues
     * SaveScheduleRequest. Its callback closes the dialog and the screen.
     */
    private void saveSchedule() {
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog.getDialog(RemindCalendarActivity.this);
        }
        waitingDialog.setCotnentText("正在保存");
        waitingDialog.showDialog();
        // Creation time and both event times are stored in whole seconds. For example, a start of
        // 1,700,000,000,500 ms becomes 1,700,000,000.
        mSchedule.setCtime(System.currentTimeMillis() / 1000);
        mSchedule.setName(mInformationName.getText().toString().trim());
        mSchedule.setLocation(mInformationPlace.getText().toString().trim());
        mSchedule.setPatientId(mPatientId);
        mSchedule.setBeginTime(startTime / 1000);
        mSchedule.setEndTime(endTime / 1000);
        mSchedule.setRemindTime(time);
        mSchedule.setRemark(mInformationNote.getText().toString().trim());
        HelperFactory.getInstance().getDbHelper().exe(new SaveScheduleRequest());
    }

    /**
     * Asks for confirmation before leaving unless the query found nothing to show.
     */
    @Override
    protected void onActionBarLeft(View view) {
        if (isEmpty) {
            finish();
        } else {
            showDeleteDialog(TYPE_CANCEL);
        }
    }

    /**
     * Reports the click to the monitoring dispatcher, then finishes on the positive button and
     * dismisses on the neutral one.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<Object> list = new ArrayList<>();
        list.add(dialog);
        list.add(Integer.valueOf(which));
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroupnew/RemindCalendarActivity",
                "onClick", "onClick(Landroid/content/DialogInterface;I)V");
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                finish();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Each click is reported to the monitoring dispatcher before being routed by view id. That
     * includes clicks from the quick-name bottom dialog.
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroupnew/RemindCalendarActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.check_patient_case://查看病例或病例讨论
                // Opens the linked patient's case; PatientRequestInner chooses the online or local
                // detail screen.
                if (mSchedule != null) {
                    HelperFactory.getInstance().getDbHelper().exe(new PatientRequestInner(mSchedule.getPatientId()));
                }
                break;
            case R.id.add_new_remind:
                showNewRemindDialog();
                break;
            case R.id.choose_time:
                DateTimeDialogActivity.startActivityForResult(this, startTime, REQUESTCODE_START_TIME);
                break;
            case R.id.choose_time_end:
                DateTimeDialogActivity.startActivityForResult(this, endTime, REQUESTCODE_END_TIME);
                break;
            case R.id.choose_remind_time:
                // The reminder offset string is parsed to an int and passed to the picker as its
                // starting value.
                int remindTime = Integer.valueOf(time);
                ChooseRemindTimeActivity.startActivityForResult(this, remindTime, REQUESTCODE_REMIND_TIME);
                break;
            case R.id.delete_remind:
                showDeleteDialog(TYPE_DELETE);
                break;
            // The four quick-pick rows copy their own label into the name field.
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
        }
    }

    /**
     * Setting the text fires any attached watchers, so on a loaded schedule a label that differs
     * from the original marks the form modified. Then it moves the cursor to the end and closes
     * the bottom dialog.
     */
    private void setInformationName(String dialogInformation) {
        mInformationName.setText(dialogInformation);
        Selection.setSelection(mInformationName.getText(), mInformationName.getText().toString().length());
        mDialog.dismiss();
    }

    /**
     * Cancelled pickers change nothing. Every other result updates the matching value and label
     * and sets isPickerModify, which keeps saving enabled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE_REMIND_TIME:
                // The picker returns the offset as a string extra, which is stored unchanged and
                // rendered through getRemindTimeText.
                time = data.getStringExtra("remind_time");
                mRemindMeTime.setText(getRemindTimeText(time));
                isPickerModify = true;
                setSaveButtonVisible(true);
                break;
            case REQUESTCODE_START_TIME:
                // A missing extra yields 0 ms.
                startTime = data.getLongExtra("milli_second", 0);
                mInformationDay.setText(DateTimeFormat.format(startTime, FORMAT_STYLE));
                // Until the user has picked an end, the end follows the start. For example, a
                // start of 09:00 moves the end to 10:00.
                if (!isChooseEndTime) {
                    mInformationDayEnd.setText(DateTimeFormat.format(startTime + ONE_HOUR, FORMAT_STYLE));
                    endTime = startTime + ONE_HOUR;
                }
                isPickerModify = true;
                setSaveButtonVisible(true);
                break;
            case REQUESTCODE_END_TIME:
                endTime = data.getLongExtra("milli_second", 0);
                mInformationDayEnd.setText(DateTimeFormat.format(endTime, FORMAT_STYLE));
                isChooseEndTime = true;
                isPickerModify = true;
                setSaveButtonVisible(true);
                break;
            default:
                break;
        }
    }

    private void hidePatientNameBar() {
        mPatientNameBar.setVisibility(View.GONE);
    }

    /**
     * Shows the patient bar and its view-case button, with a placeholder when the name is empty.
     */
    private void showPatientNameBar(String patientName) {
        mPatientNameBar.setVisibility(View.VISIBLE);
        mPatientNameButton.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(patientName)) {
            mPationNameTextView.setText("姓名无");
        } else {
            // The length is checked on the trimmed name, the one that is cut.
            if (patientName.trim().length() > 5) {
                // Example: a seven-character name shows its first five characters followed by
                // three dots.
                mPationNameTextView.setText(patientName.trim().substring(0, 5) + "...");
            } else {
                mPationNameTextView.setText(patientName.trim());
            }
        }
    }

    /*
    设置保存按钮可点击与否
     */
    private void setSaveButtonVisible(boolean isit) {
        // The button becomes enabled when the caller asks for it or when any picker result has
        // arrived. The two colours show the enabled and disabled states.
        isModify = isit || isPickerModify;
        if (rightSaveActionBar != null) {
            if (isModify) {
                rightSaveActionBar.setTextColor(0xff48aeff);
            } else {
                rightSaveActionBar.setTextColor(0xffa5d0f2);
            }
        }
    }

    /**
     * Builds the bottom quick-name dialog once and reuses it afterwards. The dialog sits at the
     * bottom of the screen, has a transparent background and is as wide as the display.
     */
    private void showNewRemindDialog() {
        if (mDialog == null) {
            mDialog = new BaseDialog(this, R.style.dialog_down);
            View view = View.inflate(this, R.layout.pre_dialog_information_remind, null);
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
            mDialog.setContentView(view);
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            params.width = dm.widthPixels;
            dialogWindow.setAttributes(params);
        }
        mDialog.showAllFill();
    }

    /**
     * Shows a non-dimming confirmation whose text depends on isDelete. It is not dismissed here;
     * in the delete path the delayed handler message closes the screen.
     */
    private void showSuccessDialog() {
        View diaView = View.inflate(this, R.layout.pre_dialog_save_success, null);
        TextView tvSaveOrDelete = (TextView) diaView.findViewById(R.id.tv_save_or_delete);
        if (isDelete) {
            tvSaveOrDelete.setText("删除成功");
        } else {
            tvSaveOrDelete.setText("保存成功");
        }
        final BaseDialog successDialog = new BaseDialog(this, R.style.popWindowStyle);
        successDialog.setContentView(diaView);
        Window window = successDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0;
        window.setAttributes(params);
        successDialog.show();
    }

    /**
     * Reuses one SimpleDialog and sets its text and a fresh click handler on every call. The first
     * button only dismisses; the second either deletes or finishes, depending on type.
     */
    private void showDeleteDialog(final int type) {
        if (dialog == null) {
            dialog = SimpleDialog.getDialog(this);
        }
        switch (type) {
            case TYPE_DELETE:
                dialog.setCotnentText("您确定要删除此事项提醒吗？");
                break;
            case TYPE_CANCEL:
                dialog.setCotnentText("您要取消本次录入的内容吗？");
                break;
            default:
                break;
        }
        dialog.setButton1Text("取消").setButton2Text("确定").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
            @Override
            public void onButton1Click() {
                dialog.dismissDialog();
            }

            @Override
            public void onButton2Click() {
                dialog.dismissDialog();
                switch (type) {
                    case TYPE_DELETE:

                        // Same permission pattern as saving: deletion runs when permission is
                        // granted or when the permission dialog is cancelled, and denial does
                        // nothing.
                        PermissionUtil.getInstance().requestCalendarPermissions(RemindCalendarActivity.this, new OnPermissionListener() {
                            @Override
                            public void onGranted() {
                                if (waitingDialog == null) {
                                    waitingDialog = WaitingDialog.getDialog(RemindCalendarActivity.this);
                                }
                                waitingDialog.setCotnentText("正在删除");
                                waitingDialog.showDialog();
                                HelperFactory.getInstance().getDbHelper().exe(new DeleteScheduleRequest());
                            }

                            @Override
                            public void onDenied() {

                            }
                        });

                        PermissionUtil.getInstance().setDialogDismissListener(new OnDialogClickListener() {
                            @Override
                            public void onGoSettings() {

                            }

                            @Override
                            public void onCancel() {
                                if (waitingDialog == null) {
                                    waitingDialog = WaitingDialog.getDialog(RemindCalendarActivity.this);
                                }
                                waitingDialog.setCotnentText("正在删除");
                                waitingDialog.showDialog();
                                HelperFactory.getInstance().getDbHelper().exe(new DeleteScheduleRequest());
                            }
                        });

                        break;
                    case TYPE_CANCEL:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Matches the left action: leaves at once only when nothing was loaded, and otherwise asks
     * first.
     */
    @Override
    public void onBackPressed() {
        if (isEmpty) {
            super.onBackPressed();
        } else {
            showDeleteDialog(TYPE_CANCEL);
        }
    }

    /**
     * Marks the form modified when a field's text differs from its text before the first change.
     * Each field gets its own instance, so each compares against its own snapshot.
     */
    public class IsModifyTextWatcher implements TextWatcher {
        private boolean isFirst = true;
        private String initFirstText;

        /**
         * Records the text once, just before the first edit, as the baseline for later
         * comparisons.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (isFirst) {
                UtilLog.i("IsModifyTextWatcher", s.toString());
                isFirst = false;
                initFirstText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * With a non-empty baseline, returning to the exact original text clears the modified
         * state. With an empty baseline, any non-empty text counts as modified.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(initFirstText)) {
                if (initFirstText.equals(s.toString())) {
                    setSaveButtonVisible(false);
                } else {
                    setSaveButtonVisible(true);
                }
            } else {
                if (TextUtils.isEmpty(s.toString())) {
                    setSaveButtonVisible(false);
                } else {
                    setSaveButtonVisible(true);
                }
            }
        }
    }

    /**
     * Saves mSchedule. An existing item (id not -1) is refused with a "synConflict" error while a
     * sync is running, and onError shows the conflict dialog. A new item is saved even during a
     * sync.
     */
    class SaveScheduleRequest extends BaseRequest<Boolean> {

        @Override
        public void run() {
            if (mSchedule.getId() != -1 && SynState.isRuning()) {
                waitingDialog.dismissDialog();
                postError("synConflict");
            } else {
                // When the linked patient exists, is not type 3 and has isPatientCase 0, a local
                // copy is created and the schedule is re-pointed to the copy's id.
                if (mSchedule.getPatientId() > 0) {
                    QueryBuilder<Patient> qb = getDaoSession().getPatientDao().queryBuilder();
                    Patient patient = qb.where(qb.and(PatientDao.Properties.Id.eq(mSchedule.getPatientId()), PatientDao.Properties.Type.notEq(3))).unique();
                    if (patient != null && patient.getIsPatientCase() == 0) {
                        //如果是线上病例添加事项，则本地保存一份病例并跟事项绑定
                        try {
                            patient = getNewLocalPatient(patient);
                        } catch (Exception e) {
                            UtilLog.i(e.getMessage());
                        }
                        mSchedule.setPatientId(patient.getId());
                    }

                }
                CalendarManager.save(getContext(), mSchedule);
                post(true);
            }
        }

        /**
         * For a new item the result carries the patient id, which may now be the local copy's id.
         * For an existing item only RESULT_OK is returned.
         */
        @Override
        public void onCallBack(Boolean aBoolean) {
            if (aBoolean) {
                isDelete = false;
                waitingDialog.dismissDialog();
                if (mId == -1) {
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_EXTRA_PATIENT_ID, mSchedule.getPatientId());
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            AvoidSynConflictDialog.showAvoidSynConflictDialog(error);
        }

        /**
         * Hides the original patient (isNotShow 1), inserts a copy with no server id that is
         * marked as a local case, and reloads the copy by the id the insert returned. It then
         * records a PatientRef linking the original local id, the copy's local id and the original
         * server id.
         */
        private Patient getNewLocalPatient(Patient pt) throws Exception {
            PatientDao dao = getDaoSession().getPatientDao();
            pt.setIsNotShow(1);
            dao.update(pt);
            Patient newPt = new Patient();
            newPt.setSid(null);
            // Blank or null strings become empty strings on the copy; numeric and date fields are
            // copied as they are.
            newPt.setName(getStringValue(pt.getName()));
            newPt.setSex(getStringValue(pt.getSex()));
            newPt.setBirthday(pt.getBirthday());
            newPt.setAge(getStringValue(pt.getAge()));
            newPt.setProvince(getStringValue(pt.getProvince()));
            newPt.setCity(getStringValue(pt.getCity()));
            newPt.setPhone(getStringValue(pt.getPhone()));
            newPt.setAddress(getStringValue(pt.getAddress()));
            newPt.setMedicalCard(getStringValue(pt.getMedicalCard()));
            newPt.setPatientIdCard(getStringValue(pt.getPatientIdCard()));
            newPt.setSrc(getStringValue(pt.getSrc()));
            newPt.setDiagnose(getStringValue(pt.getDiagnose()));
            newPt.setIsInvited(pt.getIsInvited());
            newPt.setIsAttention(pt.getIsAttention());
            newPt.setIsPatientCase(1);
            newPt.setIsPatientSignin(pt.getIsPatientSignin());
            newPt.setCtime(pt.getCtime());
            newPt.setUtime(System.currentTimeMillis() / 1000);
            newPt.setType(1);
            newPt.setIsNotShow(0);

            newPt.setShareTime(pt.getShareTime());
            newPt.setShareUserId(getStringValue(pt.getShareUserId()));
            newPt.setShareUserName(getStringValue(pt.getShareUserName()));
            newPt.setPatientCaseRemark(getStringValue(pt.getPatientCaseRemark()));
            newPt.setIsDiscuss(pt.getIsDiscuss());

            newPt.setReserved_field_1(pt.getReserved_field_1());
            newPt.setReserved_field_2(pt.getReserved_field_2());
            newPt.setReserved_field_3(pt.getReserved_field_3());
            newPt.setReserved_field_4(pt.getReserved_field_4());
            newPt.setReserved_field_5(pt.getReserved_field_5());
            long newId = dao.insert(newPt);
            newPt = dao.queryBuilder().where(PatientDao.Properties.Id.eq(newId)).unique();
            PatientRef ref = new PatientRef();
            ref.setLocal_pid(pt.getId());
            ref.setLocal_cid(newPt.getId());
            ref.setPid(pt.getSid());
            ref.setType(1);
            getDaoSession().getPatientRefDao().insert(ref);

            return newPt;
        }

        /**
         * Returns "" for null or whitespace-only input and otherwise returns the input untrimmed.
         * For example, "  " becomes "" while " a " stays " a ".
         */
        private String getStringValue(String str) {
            if (str == null || str.trim().length() == 0) {
                return "";
            } else {
                return str;
            }
        }
    }

    /**
     * Deletes mSchedule through CalendarManager. Any running sync produces a "synConflict" error,
     * whether the item is new or existing.
     */
    class DeleteScheduleRequest extends BaseRequest<Boolean> {

        @Override
        public void run() {
            if (SynState.isRuning()) {
                waitingDialog.dismissDialog();
                postError("synConflict");
            } else {
                boolean isDeled = CalendarManager.delete(getContext(), mSchedule);
                post(isDeled);
            }
        }

        /**
         * Only a true result acts: it shows the delete success dialog and closes the screen one
         * second later through mHandler.
         */
        @Override
        public void onCallBack(Boolean aBoolean) {
            if (aBoolean) {
                isDelete = true;
                waitingDialog.dismissDialog();
                showSuccessDialog();
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }

        @Override
        public void onError(DbError error) {
            AvoidSynConflictDialog.showAvoidSynConflictDialog(error);
            super.onError(error);
        }
    }

    /**
     * Loads the schedule by local id or by server id, according to mIdType, and posts the result
     * or null.
     */
    class QueryScheduleRequest extends BaseRequest<Schedule> {

        @Override
        public void run() {
            Schedule query;
            if (mIdType == TYPE_LOCAL) {
                query = CalendarManager.query(getContext(), mId);
            } else {
                query = getDaoSession().getScheduleDao().queryBuilder().where(ScheduleDao.Properties.Sid.eq(mSid)).unique();
            }
            post(query);
        }

        /**
         * A missing schedule or one with an empty name shows the error layout and hides the save
         * action. Otherwise the loaded row replaces mSchedule and supplies mId and mPatientId. The
         * form is filled only on the first load, but the patient name is refreshed on every
         * resume.
         */
        @Override
        public void onCallBack(Schedule schedule) {
            if (schedule == null || TextUtils.isEmpty(schedule.getName())) {
                mErrorLayout.setVisibility(View.VISIBLE);
                mRemindScroll.setVisibility(View.GONE);
                rightSaveActionBar.setVisibility(View.GONE);
                isEmpty = true;
            } else {
                mErrorLayout.setVisibility(View.GONE);
                mRemindScroll.setVisibility(View.VISIBLE);
                rightSaveActionBar.setVisibility(View.VISIBLE);
                isEmpty = false;
                mSchedule = schedule;
                mPatientId = mSchedule.getPatientId();
                mId = schedule.getId();
                if (isHaveInit) {
                    initData();
                    isHaveInit = false;
                }
                if (mSchedule.getPatientId() > 0) {
                    HelperFactory.getInstance().getDbHelper().exe(new PatientNameRequest(mSchedule.getPatientId()));
                } else {
                    hidePatientNameBar();
                }
            }
        }
    }

    /**
     * Loads a patient by id and shows the name. The view-case button is hidden for type 3 patients
     * and for schedules that have not been saved yet (id -1).
     */
    private class PatientNameRequest extends PatientDBRequest {
        private PatientNameRequest(long patientID) {
            super(String.valueOf(patientID));
        }

        @Override
        public void onCallBack(Patient patient) {
            super.onCallBack(patient);
            showPatientNameBar(patient.getName());
            if (patient.getType() == 3 || mSchedule.getId() == -1) {
                mPatientNameButton.setVisibility(View.GONE);
            } else {
                mPatientNameButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the online case detail by server id when the patient's isDiscuss is 1, and the local
     * detail by local id otherwise.
     */
    private class PatientRequestInner extends PatientDBRequest {
        public PatientRequestInner(long id) {
            super(String.valueOf(id));
        }

        @Override
        public void onCallBack(Patient patient) {
            super.onCallBack(patient);
            if (patient.getIsDiscuss() == 1) {
                OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(RemindCalendarActivity.this, patient.getSid());
            } else {
                LocalPatientCourseDetailActivity.startActivity(RemindCalendarActivity.this, patient.getId());
            }
        }
    }
}
