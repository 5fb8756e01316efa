/*
 * Lets a doctor write and submit either a stop-clinic notice (item kind 0) or clinic hours (any
 * other kind) for the clinic date passed in the intent. init binds the views, reads the extras and
 * sets up the screen. The send button checks the text and, for notices, the chosen date, then
 * queues a SendClinicAPI whose callbacks come back through a weak reference to close the loading
 * dialog and either finish or show a follow-up dialog. One lazily created Calendar is shared by
 * the default date, the date checks and the request parameter, so the date sent is whatever that
 * calendar last held. Going back asks for confirmation whenever the trimmed text differs from the
 * text loaded at start.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.clinicentity.SendClinicEvent;
import com.selvotec.android.doctor.activity.clinic.clinicentity.SendClinicResponseEntity;
import com.selvotec.android.doctor.activity.clinic.clinicinterface.IClinicDate;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PushClinicActivity extends AbsBaseActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Formats dates as yyyy-MM-dd, and recodeTime splits that same shape on dashes, so the two
     * must stay in step.
     */
    private final  SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public String TITLE_TIME = "发布门诊时间";
    public String TITLE_STOP = "发布停诊";
    private IClinicDate mIClinicDate;//当前对象
    /**
     * Holds the trimmed clinic detail loaded at start. It stays empty when no clinic date or
     * detail was passed, so a blank editor then counts as unchanged when going back.
     */
    private String mOldMsg = "";
    @InjectView(R.id.clinic_push_normal) TextView mClinicPushNormal;
    @InjectView(R.id.clinic_check_note) TextView mClinicCheckNote;
    @InjectView(R.id.clinic_push_edit) EditText mClinicPushEdit;
    @InjectView(R.id.clinic_push_time) TextView mClinicPushTime;
    @InjectView(R.id.clinic_push_time_selector) RelativeLayout mClinicPushTimeSelector;
    @InjectView(R.id.clinic_push_send) TextView mClinicPushSend;

    private GeneralDialog mGeneralDialog;
    private GeneralDialog mVIPDialog;
    /**
     * 0 selects the stop-clinic notice. It is read from the item_kind extra, which defaults to 0.
     */
    private int mTabKind;
    /**
     * mYear, mMonth and mDay hold the year, the 1-based month and the day last parsed by
     * recodeTime from the date text. They keep their previous values when that text is empty.
     */
    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;
    private String PUSH_DATE = "push_date";
    /**
     * Shared by getDefaultPushTime, both checkTime methods, onDateSet and getEffectTimeParams.
     * Always reach it through getCalendar.
     */
    private Calendar mCalendar;

    LoadingDialog mLoadingDialog = LoadingDialog.getLoadingDialogInstance();
    private String mRequestAPI;
    /**
     * True until the first tap on the editor, which reveals the cursor.
     */
    private boolean PushEditFirstClick = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_push_clinic;
    }


    @Override
    protected void init() {
        // The views must be bound before initView and initClick touch them.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        // The clinic date travels as a Serializable extra and may be absent, which initView
        // handles as null.
        mIClinicDate = (IClinicDate) intent.getSerializableExtra("clinicDate");
        mTabKind = intent.getIntExtra("item_kind", 0);
        initView();
        initClick();
        reviseView();
    }

    //界面展示内容的View修改
    private void initView() {
        if (mTabKind == 0) {//停诊
            setActionBarTitle(TITLE_STOP);
            mClinicPushEdit.setHint(R.string.clinic_push_edit_stop_hint);
            // Only the stop notice shows the date selector, and only the stop notice gets its date
            // checked on send.
            mClinicPushTimeSelector.setVisibility(View.VISIBLE);
            mClinicPushNormal.setText(R.string.clinic_push_stop_normal);
        } else {
            setActionBarTitle(TITLE_TIME);
            mClinicPushEdit.setHint(R.string.clinic_push_edit_time_hint);
            mClinicPushTimeSelector.setVisibility(View.GONE);
            mClinicPushNormal.setText(R.string.clinic_push_time_normal);
        }
        if (mIClinicDate != null) {
            int clinicState = mIClinicDate.getClinicState();
            switch (clinicState) {
                // State 2 is the only state that shows the check note.
                case 2:
                    mClinicCheckNote.setVisibility(View.VISIBLE);
                    break;
                default:
                    mClinicCheckNote.setVisibility(View.GONE);
                    break;
            }
            // This also leaves the shared calendar at this default, which is the date sent if the
            // user never picks one.
            mClinicPushTime.setText(getDefaultPushTime());
            if (mIClinicDate.getClinicDetail() != null) {
                mClinicPushEdit.setText(mIClinicDate.getClinicDetail());
                //记录页面修改之前的字段
                mOldMsg = mIClinicDate.getClinicDetail().trim();
            }
        } else {
            mClinicCheckNote.setVisibility(View.GONE);
            mClinicPushTime.setText(getDefaultPushTime());
        }
    }

    private String getDefaultPushTime() {

        // Sets the calendar to the current moment plus one day. The time of day is kept, but only
        // the date part is formatted.
        getCalendar().setTimeInMillis(System.currentTimeMillis());
        getCalendar().add(Calendar.DATE, 1);
        return getFormat(getCalendar().getTimeInMillis());
    }

    private void reviseView() {
        // The cursor stays hidden until the first tap. That tap reveals it and moves it to the end
        // of any loaded text, and later taps leave the caret where the user puts it.
        mClinicPushEdit.setCursorVisible(false);
        mClinicPushEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click to MobileDispatcher with the listener's class path and method
                // signature before the handler runs.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/clinic/PushClinicActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (PushEditFirstClick) {
                    mClinicPushEdit.setCursorVisible(true);
                    String editTxt = mClinicPushEdit.getText().toString();
                    if (StringUtils.isNotEmpty(editTxt)) {
                        mClinicPushEdit.setSelection(editTxt.length());
                    }
                    PushEditFirstClick = false;
                }
            }
        });
    }

    @Override
    protected void onActionBarLeft(View view) {
        onBackPressed();
    }

    private void initClick() {
        mClinicPushTimeSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/clinic/PushClinicActivity$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                preClick();
            }
        });
        mClinicPushSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/clinic/PushClinicActivity$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                // With no network, this listener does nothing further.
                if (NetWorkUtil.checkNetWork()) {//有网络
                    String editStr = mClinicPushEdit.getText().toString();
                    if (StringUtils.isBlank(editStr)) {//文本内容为空
                        showEmptyToast();
                    } else if (mTabKind == 0 && !checkTime()) {//选择时间不在今天之后
                        errorTimeToast("有效期必须在今天之后");
                    } else {//发送
                        mLoadingDialog.show(getSupportFragmentManager(), "发布中...", false);
                        // A new empty Fragment is the request's reference object. Results reach
                        // this activity only through the weak reference that SendClinicAPI keeps.
                        SendClinicAPI sendClinicAPI = new SendClinicAPI(new Fragment(), PushClinicActivity.this, getRequestAPI(),
                                getEffectTimeParams(), getSendContent());
                        HelperFactory.getInstance().getAPIHelper().putNewAPI(sendClinicAPI);
                    }
                }
            }
        });
    }

    /**
     * 获取发送的文本内容
     *
     * @return
     */
    private String getSendContent() {
        return mClinicPushEdit.getText().toString();

    }

    /**
     * 检查所选时间是否在今天之后
     *
     * @return
     */
    private boolean checkTime() {
        // A parse failure of the shown date, such as a missing dash or a non-numeric field, is
        // caught and treated as an invalid date.
        boolean versionCode = false;
        try {
            String noteTime = mClinicPushTime.getText().toString();
            recodeTime(noteTime);
            // recodeTime keeps the 1-based month from the text, while Calendar months are 0-based.
            // A month field of 03 is therefore checked as 2.
            versionCode = checkTime(mYear, mMonth - 1, mDay);
        } catch (Exception e) {
            return false;
        }
        return versionCode;
    }


    private void showEmptyToast() {
        // Tab kinds other than 0 and 1 show no toast.
        switch (mTabKind) {
            case 0:
                ToastUtil.longShow("请填写您的停诊信息");
                break;
            case 1:
                ToastUtil.longShow("请填写您的门诊时间");
                break;
            default:
                break;

        }
    }

    private void preClick() {
        String pushDate = mClinicPushTime.getText().toString();
        // An empty date text opens no dialog.
        if (StringUtils.isNotEmpty(pushDate)) {
            try {
                recodeTime(pushDate);
                // showDateDialog subtracts one from the 1-based month for the picker.
                showDateDialog(mYear, mMonth, mDay);//显示上次时间
            } catch (Exception e) {
                //默认为当前时间
                getCalendar().setTimeInMillis(System.currentTimeMillis());
                int year = getCalendar().get(Calendar.YEAR);
                int month = getCalendar().get(Calendar.MONTH);
                int day = getCalendar().get(Calendar.DAY_OF_MONTH);
                // Adds one to the 0-based Calendar month so that the subtraction in showDateDialog
                // brings it back.
                showDateDialog(year, month + 1, day);//显示当前时间
            }

        }
    }

    /**
     * 分解日期
     *
     * @param pushDate
     */
    private void recodeTime(String pushDate) {
        // Expects exactly the yyyy-MM-dd shape. A shorter split throws
        // ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException, and
        // the callers' catch blocks handle both.
        if (!StringUtils.isEmpty(pushDate)) {
            String[] split = pushDate.split("-");
            mYear = Integer.valueOf(split[0]);
            mMonth = Integer.valueOf(split[1]);
            mDay = Integer.valueOf(split[2]);
        }

    }

    /**
     * 显示日期弹窗
     *
     * @param year
     * @param month
     * @param day
     */
    private void showDateDialog(int year, int month, int day) {
        // DatePickerDialog takes a 0-based month, so the 1-based month from the callers is lowered
        // by one here.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, 3, this, year, month - 1, day);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        //验证时间
        if (checkTime(year, month, day)) {
            // The picker's month is already 0-based, and checkTime has just left the shared
            // calendar at midnight of the picked day, so this shows exactly the picked date. If
            // the check fails, the shown date stays unchanged.
            mClinicPushTime.setText(getFormat(getCalendar().getTimeInMillis()).toString());
        } else {
            errorTimeToast(null);
        }

    }

    private String getFormat(long timeStamp) {
        // Uses the device's default time zone, the same one the Calendar instances use.
        return mSimpleDateFormat.format(timeStamp).toString();
    }

    private void errorTimeToast(String errorTimeToast) {
        String MSG = "有效期必须在今天之后";
        // A null or empty argument keeps the default message.
        if(StringUtils.isNotEmpty(errorTimeToast)){
            MSG = errorTimeToast;
        }
        ToastUtil.longShow(MSG);
    }


    /**
     * 判断时间是否在今天之后
     *
     * @param year
     * @param month
     * @param day
     */
    private boolean checkTime(int year, int month, int day) {
        // clear drops the time of day, so the chosen day is compared at its midnight. Picking
        // today gives today's midnight, which is earlier than tomorrow's midnight and fails.
        // Picking tomorrow passes because the comparison uses >=. This method leaves the shared
        // calendar at that midnight.
        getCalendar().clear();
        getCalendar().set(year, month, day);
        long time = getCalendar().getTimeInMillis();
        return time >= getEffectTimeLong();
    }

    /**
     * 获取有效时间的时间戳
     *
     * @return
     */
    private long getEffectTimeLong() {
        // Uses its own Calendar so the shared one is not disturbed. The result is local midnight
        // at the start of tomorrow.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        final int year = cal.get(Calendar.YEAR);
        final int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.clear();
        cal.set(year, month, day);
        cal.add(Calendar.DATE, 1);
        return cal.getTimeInMillis();
    }

    /**
     * 获取有效时间的参数String
     *
     * @return
     */
    private String getEffectTimeParams() {
        // For stop notices, checkTime has just set the calendar to the shown date. Otherwise it
        // still holds tomorrow as set by initView.
        return getFormat(getCalendar().getTimeInMillis()).toString();
    }

    private Calendar getCalendar() {
        // Created on first use and then reused, so every caller changes the same instance.
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        return mCalendar;
    }

    @Override
    public void onBackPressed() {
        // A showing VIP dialog means the send has already succeeded, so going back closes the
        // screen directly.
        if (mVIPDialog != null && mVIPDialog.isShowing()) {
            mVIPDialog.dismiss();
            finish();
        } else {
            String newMsg = mClinicPushEdit.getText().toString().trim();
            // The comparison uses trimmed text, so whitespace-only edits do not trigger the
            // confirmation.
            if (mOldMsg.equals(newMsg)) {
                super.onBackPressed();
            } else {
                showBackDecideDialog(mTabKind);
            }
        }

    }

    /**
     * 内容改变之后，显示的挽留弹窗
     *
     * @param mTabKind
     */
    private void showBackDecideDialog(int mTabKind) {
        String msg = "";
        switch (mTabKind) {
            case 0:
                msg = "确定要放弃发布当前编辑的停诊公告吗？";
                break;
            case 1:
                msg = "确定要放弃发布当前编辑的门诊时间吗？";
                break;
            default:
                break;
        }
        // The dialog is built only once, so its message is fixed by the first call. This matches
        // every later call because mTabKind is set only in init.
        if (mGeneralDialog == null) {
            mGeneralDialog = new GeneralDialog(this);
            mGeneralDialog = mGeneralDialog.builder();
            mGeneralDialog.setMsg(msg);
            View.OnClickListener positiveClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/clinic/PushClinicActivity$4", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Confirming discards the edit and closes the screen without sending.
                    finish();
                }
            };
            mGeneralDialog.setPositiveButton("确定", positiveClick);
            mGeneralDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/clinic/PushClinicActivity$5", "onClick",
                            "onClick(Landroid/view/View;)V");
                }
            });
        }
        // Repeated back presses toggle the dialog: a press while it is showing dismisses it.
        if (!mGeneralDialog.isShowing()) {
            mGeneralDialog.show();
        } else {
            mGeneralDialog.dismiss();
        }
    }

    public static void startPushClinicActivity(Activity context, int mKind, IClinicDate clinicDate) {
        Intent intent = new Intent(context, PushClinicActivity.class);
        intent.putExtra("clinicDate", clinicDate);
        intent.putExtra("item_kind", mKind);
        // Started for a result with request code 18. The shown code in this class sets no result
        // itself.
        context.startActivityForResult(intent, 18);
    }

    /**
     * 发布的网络请求异常
     *
     * @param errorCode
     * @param msg
     */
    private void onSendErrorCalBack(int errorCode, String msg) {
        // Closes the loading dialog even if state was already saved, then shows the server's
        // message. The screen stays open so the user can send again.
        mLoadingDialog.dismissAllowingStateLoss();
        ToastUtil.longShow(msg);
    }

    /**
     * 发布的网络请求的成功回调
     *
     * @param sendClinicResponseEntity
     */
    private void onSuccessCallBack(SendClinicResponseEntity sendClinicResponseEntity) {
        mLoadingDialog.dismissAllowingStateLoss();
        // Posts the tab kind on the default EventBus before either branch runs.
        EventBus.getDefault().post(new SendClinicEvent(mTabKind));
        // The static flag is shared by all instances and cleared here, so only the first
        // successful stop notice after it is set shows the VIP dialog.
        if(mTabKind == 0 && mIsClinicFromVipOrder){
            mIsClinicFromVipOrder = false;
            showVIPOrderDialog();
        }else{
            ToastUtil.longShow("提交的出诊信息会在审核通过后生效，我们将在1个工作日内完成审核，请您耐心等待");
            finish();
        }
    }

    private void showVIPOrderDialog() {
        // Built only once. Both its button and any dismissal finish the activity, and tapping
        // outside it does not close it.
        if(mVIPDialog == null){
            mVIPDialog = new GeneralDialog(this);
            mVIPDialog = mVIPDialog.builder();
            mVIPDialog.setTitle("发布成功");
            mVIPDialog.setCancelableOnTouchOutside(false);
            mVIPDialog.setMsg("如果停诊期间已有患者预约，医助会联系患者取消或更换时间");
            mVIPDialog.setPositiveButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/clinic/PushClinicActivity$6", "onClick",
                            "onClick(Landroid/view/View;)V");
                    finish();
                }
            });
            mVIPDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
        mVIPDialog.show();
    }


    /**
     * Static, so it holds no implicit reference to the activity. The weak reference lets a
     * finished activity be collected while the request is pending.
     */
    private static class SendClinicAPI extends AbsAPIRequestNew<Fragment, SendClinicResponseEntity> {
        public WeakReference<PushClinicActivity> mWeakReference;
        private String API;

        public SendClinicAPI(Fragment fragment, PushClinicActivity pushClinicActivity, String effectKey, String effectiveTime, String content) {
            super(fragment);
            mWeakReference = new WeakReference<PushClinicActivity>(pushClinicActivity);
            API = effectKey;
            // effectiveTime already arrives as a yyyy-MM-dd string from getEffectTimeParams.
            putParams("noteValidTime",String.valueOf(effectiveTime));
            putParams("content", content);
        }

        @Override
        public Class<SendClinicResponseEntity> getClazz() {
            return SendClinicResponseEntity.class;
        }

        @Override
        public String getApi() {
            return API;
        }

        @Override
        public boolean isNeedReference() {
            return false;
        }

        @Override
        public void onSuccess(Fragment reference, SendClinicResponseEntity responseEntity) {
            PushClinicActivity pushClinicActivity = mWeakReference.get();
            // Success is dropped once the activity is finishing, while onError below only checks
            // that the activity still exists.
            if (pushClinicActivity != null && !pushClinicActivity.isFinishing()) {
                pushClinicActivity.onSuccessCallBack(responseEntity);
            }
        }

        @Override
        public void onError(Fragment reference, int errorCode, String msg) {
            PushClinicActivity pushClinicActivity = mWeakReference.get();
            if (pushClinicActivity != null) {
                pushClinicActivity.onSendErrorCalBack(errorCode, msg);
            }
        }
    }

    @Override
    protected String getActionBarTitle() {
        // initView replaces this title with one chosen by tab kind.
        return TITLE_TIME;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    public String getRequestAPI() {
        String api = "";
        // Any kind other than 0 uses the clinic-hours endpoint.
        switch (mTabKind) {
            case 0:
                api = "bookingorder_modifyTingzhen";
                break;
            case 1:
                api = "bookingorder_modifyChuzhen";
                break;
            default:
                api = "bookingorder_modifyChuzhen";
                break;

        }
        return api;
    }


    /**
     * Static, so it outlives instances. It is cleared only in onSuccessCallBack.
     */
    public static boolean mIsClinicFromVipOrder = false;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, so the keyboard hides as soon as the finger goes
        // down outside the focused editor.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if(isShouldHideSoftInput(v, ev)){
                if(((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).isActive()){
                    ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
    }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        // Returns false when nothing has focus or the focused view is not an EditText. Otherwise
        // it returns true unless the touch lies strictly inside the view's bounds in the window,
        // so a touch exactly on an edge counts as outside.
        if(v != null && v instanceof EditText){
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1];
            if(event.getX() > left && event.getY() >top && event.getX() < left + v.getWidth() && event.getY() < top + v.getHeight()){
                return false;
            }
            return true;
        }
        return false;
    }
}
