/*
 * Runs the reminder form. On start it fetches the default reminder text and today's date from the
 * server, then fills the text view and the edit field, preferring a text saved locally over the
 * server one. Today's date seeds the list of send dates. For patients with a flow, the date row
 * opens a chooser whose result replaces that list and updates the summary label. A text watcher
 * caps the edit field at 200 trimmed characters. sendRemind, called from the host activity's
 * action bar, checks the text, saves it locally when it changed and posts it with the comma-joined
 * dates; on success it sets RESULT_OK and closes the activity.
 */
package com.selvotec.android.prehospital.questionnaire;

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
import android.widget.ImageView;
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
import com.selvotec.android.posttreatment.table.DateChooserActivity;
import com.selvotec.android.posttreatment.table.DateEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class RemindTaskFragment extends AbsPreBaseFragment {


    /**
     * Suffix added to the user id to form the key under which the last sent text is stored
     * locally, so each user keeps their own default.
     */
    private static final String REMIND_TASK_DEFAULT = "remind_task_default";
    /**
     * Request code that onActivityResult matches for the date chooser.
     */
    private static final int REQUEST_SELECTED_DATE = 103;
    /**
     * 发放时间 默认为今天
     */
    @InjectView(R.id.pre_remind_task_time)
    LinearLayout mLlSelectDate;
    /**
     * 编辑说明按钮
     */
    @InjectView(R.id.pre_remind_task_warn)
    ImageView mIvEdit;
    /**
     * 说明的默认内容
     */
    @InjectView(R.id.pre_remind_task_warn_content)
    TextView mTvWarn;
    /**
     * 编辑说明的输入框
     */
    @InjectView(R.id.pre_remind_task_warn_edit)
    EditText mEtWarnEdit;
    /**
     * 已设定时间
     */
    @InjectView(R.id.pre_remind_task_selected_time)
    TextView mTvSelectTime;
    private LoadingDialog mLoadingDialog;

    /**
     * 当前界面
     */
    private RemindTaskFragment mFragment;
    /**
     * 发放日期 默认为今天
     */
    private ArrayList<DateEntity> mEntities = new ArrayList<DateEntity>();

    /**
     * 回显日期
     */
    private String[] mSelectedData = {};

    /**
     * 服务器上的默认文字
     */
    private String mOnlineDefaultText;

    /**
     * 本地的文字
     */
    private String mDefaultText;
    /**
     * 患者id
     */
    private String mPatientId;
    /**
     * 今天
     */
    private String mToday;
    /**
     * 今日的object
     */
    private DateEntity mTodayEntity;
    /**
     * 提醒内容
     */
    private String mRemindContent;
    /**
     * 发送日期
     */
    private String mSendDates;

    /**
     * 回复过的患者才支持多日期发放
     */
    private boolean mIsHasFlow;

    @Override
    protected void init(Bundle savedInstanceState, View mContentView) {
        ButterKnife.inject(this, mContentView);
        mPatientId = getActivity().getIntent().getStringExtra(RemindTaskActivity.PATIENT_ID);
        // If the extra is missing it defaults to true, so multi-date sending is allowed unless the
        // caller says otherwise.
        mIsHasFlow = getActivity().getIntent().getBooleanExtra(RemindTaskActivity.HAS_FLOW, true);
        mFragment = this;
        mEtWarnEdit.addTextChangedListener(mTextWatcher);
        //try get the local default text
        mDefaultText = HelperFactory.getInstance().getGlobalHelper().getWordsTopatient(User.getInstance().getUserId() + REMIND_TASK_DEFAULT);
        // The form is completed only in GetTextApi's callbacks: success fills the text and marks
        // the fragment loaded, failure marks it as an error.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetTextApi(this));
    }

    @Override
    public void setFragmentType(int mFragmentType) {

    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence charSequence;
        private int endSequence;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records where each change starts, so an insertion that pushes the text past 200 can
            // be cut back to that point.
            endSequence = start;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            charSequence = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length is measured after trimming, so leading and trailing spaces don't count toward
            // the 200 limit.
            if (charSequence.toString().trim().length() > 200) {
                ToastUtil.shortShow("请填写200字以内");
                int selectionEnd = mEtWarnEdit.getSelectionEnd();
                int startSequence = endSequence;
                // Removes the characters from the saved start position to the current cursor
                // position, which is the text just added.
                s.delete(startSequence, selectionEnd);
                // Writing the shortened Editable back runs this watcher again, and the cursor is
                // then placed where the rejected insertion began. Example: with 198 characters and
                // 5 pasted at the end, start is 198 and the selection end is 203. Characters
                // 198–203 are removed and the text returns to 198.
                mEtWarnEdit.setText(s);
                mEtWarnEdit.setSelection(startSequence);
            }
        }
    };

    /**
     * 设置默认文本
     */
    private void setText() {
        // A non-empty locally saved text wins over the server default; the read-only view and the
        // edit field get the same string.
        if (!TextUtils.isEmpty(mDefaultText)) {
            mTvWarn.setText(mDefaultText);
            mEtWarnEdit.setText(mDefaultText);
        } else {
            mTvWarn.setText(mOnlineDefaultText);
            mEtWarnEdit.setText(mOnlineDefaultText);
        }
        CharSequence text = mEtWarnEdit.getText();
        // Moves the cursor to the end so typing adds to the prefilled text.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        // Marks loading as done; this is reached only from GetTextApi's success path.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * 设置今天日期的默认值
     */
    private DateEntity getToday() {
        DateEntity entity = new DateEntity();
        // Expects mToday as three dash-separated integers, year first. Fewer parts throw
        // ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException. It
        // must run only after the server response has set mToday.
        String[] strings = mToday.split("-");
        entity.year = Integer.parseInt(strings[0]);
        entity.month = Integer.parseInt(strings[1]);
        entity.day = Integer.parseInt(strings[2]);
        return entity;
    }

    @OnClick({R.id.pre_remind_task_time, R.id.pre_remind_task_warn})
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.pre_remind_task_time:
                // The chooser receives the current selection and today's date. Patients without a
                // flow get a toast instead, so their send list stays at today only.
                if (mIsHasFlow) {
                    DateChooserActivity.startActivity(this, "发放日期", REQUEST_SELECTED_DATE, mSelectedData, mEntities, 1, 2, true, mToday, null);
                } else {
                    ToastUtil.shortShow("未回复过的患者不支持多日期发放");
                }
                break;
            case R.id.pre_remind_task_warn:
                // Swaps the read-only text for the edit field and raises the keyboard on it.
                mIvEdit.setVisibility(View.GONE);
                mEtWarnEdit.setVisibility(View.VISIBLE);
                mEtWarnEdit.setFocusable(true);
                KeyboardUtil.showSoftInput(getActivity(), mEtWarnEdit);
                mTvWarn.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_remind_task;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECTED_DATE:
                // A cancelled chooser leaves the previous date list and label untouched.
                if (resultCode != Activity.RESULT_OK) return;

                mEntities = data.getParcelableArrayListExtra("dates");
                int num = mEntities.size();
                // Several dates show the count (three give "已设定3个"). A single entry whose toString
                // equals mToday shows "立即发放", and any other single date shows that date's string.
                if (num > 1) {
                    mTvSelectTime.setText("已设定" + num + "个");
                } else if (num == 1 && TextUtils.equals(mEntities.get(0).toString(), mToday)) {
                    mTvSelectTime.setText("立即发放");
                } else {
                    mTvSelectTime.setText(mEntities.get(0).toString());
                }
                break;
        }
    }

    /**
     * Joins the entries with commas using each DateEntity's toString. For two entries A and B the
     * builder holds "A,B,", and the trailing comma is deleted to give "A,B". An empty list returns
     * an empty string.
     */
    private String getDateString(ArrayList<DateEntity> mEntities) {
        String dateString = "";
        int length = mEntities.size();
        if (mEntities == null || length == 0) {
            return dateString;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(mEntities.get(i)).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        dateString = builder.toString();
        return dateString;
    }

    public void sendRemind() {
        // Both fields must be set before SendRemindApi is built, because its constructor puts them
        // into the request parameters.
        mRemindContent = mEtWarnEdit.getText().toString().trim();
        mSendDates = getDateString(mEntities);
        // The checks run in order, no network and then blank text; each ends with a toast and
        // sends no request.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.shortShow(getString(R.string.net_break));
        } else if (StringUtils.isBlank(mRemindContent)) {
            ToastUtil.shortShow("请填写想对患者说的话");
        } else {
            showLoadingDialog();
            // Stores the text under the per-user key only when it differs from the stored one, so
            // the next opening of the form prefills what was last submitted.
            if (!mRemindContent.equals(mDefaultText)) {
                HelperFactory.getInstance().getGlobalHelper().putWordsTopatient(User.getInstance().getUserId() + REMIND_TASK_DEFAULT, mRemindContent);
            }
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendRemindApi(this));
        }
    }

    private void showLoadingDialog() {
        // One dialog instance is kept and reused across sends; both SendRemindApi callbacks
        // dismiss it.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getLoadingDialogInstance();
        }
        mLoadingDialog.show(getFragmentManager(), "发放中", false);
    }

    /**
     * An inner class, so it reads mPatientId and writes the fragment's fields directly; the
     * fragment itself is passed to super.
     */
    class GetTextApi extends AbsAPIRequestNew<RemindTaskFragment, TextEntity> {
        public GetTextApi(RemindTaskFragment object) {
            super(object);
            putParams("patientId", mPatientId);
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
        public void onSuccess(RemindTaskFragment object, TextEntity entity) {
            // The response must carry today: getToday parses it, and its entry becomes the only
            // send date until the chooser replaces the list.
            mOnlineDefaultText = entity.content.remindTaskContent;
            mToday = entity.content.today;
            mTodayEntity = getToday();
            mEntities.add(mTodayEntity);
            setText();
        }

        @Override
        public void onError(RemindTaskFragment object, int errno, String error) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Response shape: content holds the server default text and today's date; historyTime is not
     * read in this file.
     */
    class TextEntity extends ResponseData {

        public class ContentEntity {
            public String remindTaskContent;
            public String today;
            public String historyTime;
        }

        public ContentEntity content;

    }

    /**
     * Parameters are taken from mPatientId, mRemindContent and mSendDates at construction, which
     * is why sendRemind sets them first.
     */
    class SendRemindApi extends AbsAPIRequestNew<RemindTaskFragment, SendResultEntity> {

        public SendRemindApi(RemindTaskFragment object) {
            super(object);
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
        public void onSuccess(RemindTaskFragment object, SendResultEntity entity) {
            // The result is set before finish so the starting activity receives RESULT_OK.
            object.getActivity().setResult(Activity.RESULT_OK);
            mLoadingDialog.dismiss();
            ToastUtil.shortShow("发放成功");
            object.getActivity().finish();
        }

        @Override
        public void onError(RemindTaskFragment object, int errno, String error) {
            // Closes the dialog and shows the server's error message; the form stays open so the
            // user can try again.
            mLoadingDialog.dismiss();
            ToastUtil.shortShow(error);
        }
    }

    class SendResultEntity extends ResponseData {
        public class ContentEntity {
            /**
             * isSuccess is not checked; reaching onSuccess counts as a sent reminder.
             */
            public String isSuccess;
        }

        public ContentEntity content;
    }
}
