/*
 * Sends a scale to a patient or group, either at once or on dates picked in a calendar screen.
 * init reads case and source extras from the activity intent, then initData takes ids from the
 * hosting SendScaleActivity and starts GetIssueContentApi. Its reply fills the default message and
 * the cap on repeat sends. Clicks lead to a preview request, the date picker, or sendScaleNow,
 * which builds GetSendScaleDataApi directly or, for more than one date, after
 * SelectReceiveNumberDialog returns a count. isCanSendScale blocks a second send until the request
 * succeeds or fails, or the count dialog is cancelled. A successful send posts SendScaleEvent and
 * finishes the activity.
 */
package com.selvotec.android.prehospital.questionnaire.tasks;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientdetail.ChangeAttentionNewView;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.dto.ReplyDto;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;
import com.selvotec.android.prehospital.modules.calendar.DateUtil;
import com.selvotec.android.prehospital.modules.calendar.TimesSquareActivity;
import com.selvotec.android.prehospital.questionnaire.CommentsEditText;
import com.selvotec.android.prehospital.questionnaire.SelectReceiveNumberDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Des: 推送量表
 */
public class SendScaleFragment extends AbsBaseFragment implements View.OnClickListener,DatePickerDialog.OnDateSetListener {

    /**
     * ButterKnife.inject in init fills these view fields, so they stay null until init has run
     * with a non-null content view.
     */
    @InjectView(R.id.tv_name)
    TextView mName;
    @InjectView(R.id.ll_detail)
    LinearLayout mDetail;
    @InjectView(R.id.btn_send_now)
    Button mSendNow;
    @InjectView(R.id.btn_send_late)
    Button mSendLate;
    @InjectView(R.id.ll_send_date)
    RelativeLayout mllendLate;
    @InjectView(R.id.pre_cb_is_select)
    ChangeAttentionNewView cbIsSelect;

    @InjectView(R.id.tv_date)
    TextView tvDate;

    private String mPatientId = "";
    private String mGroupIds = "";
    private String mPatientName = "";
    private String mType = "";
    /**
     * At most one of the scale id and the template id goes into a request: getIssueContent and
     * GetSendScaleDataApi both prefer the scale id and fall back to the template id.
     */
    private String mScaleId = "";
    private String mScaleTplId = "";
    private String mScaleName = "";
    private int mRequestCode;
    private DialogWaiting mDialogWaiting;
    /**
     * Returned to the caller as the isSendNow extra; onActivityResult sets it to false only when
     * the picked dates are not just today.
     */
    private boolean mIsSendNow = true;
    private String mContentWords = "";
    /**
     * The picked dates as one comma-joined string, copied into mStartTime when a send starts; null
     * until a date pick returns.
     */
    private String sendLateDate;
    private String mStartTime = "";
    private Calendar mCalendar = null;
    /**
     * Cleared when a send starts and set again on success, on error, or when the count dialog is
     * cancelled, so repeated taps do nothing while a request is pending.
     */
    private boolean isCanSendScale = true;

    /**
     * Follows the checkbox view and is sent as filterFlag "1" or "0".
     */
    private boolean isFilter;

    /**
     * Server default message from GetIssueContentApi; typed text equal to it is not stored as the
     * user's own words.
     */
    private String defalutWords = "";
    private SendScaleActivity mSendScaleActivity;
    private SelectReceiveNumberDialog mSelectDialog;
    private List<String> selectedList = new ArrayList<>();
    /**
     * Dates last picked in the calendar screen; the list is passed back to that screen the next
     * time it opens.
     */
    private ArrayList<Date> dateList = new ArrayList<>();
    private String caseId = "";

    private String caseType = "";
    /**
     * Epoch milliseconds of the last click that isFastDoubleClick accepted.
     */
    private long mLastClickTime = 0;
    private static final int REQUEST_CODE_PICK_DATE = 101;
    private boolean isFromTeam;
    private String mTeamSourceId;//专病团队id
    private String mFlowSourceType;//流水来源类别

