/*
 * Lets a user write a care reminder, pick a patient and choose send dates, then posts the reminder
 * to the server. init binds the views, registers for EventBus events and, for the noticeRemind
 * source, preloads this user's last saved message or a built-in one. onResume and onRefresh
 * request the server time, and setSystemTime stores that date in mToday. A PatientInfoEvent sets
 * the patient and resets the date list to that date, and the date chooser can then replace the
 * list. sendRemind checks the content and dates, saves the text as the new default and queues
 * SendRemindApi. setActionbarRight recolours the host activity's right action-bar text after each
 * change, so the user can see whether sending is possible.
 */
package com.selvotec.android.pharma.activities.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.PatientFollowUpPlanActivity;
import com.selvotec.android.pharma.activities.api.GetCurrentTimeApi;
import com.selvotec.android.pharma.activities.entity.CurrentTimeEntity;
import com.selvotec.android.pharma.activities.entity.PatientInfoEvent;
import com.selvotec.android.posttreatment.table.DateChooserActivity;
import com.selvotec.android.posttreatment.table.DateEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class CareRemindFragment extends AbsPreBaseFragment {
    @InjectView(R.id.pre_remind_task_time)
    LinearLayout mLlSelectDate;
    @InjectView(R.id.pre_remind_task_warn)
    TextView mTvEdit;
    @InjectView(R.id.pre_remind_task_warn_content)
    TextView mTvWarn;
    @InjectView(R.id.pre_remind_task_warn_edit)
    EditText mEtWarnEdit;
    @InjectView(R.id.pre_remind_task_selected_time)
    TextView mTvSelectTime;
    @InjectView(R.id.tv_patient_info)
    TextView tvPatientInfo;

    private CareRemindActivity mActivity;
    private LoadingDialog mLoadingDialog;
    /**
     * Request code that onActivityResult matches to recognise the date chooser's reply.
     */
    private static final int REQUEST_SELECTED_DATE = 103;
    /**
     * Server date as text, split on "-" by getToday into year, month and day; it stays null until
     * setSystemTime runs.
     */
    private String mToday;
    /**
     * Chosen send dates: replaced by the chooser's result, reset to today by initSelectTime, and
     * joined by getDateString for the request.
     */
    private ArrayList<DateEntity> mEntities = new ArrayList<DateEntity>();
    private CareRemindFragment mFragment;
    private String mPatientId;
    private String mRemindContent;
    private String mSendDates;
    private String source;
    /**
     * Message loaded from the per-user store; saveDefaultText compares the edited text with it to
     * skip rewriting an unchanged value.
     */
    private String mDefaultText = "";
    /**
     * Passed unchanged to DateChooserActivity; nothing in this class reassigns it.
     */
    private String[] mSelectedData = new String[0];
    private DateEntity mTodayEntity;
    private String diagnose;

    @Override
    protected int getContentLayout() {
        return R.layout.pha_care_remind_fragment;
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        ButterKnife.inject(this, rootView);
        EventBus.getDefault().register(this);
        // The cast requires a CareRemindActivity host, because setActionbarRight reaches into its
        // mActionBarRightView.
        mActivity = (CareRemindActivity) getActivity();
        source = getActivity().getIntent().getStringExtra("source");
        if ("noticeRemind".equals(source)) {
            // The key is the user id plus a fixed suffix, so each signed-in user keeps a separate
            // default message.
            mDefaultText = HelperFactory.getInstance().getGlobalHelper().getWordsTopatient(User.getInstance().getUserId() + "remind_task_default");
            if (TextUtils.isEmpty(mDefaultText)) {
                mTvWarn.setText("您最近的情况怎么样？和您说的注意事项都了解了吗？注意保持心情愉快，有什么不舒服的随时给我留言");
            } else {
                mTvWarn.setText(mDefaultText);
            }
        }
        mFragment = this;
        // The watcher caps the message at 200 trimmed characters and refreshes the action-bar
        // colour after every edit.
        mEtWarnEdit.addTextChangedListener(new MyEditTextWatcher(200, mEtWarnEdit, "请填写", "字以内"));
        // Runs after mTvWarn has its text, so the editor starts out holding the same message that
        // is shown.
        setText();
        // No patient is set yet, so this paints the muted colour.
        setActionbarRight();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The time is fetched again on every resume, so the date limits and the "today" entry
        // follow the server's current date.
        getCurrentTime();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        getCurrentTime();
    }

    /**
     * 获取系统当前时间,限制只能选择今天及以后的时间
     */
    private void getCurrentTime() {
        // When there is no connection, the request is skipped and the fragment shows its error
        // state.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetCurrentTimeApi(this));
        }
    }

    private void setText() {
        mEtWarnEdit.setText(mTvWarn.getText().toString());
        Editable etext = mEtWarnEdit.getText();
        if (etext instanceof Spannable) {
            Spannable spanText = (Spannable) etext;
            // Puts the cursor after the last character, so typing continues the preset message
            // instead of going in front of it.
            Selection.setSelection(spanText, etext.length());
        }
    }


    @OnClick({R.id.ll_select_patient, R.id.pre_remind_task_time, R.id.pre_remind_task_warn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_remind_task_time:
                // Dates can only be chosen after a patient is selected; initSelectTime, run on the
                // patient event, is what seeds the list.
                if (TextUtils.isEmpty(mPatientId)) {
                    ToastUtil.longShow("请选择患者");
                    return;
                }
                // The current selection goes in as mEntities, and mToday goes along as the
                // earliest allowed day.
                DateChooserActivity.startActivity(this, "发放日期",
                        REQUEST_SELECTED_DATE, mSelectedData, mEntities, 1, 2,
                        true, mToday, null);
                break;
            case R.id.pre_remind_task_warn:
                // Swaps the read-only prompt for the editable field and opens the keyboard on it.
                mTvEdit.setVisibility(View.GONE);
                mEtWarnEdit.setVisibility(View.VISIBLE);
                mEtWarnEdit.setFocusable(true);
                KeyboardUtil.showSoftInput(getActivity(), mEtWarnEdit);
                mTvWarn.setVisibility(View.GONE);
                break;
            case R.id.ll_select_patient:
                // The choice is not read in onActivityResult; patient details reach this fragment
                // through onEvent.
                SelectPatientGroupActivity.startSelectPatientGroupActivity(mActivity);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECTED_DATE:
                if (resultCode == Activity.RESULT_OK) {
                    // Label rule: three entries give the "set 3" text; a single entry whose text
                    // equals mToday gives the send-now label; any other single entry shows that
                    // date's text.
                    mEntities = data.getParcelableArrayListExtra("dates");
                    int count = mEntities.size();
                    if (count > 1)
                        mTvSelectTime.setText("已设定" + count + "个");
                    else if (count == 1 && TextUtils.equals(mEntities.get(0).toString(), mToday)) {
                        mTvSelectTime.setText("立即发放");
                    } else
                        mTvSelectTime.setText(mEntities.get(0).toString());
                    // Picking dates can make sending possible, so the action-bar colour is updated
                    // here.
                    setActionbarRight();
                }
                break;
        }
    }

    /**
     * Limits the text length while counting only the part between leading and trailing whitespace.
     * For example, with maxLen 200, two leading spaces and 203 visible characters, allLen is 205
     * and len is 203, so the text is cut to 205 - 203 + 200 = 202 characters and the cursor is
     * placed at 202. The length toast is built as prefix, limit, suffix.
     */
    public class MyEditTextWatcher implements TextWatcher {
        private int maxLen = 0;
        private EditText editText = null;
        private boolean closeToast = true;
        private String beforeMaxLen;
        private String afterMaxLen;

        public MyEditTextWatcher(int maxLen, EditText editText, String beforeMaxLen, String afterMaxLen) {
            this.maxLen = maxLen;
            this.editText = editText;
            this.beforeMaxLen = beforeMaxLen;
            this.afterMaxLen = afterMaxLen;
        }

        /**
         * Leaves the toast prefix and suffix unset and lets the caller choose whether the length
         * toast appears.
         */
        public MyEditTextWatcher(int maxLen, EditText editText, boolean closeToast) {
            this.maxLen = maxLen;
            this.editText = editText;
            this.closeToast = closeToast;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Editable editable = editText.getText();
            String str = editable.toString();
            int allLen = str.length();
            int len = str.trim().length();
            if (len > maxLen) {
                String newStr = str.substring(0, allLen - len + maxLen);
                editText.setText(newStr);
                editable = editText.getText();
                Selection.setSelection(editable, allLen - len + maxLen);
                if (closeToast) {
                    ToastUtil.longShow(beforeMaxLen + maxLen + afterMaxLen);
                }
            }
        }

        /**
         * Runs on every change, including the trimmed rewrite, so the send colour follows the
         * current content.
         */
        public void afterTextChanged(Editable s) {
            setActionbarRight();
        }

    }

    /**
     * Joins the entries' text with commas and then deletes the final comma; for example, entries
     * a, b, c give "a,b,c", and an empty list gives "".
     */
    private String getDateString(ArrayList<DateEntity> entities) {
        String dateNames = "";
        int length = entities.size();
        if (entities != null && length != 0) {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < length; i++) {
                result.append(entities.get(i)).append(",");
            }
            result.deleteCharAt(result.length() - 1);
            dateNames = result.toString();
        }
        return dateNames;
    }

    /**
     * Writes under the same per-user key that init reads, and only when the text differs from what
     * was loaded.
     */
    private void saveDefaultText() {
        if (!mDefaultText.equals(mEtWarnEdit.getText().toString())) {
            HelperFactory.getInstance().getGlobalHelper().putWordsTopatient(User.getInstance().getUserId() + "remind_task_default", mEtWarnEdit.getText().toString());
        }
    }

    public void sendRemind() {
        // The content is trimmed, so a message made only of whitespace counts as blank below.
        mRemindContent = mEtWarnEdit.getText().toString().trim();
        mSendDates = getDateString(mEntities);
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(getString(R.string.net_break));
            return;
        }
        // Returns without a message when content or dates are missing; the muted action-bar colour
        // has already signalled this case.
        if (StringUtils.isBlank(mRemindContent)
                || TextUtils.isEmpty(mSendDates)) {
            return;
        }
        saveDefaultText();
        showLoadingDialog();
        // SendRemindApi reads mPatientId, mRemindContent and mSendDates in its constructor, so
        // they must be set before this line, as they are above.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendRemindApi(this));
    }

    private void showLoadingDialog() {
        // One dialog instance is created lazily and reused; onSuccess and onError dismiss it.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getLoadingDialogInstance();
        }
        mLoadingDialog.show(getFragmentManager(), "发放中", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init; without it the bus would keep delivering events to
        // this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Response shape for the send request; onSuccess does not read isSuccess.
     */
    class SendResultEntity extends ResponseData {
        public ContentEntity content;

        public class ContentEntity {
            public String isSuccess;
        }
    }

    /**
     * Stores the server date that initSelectTime, getToday and the date chooser depend on.
     */
    public void setSystemTime(CurrentTimeEntity entity) {
        mToday = entity.content.systime;
    }

    /**
     * Each new patient replaces the name and id and resets the dates to today.
     */
    public void onEvent(PatientInfoEvent event) {
        tvPatientInfo.setText(event.patientName);
        mPatientId = event.patientId;
        diagnose = event.disease;
        initSelectTime();
        setActionbarRight();
    }

    /**
     * 初始化选择时间
     */
    private void initSelectTime() {
        // Defaults to send-now with today as the only entry; when mToday is still empty the label
        // is blanked and the list stays empty.
        mTvSelectTime.setText("立即发放");
        mEntities.clear();
        // Needs mToday; if the server time has not arrived yet the list is left empty.
        if (TextUtils.isEmpty(mToday)) {
            mTvSelectTime.setText("");
            return;
        }
        mTodayEntity = getToday();
        mEntities.add(mTodayEntity);
    }

    private DateEntity getToday() {
        DateEntity dateEntity = new DateEntity();
        // Expects at least three dash-separated numeric parts, year first; any other form makes
        // parseInt or the array index throw.
        String[] strings = mToday.split("-");
        dateEntity.year = Integer.parseInt(strings[0]);
        dateEntity.month = Integer.parseInt(strings[1]);
        dateEntity.day = Integer.parseInt(strings[2]);
        return dateEntity;
    }

    /**
     * 设置actionbar右边的颜色
     */
    private void setActionbarRight() {
        // The colour is muted unless a patient is set, the date list is non-empty and the content
        // is non-blank; these are the same conditions sendRemind checks.
        if (TextUtils.isEmpty(mPatientId)) {
            mActivity.mActionBarRightView.setTextColor(0xffaaccee);
        } else {
            if (TextUtils.isEmpty(getDateString(mEntities)) || TextUtils.isEmpty(mEtWarnEdit.getText().toString().trim())) {
                mActivity.mActionBarRightView.setTextColor(0xffaaccee);
            } else {
                mActivity.mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
            }
        }
    }

    /**
     * 网络请求-发送提醒
     */
    class SendRemindApi extends AbsAPIRequestNew<CareRemindFragment, SendResultEntity> {

        /**
         * The parameters are copied from the fragment's fields when the request is built, not when
         * it is sent.
         */
        public SendRemindApi(CareRemindFragment reference) {
            super(reference);
            putParams("patientId", mPatientId);
            putParams("content", mRemindContent);
            putParams("startTime", mSendDates);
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
        public void onSuccess(CareRemindFragment ref, SendResultEntity entity) {
            // The result is set to OK before the activity is finished, so the caller sees success.
            // For the noticeRemind source only that result is set; any other source first opens
            // the follow-up plan for this patient and diagnosis.
            ref.getActivity().setResult(Activity.RESULT_OK);
            mLoadingDialog.dismiss();
            ToastUtil.longShow("发放成功");
            if ("noticeRemind".equals(source)) {
                getActivity().setResult(Activity.RESULT_OK);
            } else {
                PatientFollowUpPlanActivity.startActivity(mActivity, mPatientId, diagnose);
            }
            ref.getActivity().finish();
        }

        @Override
        public void onError(CareRemindFragment ref, int code, String msg) {
            // Only closes the dialog and shows the server's message; the screen stays open, so the
            // user can try again.
            mLoadingDialog.dismiss();
            ToastUtil.longShow(msg);
        }
    }

}
