/*
 * Lets a doctor write a reminder and pick send dates for one patient, then posts it to the server.
 * init reads the intent extras and the locally saved text, then queues GetTextApi. On success,
 * that request stores the server's default text and today's date, seeds the date list with today
 * and fills the editor, preferring the local text. Dates picked in DateChooserActivity come back
 * through onActivityResult, which replaces the list and updates the label. sendRemind is called by
 * the host's send button: it validates input, saves the text as the new local default and queues
 * SendRemindApi, whose success closes the activity with RESULT_OK.
 */
package com.selvotec.android.prehospital.questionnaire.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.table.DateChooserActivity;
import com.selvotec.android.posttreatment.table.DateEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.questionnaire.CommentsEditText;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class RemindTaskFragment extends AbsPreBaseFragment {

    /**
     * This request code is matched in onActivityResult; results for other codes go only to the
     * editor.
     */
    private static final int REQUEST_SELECTED_DATE = 103;
    /**
     * This suffix is appended to the current user id to form the storage key, so each signed-in
     * user keeps their own saved reminder text.
     */
    private static final String REMIND_TASK_DEFAULT = "remind_task_default";
    @InjectView(R.id.pre_remind_task_time)LinearLayout mLlSelectDate;
    @InjectView(R.id.pre_remind_task_selected_time)TextView mTvSelectTime;
    private RemindTaskFragment mFragment;
    private String mToday;
    private DateEntity mTodayEntity;
    /**
     * The list starts empty and gets today only once GetTextApi succeeds; sending before that
     * yields an empty date string.
     */
    private ArrayList<DateEntity> mEntities = new ArrayList<>();
    private String[] mSelectedData = new String[]{};

    private CommentsEditText mEditor = null;
    //查询默认提醒内容，发送提醒，用到的变量
    private String mPatientId;
    private String mOnlineDefaultText; //线上默认问候语，服务端控制
    private String mDefaultText; //本地存储，用户自定义
    private String mRemindContent; //任务提醒内容
    private String mSendDates; //任务发送日期

    private LoadingDialog mLoadingDialog;

    private boolean mIsHasFlow;
    private String providerId;
    private String providerType;

    @Override
    public void setFragmentType(int type) {
        //不需要该方法
    }

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        ButterKnife.inject(this,rootView);
        mPatientId = getActivity().getIntent().getStringExtra(RemindTaskActivity.PATIENT_ID);
        // Defaults to true when the extra is absent, so date picking is allowed unless the caller
        // passes false.
        mIsHasFlow = getActivity().getIntent().getBooleanExtra(RemindTaskActivity.HAS_FLOW,true);
        providerId = getActivity().getIntent().getStringExtra("providerId");
        providerType = getActivity().getIntent().getStringExtra("providerType");
        mFragment = this;
        mDefaultText = HelperFactory.getInstance().getGlobalHelper().getWordsTopatient(User.getInstance().getUserId() + REMIND_TASK_DEFAULT);
        mEditor = (CommentsEditText) rootView.findViewById(R.id.comments_editor);
        // The editor is given this fragment; onActivityResult forwards every result to it.
        mEditor.bindFragment(this);
        // The screen's status changes only when this request finishes: success leads through
        // setText to the success status, and error sets the error status.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetTextApi(this));
    }

    private void setText() {
        // The user's saved text takes priority; the server default is used only when the locally
        // saved text is null or empty.
        if (TextUtils.isEmpty(mDefaultText)) {
            mEditor.setComments(mOnlineDefaultText);
        } else {
            mEditor.setComments(mDefaultText);
        }
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * Expects mToday as three dash-separated integers: year, month, then day. Fewer than three
     * parts or a non-number throws, so this must run only after GetTextApi has set mToday.
     */
    private DateEntity getToday() {
        DateEntity today = new DateEntity();
        String[] strings = mToday.split("-");
        today.year = Integer.parseInt(strings[0]);
        today.month = Integer.parseInt(strings[1]);
        today.day = Integer.parseInt(strings[2]);
        return today;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_remind_task;
    }

    @OnClick({R.id.pre_remind_task_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_remind_task_time:
                // Patients without a flow keep the single default date of today, and the chooser
                // is not opened.
                if(!mIsHasFlow){
                    ToastUtil.longShow("未回复过的患者不支持多日期发放");
                    return;
                }
                DateChooserActivity.startActivity(RemindTaskFragment.this, "发放日期", REQUEST_SELECTED_DATE, mSelectedData, mEntities, 1, 2, true, mToday,null);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECTED_DATE:
                if(resultCode == Activity.RESULT_OK) {
                // The chooser's list replaces the previous selection entirely rather than adding
                // to it.
                mEntities = data.getParcelableArrayListExtra("dates");
                int num = mEntities.size();
                // Label rule: three dates show a count of 3. A single date equal to the server's
                // today string, compared through DateEntity.toString, shows the send-now label.
                // Any other single date is shown as itself.
                if (num > 1) {
                    mTvSelectTime.setText("已设定" + num + "个");
                } else if (num == 1 && TextUtils.equals(mEntities.get(0).toString(), mToday)) {
                    mTvSelectTime.setText("立即发放");
                } else {
                    mTvSelectTime.setText(mEntities.get(0).toString());
                }
            }
                break;
        }
        // Runs for every request code and result, so the editor can react to results of screens it
        // started itself.
        if (mEditor != null){
            mEditor.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Joins each entity's toString with commas and drops the trailing comma, so entries A, B and C
     * give "A,B,C". An empty list gives an empty string.
     */
    private String getDateString(ArrayList<DateEntity> entities) {
        int size = entities.size();
        if (null == entities || size == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<size; i++) {
            sb.append(entities.get(i)).append(",");
        }
        sb.deleteCharAt(sb.length() - 1); // 删除最后的','
        return sb.toString();
    }

    public void sendRemind() {
        mRemindContent = mEditor.getTextInput();
        mSendDates = getDateString(mEntities);
        // The network is checked before the content, so with no connection the blank-text message
        // never shows.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(getString(R.string.net_break));
        } else {
            if(StringUtils.isBlank(mRemindContent)) {
                ToastUtil.longShow("请填写想对患者说的话");
            } else {
                // The analytics event is recorded only when the launch passed the plan flag as
                // true.
                boolean isFromPlan = getActivity().getIntent().getBooleanExtra("fromPlan", false);
                if(isFromPlan){
                    UmengUtil.umengClick(getContext(),"Remind_Send");
                }
                showLoadingDialog();
                // The text is saved before the request result is known, so edited text becomes the
                // new local default even if the send then fails.
                if (!mDefaultText.equals(mRemindContent)) {
                    HelperFactory.getInstance().getGlobalHelper().putWordsTopatient(User.getInstance().getUserId() + REMIND_TASK_DEFAULT, mRemindContent);
                }
                // SendRemindApi copies mRemindContent and mSendDates in its constructor, so both
                // must be assigned, as at the top of this method, before it is created.
                HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendRemindApi(this));
            }
        }

    }

    private void showLoadingDialog() {
        // One dialog instance is kept and reused for later sends; both SendRemindApi callbacks
        // dismiss it.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getLoadingDialogInstance();
        }
        mLoadingDialog.show(getFragmentManager(),"发放中",false);

    }

    class SendRemindApi extends AbsAPIRequestNew<RemindTaskFragment,SendResultEntity>{

        public SendRemindApi(RemindTaskFragment reference) {
            super(reference);
            putParams("patientId",mPatientId);
            putParams("content",mRemindContent);
            putParams("startTime",mSendDates);
            putParams("providerId",providerId);
            putParams("providerType",providerType);
        }

        @Override
        public Class<SendResultEntity> getClazz() {
            return SendResultEntity.class;
        }

        @Override
        public String getApi() {
            return "multifollowup_sendRemindTask";
        }

        @Override
        public void onSuccess(RemindTaskFragment reference, SendResultEntity data) {
            // RESULT_OK is set before finish so the launching activity's onActivityResult sees the
            // send as done.
            reference.getActivity().setResult(Activity.RESULT_OK);
            mLoadingDialog.dismiss();
            ToastUtil.longShow("发放成功");
            reference.getActivity().finish();

        }

        @Override
        public void onError(RemindTaskFragment reference, int errorCode, String errorMessage) {
            // On failure the screen stays open with the text intact, so the user sees the server's
            // message and can send again.
            mLoadingDialog.dismiss();
            ToastUtil.longShow(errorMessage);
        }
    }
    /**
     * Response body for the send request, handed to onSuccess through getClazz.
     */
    class SendResultEntity extends ResponseData{
        public ContentEntity content;
        public class ContentEntity{
            public String isSuccess;
        }
    }
    class TextEntity extends ResponseData{
        public ContentEntity content;
        public class ContentEntity{
            public String remindTaskContent;
            public String today;
            public String historyTime;
        }
    }
    class GetTextApi extends AbsAPIRequestNew<RemindTaskFragment,TextEntity>{

        public GetTextApi(RemindTaskFragment reference) {
            super(reference);
            putParams("patientId",mPatientId);
        }

        @Override
        public Class<TextEntity> getClazz() {
            return TextEntity.class;
        }

        @Override
        public String getApi() {
            return "multifollowup_getRemindTaskContent";
        }

        @Override
        public void onSuccess(RemindTaskFragment reference, TextEntity data) {
            mOnlineDefaultText = data.content.remindTaskContent;
            mToday = data.content.today;
            // Today is added to the list, so a reminder sent without opening the chooser goes out
            // today; the chooser is also passed this list.
            mTodayEntity = getToday();
            mEntities.add(mTodayEntity);
            setText();

        }

        @Override
        public void onError(RemindTaskFragment reference, int errorCode, String errorMessage) {
            // A failed load shows the fragment's error state and leaves the editor unfilled and
            // the date list empty.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
}