    private final static long mDayMills = 20 * 60 * 60 * 1000;
    /**
     * Upper bound on the count offered in the multi-date dialog; it stays 0 until
     * GetIssueContentApi succeeds.
     */
    private int mMaxInFlowCnt = 0;
    private CommentsEditText mEditor = null;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        UtilLog.d("init()-------------");
        // The success status switches the base fragment to its content layout.
        this.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // Without a content view there is nothing to inject, so the method stops before it reads
        // intent extras or loads data.
        if (contentView == null) {
            UtilLog.e("contentView为空");
            return;
        }
        ButterKnife.inject(this, contentView);
        // An absent caseId extra leaves caseId null, which showDatePicker and the send request
        // both check for.
        caseId = getActivity().getIntent().getStringExtra("caseId");
        caseType = getActivity().getIntent().getStringExtra("caseType");
        isFromTeam = getActivity().getIntent().getBooleanExtra("fromTeam", false);
        mTeamSourceId = getActivity().getIntent().getStringExtra("teamSourceId");
        // An empty flowSourceType extra becomes "DoctorTeamHot" when the screen was opened from a
        // team, and an empty string otherwise. An empty value keeps providerType out of the send
        // request.
        if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra("flowSourceType"))) {
            mFlowSourceType = isFromTeam ? "DoctorTeamHot" : "";
        } else {
            mFlowSourceType = getActivity().getIntent().getStringExtra("flowSourceType");

        }

        // The editor must be bound before initData runs, because the issue-content reply calls
        // setDefalutWords, which writes into mEditor.
        mEditor = (CommentsEditText) contentView.findViewById(R.id.comments_editor);
        mEditor.bindFragment(this);
        initData();
    }

    private void initData() {
        // The hosting activity must be a SendScaleActivity, or this cast fails. The issue-content
        // request starts before the patient, type and group fallbacks below are applied.
        mSendScaleActivity = (SendScaleActivity) getActivity();
        mPatientId = mSendScaleActivity.getPatientId();
        mPatientName = mSendScaleActivity.getPatientName();
        mScaleId = mSendScaleActivity.getScaleId();
        mScaleName = mSendScaleActivity.getScaleName();
        mRequestCode = mSendScaleActivity.getRequestCode();
        mScaleTplId = mSendScaleActivity.getScaleTplId();
        getIssueContent(mScaleId, mScaleTplId);
        // Only a send given neither a patient id nor group ids falls back to the patient id held
        // by ReplyDto.
        if (StringUtils.isBlank(mSendScaleActivity.getGroupId()) && StringUtils.isBlank(mPatientId)) {
            mPatientId = ReplyDto.getInstance().getPatientId();
        }

        // Scale type comes from the activity's value, else from the send-table type in global
        // storage, else from ReplyDto's ask type, and that last step only when a patient id is
        // known.
        if (TextUtils.isEmpty(mSendScaleActivity.getScaleType())) {
            mType = HelperFactory.getInstance().getGlobalHelper().getSendTableType();
            if (StringUtils.isBlank(mType) && !StringUtils.isBlank(mPatientId)) {
                mType = ReplyDto.getInstance().getAskType();
            }
        } else {
            mType = mSendScaleActivity.getScaleType();
        }


        // An empty group id from the activity falls back to the group ids kept in global storage.
        if (TextUtils.isEmpty(mSendScaleActivity.getGroupId())) {
            mGroupIds = HelperFactory.getInstance().getGlobalHelper().getSendTableGroupId();
        } else {
            mGroupIds = mSendScaleActivity.getGroupId();
        }


        String scaleName = mScaleName;
        mName.setText(scaleName);
        mDetail.setOnClickListener(this);
        mSendNow.setOnClickListener(this);
        mSendLate.setOnClickListener(this);
        mllendLate.setOnClickListener(this);

        // Every checkbox change is stored in isFilter, which is read when the send request is
        // built.
        cbIsSelect.setChangeAttention(new ChangeAttentionNewView.ChangeAttentionListener() {
            @Override
            public void setAttention(boolean attention) {
                isFilter = attention;
            }
        });



    }

    /**
     * 获取设置默认文案
     */
    private void setDefalutWords() {
        // Words the user saved under the key of their user id plus "scale" take precedence over
        // the server default; for user 42 the key is "42scale". With neither, the editor gets the
        // empty defalutWords.
        String spWords = HelperFactory.getInstance().getGlobalHelper().getWordsTopatient(String.valueOf(User.getInstance().getUserId()) + "scale");
        String words;
        if (StringUtils.isBlank(spWords)) {
            words = defalutWords;
        } else {
            words = spWords;
        }
        mEditor.setComments(words);
    }


    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Every click is first reported to MobileDispatcher with the clicked view, then handled by
        // view id.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/questionnaire/tasks/SendScaleFragment",
                "onClick", "onClick(Landroid/view/View;)V");

        switch (v.getId()) {
            case R.id.ll_detail:
                // A tap within 800 ms of the last accepted click is ignored. The preview is
                // requested only when no template id is set.
                if (isFastDoubleClick()) {
                } else {
                    if (mScaleTplId == null || "".equals(mScaleTplId)) {
                        getScaleUrl(mScaleId);
                    }
                }
                break;

            case R.id.ll_send_date:
                showDatePicker();
                break;
            case R.id.btn_send_now:
                sendScaleNow();
                break;
            case R.id.btn_send_late:
                break;
        }
    }

    /**
     * Returns true when under 800 ms have passed since the last accepted click, and then leaves
     * mLastClickTime unchanged, so the window counts from the accepted click. Example: a click
     * accepted at 1000, then taps at 1500 (500 ms, true) and 1900 (900 ms, false, new mark 1900).
     * A negative gap counts as accepted.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (timeD >= 0 && timeD < 800) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }



    private void getIssueContent(String scaleId, String scaleTplId)
    {

        // A scale id gives sourceType "Scale"; otherwise a template id gives "ScaleTpl". With both
        // blank, empty sourceId and sourceType are sent.
        String sourceId = "";
        String sourceType = "";
        if (!StringUtils.isBlank(scaleId)) {
            sourceId = scaleId;
            sourceType = "Scale";
        } else if(!StringUtils.isBlank(scaleTplId))
        {
            sourceId = scaleTplId;
            sourceType = "ScaleTpl";
        }
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetIssueContentApi(this, sourceId, sourceType));

    }

    /**
     * Both outcomes end in setDefalutWords, so the editor gets stored or default words even when
     * this request fails. Only success sets the cap and the default text.
     */
    private static class GetIssueContentApi extends AbsAPIRequestNew<SendScaleFragment, GetScaleContent> {

        public GetIssueContentApi(SendScaleFragment reference, String sourceId, String sourceType) {
            super(reference);
            putParams("sourceId", sourceId);
            putParams("sourceType", sourceType);
        }

        @Override
        public Class<GetScaleContent> getClazz() {
            return GetScaleContent.class;
        }

        @Override
        public String getApi() {
            return "scale_getIssueContent";
        }

        @Override
        public void onSuccess(SendScaleFragment fragment, GetScaleContent data) {
            fragment.mMaxInFlowCnt = data.content.maxInFlowCnt;
            fragment.defalutWords = data.content.issueContent;
            fragment.setDefalutWords();
        }

        @Override
        public void onError(SendScaleFragment sendScaleFragment, int errorCode, String msg) {

            sendScaleFragment.setDefalutWords();
        }
    }



    private void getScaleUrl(String scaleId) {
        // Records an analytics click, shows a network-error toast when offline, and otherwise
        // queues the preview-URL request.
        UmengUtil.umengClick(mSendScaleActivity, "SendSurvey_TryFill");

        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.net_break);
        } else {
            GetScaleUrlApi scaleUrlApi = new GetScaleUrlApi(this, mScaleId);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(scaleUrlApi);
        }
    }

    /**
     * Requests the preview URL of a scale. On success the URL opens in ScaleWebActivity through
     * gotoWebDetail; on error the server message is shown as a toast.
     */
    public static class GetScaleUrlApi extends AbsAPIRequestNew<SendScaleFragment, ScaleDetailInfo> {

        public GetScaleUrlApi(SendScaleFragment reference, String scaleId) {
            super(reference);
            putParams("scaleId", scaleId);
        }

        @Override
        public Class<ScaleDetailInfo> getClazz() {
            return ScaleDetailInfo.class;
        }

        @Override
        public String getApi() {
            return "scale_getPreViewOfScale";
        }

        @Override
        public void onSuccess(SendScaleFragment sendScaleFragment, ScaleDetailInfo scaleDetailInfo) {
            UtilLog.d("===================================" + scaleDetailInfo.content.url);

            sendScaleFragment.gotoWebDetail(scaleDetailInfo.content.url);
        }

        @Override
        public void onError(SendScaleFragment sendScaleFragment, int errorCode, String msg) {
            ToastUtil.longShow(msg);
        }
    }

    private void gotoWebDetail(String url) {
        ScaleWebActivity.startActivityFormScaleDetail(getActivity(), url);
    }

    public void sendScaleNow() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.net_break);
        } else {
            // The text is saved as the user's words when it is non-blank and differs from the
            // server default. This happens before a blank message is rejected.
            mContentWords = mEditor.getTextInput();
            if (!StringUtils.isBlank(mContentWords) && !mContentWords.equals(defalutWords)) {
                HelperFactory.getInstance().getGlobalHelper().putWordsTopatient(String.valueOf(User.getInstance().getUserId()) + "scale", mContentWords);
            }
            if (StringUtils.isBlank(mContentWords)) {
                ToastUtil.longShow(R.string.toast_imperfect);
            } else if (isCanSendScale) {
                isCanSendScale = false;
                // mStartTime carries the comma-joined picked dates, or is empty so that startTime
                // is left out of the request.
                if (!StringUtils.isBlank(sendLateDate)) {
                    mStartTime = sendLateDate;
                } else {
                    mStartTime = "";
                }

                // Two or more dates need a count from showSelectDialog before any request is made,
                // and isCanSendScale stays false until that dialog sends or is cancelled. With one
                // date or none, the request goes out at once with inFlowCnt 0.
                if(dateList!=null&& dateList.size()>1)
                {
                    //选中多个时间时弹窗
                    showSelectDialog(dateList.size());

                } else {
                    // The fromPlan extra only adds an analytics event; the request is the same
                    // either way.
                    boolean isFromPlan = getActivity().getIntent().getBooleanExtra("fromPlan", false);
                    if (isFromPlan) {
                        UmengUtil.umengClick(getContext(), "Survey_Send");
                    }

                    showWDialog();
                    String s = isFilter ? "1" : "0";
                    GetSendScaleDataApi api = new GetSendScaleDataApi(this, mPatientId, mScaleId, mContentWords, mGroupIds, mStartTime, mType,
                            mScaleTplId, s, caseId, caseType, 0, mTeamSourceId, mFlowSourceType);
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                }

            }

        }
    }



    /**
     * 显示选择提醒
     */
    private void showSelectDialog(int dateNum) {
        // The dialog is created once and reused; its count and listener are set again on each
        // call.
        if(mSelectDialog == null) {
            mSelectDialog = new SelectReceiveNumberDialog(getActivity(), R.style.questionnaire_select_number);
        }

        //可选数量不超过服务端给出的最大推送次数
        int i = mMaxInFlowCnt < dateNum ? mMaxInFlowCnt : dateNum;
        // Example: 4 picked dates and a cap of 3 give 3; a cap never set by the issue-content
        // reply gives 0.
        mSelectDialog.setNum(i);
        mSelectDialog.setCanceledOnTouchOutside(false);
        mSelectDialog.setClickListener(new SelectReceiveNumberDialog.SelectReceiveNumClickListener() {
            @Override
            public void onSelectReceiveNumClick(int num) {

                UmengUtil.umengClick(getActivity(), "Sendsurvey_More_Sure", String.valueOf(num));

                showWDialog();
                String s = isFilter ? "1" : "0";
                // The chosen count is sent as inFlowCnt, with the same fields as a single-date
                // send.
                GetSendScaleDataApi api = new GetSendScaleDataApi(SendScaleFragment.this, mPatientId, mScaleId, mContentWords, mGroupIds, mStartTime, mType,
                        mScaleTplId, s, caseId, caseType, num, mTeamSourceId, mFlowSourceType);
                HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
            }

            @Override
            public void onCancelSelect() {
                // No request was started, so cancelling must enable sending again.
                isCanSendScale = true;
            }
        });


        // Shows the dialog full width at the bottom of the screen, on a white background without
        // padding.
        Window dialogWindow = mSelectDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.getDecorView().setBackgroundColor(Color.WHITE);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        mSelectDialog.show();

    }

    private void showDatePicker() {
        // When a caseId is present, a toast refuses picking several dates. Otherwise the calendar
        // opens with request code 101 and the current dates, and onActivityResult handles its
        // reply.
        if (caseId != null && !caseId.equals("")) {
            ToastUtil.longShow("未回复过的患者不支持多日期发放");
            return;
        }
        TimesSquareActivity.startActitity(getActivity(), "设置发放日期", REQUEST_CODE_PICK_DATE,dateList);
    }

    /**
     * Optional fields (scale or template id, startTime, caseId, providerId, providerType,
     * caseType) are added only when non-empty. userId, patientId, content, groupIds, scaleType,
     * filterFlag and inFlowCnt are put on every request. The team source id is sent as providerId.
     */
    public static class GetSendScaleDataApi extends AbsAPIRequestNew<SendScaleFragment, SendScaleInfo> {

        public GetSendScaleDataApi(SendScaleFragment reference, String patientId, String scaleId, String content,
                                   String groupIds, String startTime, String type, String scaleTplId, String filterFlag,
                                   String caseId, String caseType, int inFlowCnt, String flowSourceId, String flowSourceType) {
            super(reference);
            putParams("userId", User.getInstance().getUserId() + "");
            putParams("patientId", patientId);
            if (scaleId != null && !"".equals(scaleId)) {
                putParams("scaleId", scaleId);
            } else if (scaleTplId != null && !"".equals(scaleTplId)) {
                putParams("scaleTplId", scaleTplId);
            }
            putParams("content", content);
            putParams("groupIds", groupIds);
            if (!StringUtils.isBlank(startTime)) {
                putParams("startTime", startTime);
            }
            putParams("scaleType", type);
            putParams("filterFlag", filterFlag);
            if (caseId != null && !"".equals(caseId)) {
                putParams("caseId", caseId);
            }
            if (!TextUtils.isEmpty(flowSourceId)) {
                putParams("providerId", flowSourceId);
            }
            if (!TextUtils.isEmpty(flowSourceType)) {
                putParams("providerType", flowSourceType);
            }
            if (caseType != null && !"".equals(caseType)) {
                putParams("caseType", caseType);
            }
            putParams("inFlowCnt", String.valueOf(inFlowCnt));
        }

        @Override
        public Class<SendScaleInfo> getClazz() {
            return SendScaleInfo.class;
        }

        @Override
        public String getApi() {
            return "scale_createScaleIssue";
        }

        @Override
        public void onSuccess(SendScaleFragment sendScaleFragment, SendScaleInfo sendScaleInfo) {
            sendScaleFragment.toastTips(sendScaleInfo.msg);
            sendScaleFragment.isCanSendScale = true;
            sendScaleFragment.dismissWDialog();
            if (sendScaleInfo.errorCode == 0) {
                sendScaleFragment.sendScaleSuccess();
            }
        }

        @Override
        public void onError(SendScaleFragment sendScaleFragment, int errorCode, String msg) {
            // Sending is enabled again and the waiting dialog dismissed before the error message
            // is shown.
            sendScaleFragment.isCanSendScale = true;
            sendScaleFragment.dismissWDialog();
            sendScaleFragment.dealError(errorCode, msg);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.a_fragment_send_scale;
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }

    public void showWDialog() {
        // The waiting dialog is created once and shown with a fixed "sending" text; dismissWDialog
        // hides it when the request returns.
        if (null == mDialogWaiting) {
            mDialogWaiting = Dialog.getDialogWaiting();
        }
        String msg = getActivity().getResources()
                .getString(R.string.dialog_mode1);
        if( mType != null && mType.trim().length() == 0){
        }
        mDialogWaiting.setContent("发放中...").showD(getFragmentManager());
    }

    public void dismissWDialog() {
        if (null != mDialogWaiting) {
            mDialogWaiting.dismiss();
        }
    }

    private void sendScaleSuccess() {
        // Posts SendScaleEvent with refresh set to true, returns RESULT_OK with the isSendNow
        // extra, then finishes with the exit animations named in R.anim.
        HelperFactory.getInstance().eventPost(new SendScaleEvent(true));
        //派发发放成功EventBus
        Intent intent = new Intent();
        if (mIsSendNow) {
            intent.putExtra("isSendNow", true);
        } else {
            intent.putExtra("isSendNow", false);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
            getActivity().overridePendingTransition(R.anim.pre_massopz_activity_animation_not_change, R.anim.pre_massopz_activity_animation_to_bottom_out);
        }
    }

    private void toastTips(String msg) {
        // Uses the send_error string when the server message is blank.
        if (StringUtils.isBlank(msg)) {
            ToastUtil.longShow(getString(R.string.send_error));
        } else {
            ToastUtil.longShow(msg);
        }
    }

    private void dealError(int errNo, String msg) {
        ToastUtil.longShow(msg);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only an OK reply to the date-pick request rebuilds the dates. Every result is also
        // passed on to the editor below.
        if (reqCode == REQUEST_CODE_PICK_DATE && resultCode == Activity.RESULT_OK) {
            dateList.clear();
            // The SelectedTimes extra replaces dateList, and each date is formatted with
            // DateUtil.dateToStr into selectedList and a comma string. Two dates give "d1,d2," and
            // the last comma is then cut off.
            dateList = (ArrayList<Date>) data.getSerializableExtra("SelectedTimes");
            sendLateDate = "";
            selectedList.clear();
            for (int i = 0; i < dateList.size(); i++) {
                selectedList.add(DateUtil.dateToStr(dateList.get(i)));
                sendLateDate += DateUtil.dateToStr(dateList.get(i)) + ",";
            }
            if (sendLateDate.length() > 0) {
                sendLateDate = sendLateDate.substring(0, sendLateDate.length() - 1);
            }

            String today = DateUtil.dateToStr(new Date());
            // No dates, or only today's date, mean send now. A single other date shows that date,
            // and several dates show how many were set.
            if (selectedList == null || selectedList.size() <= 0) {
                mIsSendNow = true;
                tvDate.setText("立即发放");

            } else if (selectedList.size() > 1) {
                mIsSendNow = false;
                tvDate.setText("已设定" + selectedList.size() + "个");

            } else {
                if (!today.equals(selectedList.get(0))) {
                    mIsSendNow = false;
                    tvDate.setText(selectedList.get(0));
                } else {
                    mIsSendNow = true;
                    tvDate.setText("立即发放");

                }


            }
        }
        if (mEditor != null) {
            mEditor.onActivityResult(reqCode, resultCode, data);
        }

    }

    /**
     * Response shapes read through each request's getClazz: SendScaleInfo for the create request,
     * GetScaleContent for the default text and cap, and ScaleDetailInfo for the preview URL.
     */
    public static class SendScaleInfo extends ResponseData {
        public SendResult content;

        public static class SendResult {
            String result;
        }
    }

    public static class GetScaleContent extends ResponseData {
        public SendResult content;

        public class SendResult {
            String issueContent;
            int maxInFlowCnt;
        }
    }
    public static class ScaleDetailInfo extends ResponseData {
        public ScaleUrl content;

        public static class ScaleUrl {
            public String url;
        }
    }


    /**
     * Posted through HelperFactory after a successful send; it carries only the refresh flag, and
     * getData returns null.
     */
    public class SendScaleEvent implements IBaseEvent {
        public boolean mIsNeedRefresh;
        SendScaleEvent(boolean isNeedRefresh) {
            mIsNeedRefresh = isNeedRefresh;
        }

        @Override
        public Object getData() {
            return null;
        }

    }
}
