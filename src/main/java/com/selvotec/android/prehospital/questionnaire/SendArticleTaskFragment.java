/*
 * Lets the user send an article task to a patient with a reminder message and a start date. It
 * takes the article title and id, the patient id and a flow flag from the hosting activity's
 * intent. It then queues GetTextApi, whose success stores the server's suggested text and today's
 * date and fills the reminder views. The user may edit the reminder, which is capped at 200
 * characters, and pick dates in a separate chooser. sendArticle then gathers the reminder and
 * start date and queues SendArticleApi, whose constructor reads those fields. A reminder that
 * differs from the saved one is kept per user and shown in preference to the server text next
 * time.
 */
package com.selvotec.android.prehospital.questionnaire;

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

public class SendArticleTaskFragment extends AbsPreBaseFragment {

    @InjectView(R.id.pre_send_article_detail)
    TextView mTvArticle;
    @InjectView(R.id.pre_send_article_time)
    LinearLayout mLlDate;
    @InjectView(R.id.pre_send_article_warn)
    ImageView mIvEdit;
    @InjectView(R.id.pre_send_article_warn_content)
    TextView mTvWarn;
    @InjectView(R.id.pre_send_article_warn_edit)
    EditText mEtWarnEdit;
    @InjectView(R.id.pre_send_article_selected_time)
    TextView mTvSelectTime;
    /**
     * Dates returned by the chooser; each result replaces the whole list, and only the first entry
     * is used as the start date.
     */
    private ArrayList<DateEntity> mEntities = new ArrayList<>();
    /**
     * Passed to the date chooser as its preselection and never changed here.
     */
    private String[] mSelectedData = new String[]{};
    /**
     * Request code that onActivityResult matches to recognise the date chooser's result.
     */
    private static final int REQUEST_SELECTED_DATE = 103;
    /**
     * Server date from GetTextApi; it is compared with the picked date to choose the label, and it
     * is used as the start date when nothing was picked.
     */
    private String mToday;
    private String mSendDates;
    private String mRemindContent;
    private String mArticleId;
    private String mPatientId;
    /**
     * Reminder saved under the user id joined with SEND_ARTICLE_DEFAULT; when it is non-empty it
     * wins over the server's text.
     */
    private String mDefaultText;
    /**
     * Server-suggested reminder, used only when no saved reminder exists.
     */
    private String mOnlineDefaultText;
    private LoadingDialog mLoadingDialog;
    private String mArticleTitle;
    private static final String SEND_ARTICLE_DEFAULT = "send_article_default";
    /**
     * Defaults to true when the extra is absent; false stops the date chooser from opening.
     */
    private boolean mIsHasFlow;

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_send_article_task;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // The ids must be read before GetTextApi is queued below, because its constructor puts
        // them into the request.
        mArticleTitle = getActivity().getIntent().getStringExtra("articleTitle");
        mTvArticle.setText(mArticleTitle);
        mArticleId = getActivity().getIntent().getStringExtra("articleId");
        mPatientId = getActivity().getIntent().getStringExtra("patientId");
        mIsHasFlow = getActivity().getIntent().getBooleanExtra("isHasFlow", true);
        mTvSelectTime.setText("立即发放");
        mDefaultText = HelperFactory.getInstance().getGlobalHelper().getWordsTopatient
                (User.getInstance().getUserId() + SEND_ARTICLE_DEFAULT);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetTextApi(this));
        // setText later fills the editor programmatically, so the watcher also applies the length
        // check to saved or server text.
        mEtWarnEdit.addTextChangedListener(mTextWatcher);
    }

    /**
     * Called from GetTextApi.onSuccess. It fills both the read-only label and the editor, moves
     * the cursor to the end so typing appends, and marks the fragment loaded.
     */
    private void setText() {
        if (TextUtils.isEmpty(mDefaultText)) {
            mTvWarn.setText(mOnlineDefaultText);
            mEtWarnEdit.setText(mOnlineDefaultText);
        } else {
            mTvWarn.setText(mDefaultText);
            mEtWarnEdit.setText(mDefaultText);
        }
        CharSequence text = mEtWarnEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @OnClick({R.id.pre_send_article_time, R.id.pre_send_article_warn})
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.pre_send_article_time:
                if (!mIsHasFlow) {
                    ToastUtil.shortShow("未回复过的患者不支持多日期发放");
                    return;
                }
                // The chooser is seeded with the current selection and mToday; its answer comes
                // back in onActivityResult under REQUEST_SELECTED_DATE.
                DateChooserActivity.startActivity(this,
                        "发放日期", REQUEST_SELECTED_DATE, mSelectedData, mEntities,
                        2,
                        2,
                        true, mToday, null);
                break;
            case R.id.pre_send_article_warn:
                mIvEdit.setVisibility(View.GONE);
                mEtWarnEdit.setVisibility(View.VISIBLE);
                mEtWarnEdit.setFocusable(true);
                KeyboardUtil.showSoftInput(getActivity(), mEtWarnEdit);
                mTvWarn.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECTED_DATE:
                if (resultCode == getActivity().RESULT_OK) {
                    mEntities = data.getParcelableArrayListExtra("dates");
                    if (TextUtils.equals(mEntities.get(0).toString(), mToday)) {
                        mTvSelectTime.setText("立即发放");
                    } else {
                        mTvSelectTime.setText(mEntities.get(0).toString());
                    }
                }
                break;
        }
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    /**
     * The start date is the first picked date, or mToday when none was picked. The checks run in
     * order, network first and then a non-blank reminder. Only when both pass does it show the
     * dialog and queue SendArticleApi, whose constructor reads mSendDates and mRemindContent, so
     * they must be assigned first.
     */
    public void sendArticle() {
        mRemindContent = mEtWarnEdit.getText().toString().trim();
        if (mEntities == null || mEntities.size() == 0) {
            mSendDates = mToday;
        } else {
            mSendDates = mEntities.get(0).toString();
        }
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.shortShow(getString(R.string.net_break));
        } else if (StringUtils.isBlank(mRemindContent)) {
            ToastUtil.shortShow("请填写想对患者说的话");
        } else {
            showLoadingDialog();

            // Saves the reminder as the user's new default only when it differs from the current
            // one; the send goes ahead either way.
            if (!mDefaultText.equals(mRemindContent)&&!TextUtils.isEmpty(mRemindContent)) {
                HelperFactory.getInstance().getGlobalHelper().
                        putWordsTopatient(User.getInstance().getUserId()+
                                SEND_ARTICLE_DEFAULT, mRemindContent);
            }
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendArticleApi(this));
        }
    }

    /**
     * One dialog instance is reused across sends; both SendArticleApi callbacks dismiss it.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getLoadingDialogInstance();
        }
        mLoadingDialog.show(getFragmentManager(), "发放中", false);
    }

    // Keeps the reminder within 200 characters by removing input past the limit
    private TextWatcher mTextWatcher = new TextWatcher() {
        // Text after the latest edit, captured in onTextChanged for the length check.
        private CharSequence charSequence;
        private int endSequence;

        // Records where each change starts.
        // afterTextChanged cuts back to this point.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            endSequence = start;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            charSequence = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The limit applies to the trimmed length, so leading and trailing spaces are not
            // counted. On overflow the text is removed from the edit's start to the cursor, which
            // removes the whole newly typed or pasted chunk. For example, pasting 30 characters at
            // position 190 leaves the cursor at 220, and 190 through 220 is deleted.
            if (charSequence.toString().trim().length() > 200) {
                ToastUtil.shortShow("请填写200字以内");
                int selectionEnd = mEtWarnEdit.getSelectionEnd();
                int cutStart = endSequence;
                s.delete(cutStart, selectionEnd);
                mEtWarnEdit.setText(s);
                // Puts the cursor back where the removed input began.
                mEtWarnEdit.setSelection(cutStart);
            }
        }
    };


    /**
     * Response shape for GetTextApi: content carries the suggested reminder and the server's today
     * date.
     */
    public class TextEntity extends ResponseData {
        public ContentEntity content;

        public class ContentEntity {
            public String articleTaskContent;
            public String today;
        }
    }

    /**
     * Requests the suggested reminder and date for this patient and article. On success it fills
     * both and calls setText; on failure it puts the fragment in its error state, and setText is
     * not called.
     */
    class GetTextApi extends AbsAPIRequestNew<SendArticleTaskFragment, TextEntity> {
        public GetTextApi(SendArticleTaskFragment reference) {
            super(reference);
            putParams("patientId", mPatientId);
            putParams("articleId", mArticleId);
        }

        @Override
        public Class<TextEntity> getClazz() {
            return TextEntity.class;
        }

        @Override
        public String getApi() {
            return "multifollowup_getArticleTaskContent";
        }

        @Override
        public void onSuccess(SendArticleTaskFragment sendArticleTaskFragment, TextEntity textEntity) {
            mToday = textEntity.content.today;
            mOnlineDefaultText = textEntity.content.articleTaskContent;
            setText();
        }

        @Override
        public void onError(SendArticleTaskFragment sendArticleTaskFragment, int errorCode, String message) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }


    /**
     * Posts the task with the start date and reminder gathered in sendArticle. Success sets
     * RESULT_OK and finishes the activity. An error closes the dialog and shows the server's
     * message, leaving the screen open so the user can send again.
     */
    class SendArticleApi extends AbsAPIRequestNew<SendArticleTaskFragment, ResponseData> {
        public SendArticleApi(SendArticleTaskFragment reference) {
            super(reference);
            putParams("articleId", mArticleId);
            putParams("patientId", mPatientId);
            putParams("startTime", mSendDates);
            putParams("content", mRemindContent);
        }

        @Override
        public Class<ResponseData> getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            return "multifollowup_sendArticleTask";
        }

        @Override
        public void onSuccess(SendArticleTaskFragment sendArticleTaskFragment, ResponseData responseData) {
            sendArticleTaskFragment.getActivity().setResult(getActivity().RESULT_OK);
            mLoadingDialog.dismiss();
            ToastUtil.shortShow("任务发放成功");
            sendArticleTaskFragment.getActivity().finish();
        }

        @Override
        public void onError(SendArticleTaskFragment sendArticleTaskFragment, int errorCode, String message) {
            mLoadingDialog.dismiss();
            ToastUtil.shortShow(message);
        }
    }
}
