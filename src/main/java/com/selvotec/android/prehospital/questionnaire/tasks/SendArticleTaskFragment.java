/*
 * Screen for sending an article task to a patient. init reads the article, patient and provider
 * values from the host activity's intent and posts GetTextApi. On success, that request fills
 * mToday and the server's default text, and setText then puts text in the editor. Tapping the date
 * row opens DateChooserActivity, and onActivityResult stores the returned dates. sendArticle picks
 * the first chosen date or mToday, checks the network and the text, and posts SendArticleApi. That
 * request's constructor copies the fields at that moment, then it sets RESULT_OK and finishes the
 * activity, or shows the error message.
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

public class SendArticleTaskFragment extends AbsPreBaseFragment {

    /**
     * Appended to the current user id to form the storage key, so each user keeps their own
     * last-sent message.
     */
    private static final String SEND_ARTICLE_DEFAULT = "send_article_default";
    @InjectView(R.id.pre_send_article_detail)
    TextView mTvArticle;
    @InjectView(R.id.pre_send_article_time)
    LinearLayout mLlDate;
    @InjectView(R.id.pre_send_article_selected_time)
    TextView mTvSelectTime;

    private String mArticleTitle;
    private String mArticleId;
    private String mPatientId;
    /**
     * Dates returned by the picker; only the first entry is used as the send date. It is passed
     * back to the picker on each open so the earlier choice is shown.
     */
    private ArrayList<DateEntity> mEntities = new ArrayList<>();
    private String[] mSelectedData = new String[]{};
    private final static int REQUEST_SELECTED_DATE = 103;
    private CommentsEditText mEditor = null;
    private String mRemindContent;
    private String mSendDates;
    /**
     * Filled only by GetTextApi's success. It is null before that, so the date fallback and the
     * label comparison depend on that request having returned.
     */
    private String mToday;
    private LoadingDialog mLoadingDialog;
    private String mProviderId;
    private String mProviderType;
    private String mDefaultText;
    private String mOnlineDefaultText;
    private boolean mIsHasFlow;

    @Override
    public void setFragmentType(int type) {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_send_article_task;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        ButterKnife.inject(this, view);
        mArticleTitle = getActivity().getIntent().getStringExtra("articleTitle");
        mTvArticle.setText(mArticleTitle);
        mArticleId = getActivity().getIntent().getStringExtra("articleId");
        mPatientId = getActivity().getIntent().getStringExtra("patientId");
        mProviderId = getActivity().getIntent().getStringExtra("providerId");
        mProviderType = getActivity().getIntent().getStringExtra("providerType");
        // Defaults to true when the extra is absent, so the date picker is allowed unless the
        // caller passes false.
        mIsHasFlow = getActivity().getIntent().getBooleanExtra("isHasFlow",true);
        mTvSelectTime.setText("立即发放");
        // The message this user last sent, read from local storage under userId +
        // SEND_ARTICLE_DEFAULT. setText prefers it over the server's text.
        mDefaultText = HelperFactory.getInstance().getGlobalHelper().getWordsTopatient(User.getInstance().getUserId() + SEND_ARTICLE_DEFAULT);
        // The request runs asynchronously. Its success fills mToday and mOnlineDefaultText and
        // then calls setText, which is what marks the fragment as loaded.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetTextApi(this));

        mEditor = (CommentsEditText) view.findViewById(R.id.comments_editor);
        // Binding lets the editor work with this fragment; onActivityResult also forwards every
        // result to it.
        mEditor.bindFragment(this);
    }

    private void setText() {
        // A locally saved message wins. The server's default text is used only when nothing
        // non-empty is saved. The success status is set only after the editor has its text.
        if (TextUtils.isEmpty(mDefaultText)) {
            mEditor.setComments(mOnlineDefaultText);
        } else {
            mEditor.setComments(mDefaultText);
        }
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @OnClick({R.id.pre_send_article_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_send_article_time:
                // When the intent says there is no flow, a toast is shown instead and the picker
                // never opens.
                if (!mIsHasFlow) {
                    ToastUtil.longShow("未回复过的患者不支持多日期发放");
                    break;
                }
                DateChooserActivity.startActivity(
                        this,
                        "发放日期",
                        REQUEST_SELECTED_DATE,
                        mSelectedData,
                        mEntities,
                        2,
                        2,
                        true,
                        mToday,
                        null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECTED_DATE:
                if (resultCode == Activity.RESULT_OK) {
                    // The whole list is replaced by the picker's result. If its first date's text
                    // equals mToday, the label goes back to the same send-now text that init sets;
                    // otherwise the label shows that date's text.
                    mEntities = data.getParcelableArrayListExtra("dates");

                    if (TextUtils.equals(mEntities.get(0).toString(), mToday)) {
                        mTvSelectTime.setText("立即发放");
                    } else {
                        mTvSelectTime.setText(mEntities.get(0).toString());
                    }
                }
                break;
            default:
                break;
        }
        // Runs for every request code, after the date handling, so the editor can react to results
        // it started itself.
        if (mEditor != null) mEditor.onActivityResult(requestCode, resultCode, data);
    }

    public void sendArticle() {
        mRemindContent = mEditor.getTextInput();
        // With no chosen dates (null or empty), the task starts on the server-supplied today.
        if (mEntities == null || mEntities.size() == 0) {
            mSendDates = mToday;
        } else {
            mSendDates = mEntities.get(0).toString();
        }

        // Checks run in order: network first, then non-blank text. The loading dialog and the
        // request happen only when both pass.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(getString(R.string.net_break));
        } else if (StringUtils.isBlank(mRemindContent)) {
            ToastUtil.longShow("请填写想对患者说的话");
        } else {
            boolean isFromPlan = getActivity().getIntent().getBooleanExtra("fromPlan",false);
            if(isFromPlan){
                UmengUtil.umengClick(getContext(),"Read_Send");
            }
            showLoadingDialog();
            // Stores the text as this user's new default only when it differs from the saved one,
            // so an unchanged message is not rewritten.
            if (!mDefaultText.equals(mRemindContent) && !TextUtils.isEmpty(mRemindContent)) {
                HelperFactory.getInstance().getGlobalHelper().putWordsTopatient(User.getInstance().getUserId() + SEND_ARTICLE_DEFAULT, mRemindContent);
            }
            // SendArticleApi's constructor reads mSendDates and mRemindContent at this moment, so
            // both must be assigned above before this line.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendArticleApi(this));

        }
    }


    private void showLoadingDialog() {
        // Created on first use and reused afterwards; both request callbacks dismiss this same
        // instance.
        if (mLoadingDialog == null) mLoadingDialog = LoadingDialog.getLoadingDialogInstance();
        mLoadingDialog.show(getFragmentManager(), "发放中", false);
    }


    /**
     * Posts the send request. All parameters are copied from the enclosing fragment's fields when
     * the request is constructed.
     */
    class SendArticleApi extends AbsAPIRequestNew<SendArticleTaskFragment, ResponseData> {

        public SendArticleApi(SendArticleTaskFragment reference) {
            super(reference);
            putParams("articleId", mArticleId);
            putParams("patientId", mPatientId);
            putParams("startTime", mSendDates);
            putParams("content", mRemindContent);
            putParams("providerId", mProviderId);
            putParams("providerType", mProviderType);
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
        public void onSuccess(SendArticleTaskFragment reference, ResponseData result) {
            // The result is set before finish so the launching screen receives RESULT_OK.
            reference.getActivity().setResult(Activity.RESULT_OK);

            mLoadingDialog.dismiss();
            ToastUtil.longShow("任务发放成功");
            reference.getActivity().finish();
        }

        @Override
        public void onError(SendArticleTaskFragment reference, int errorCode, String errMsg) {
            mLoadingDialog.dismiss();
            ToastUtil.longShow(errMsg);
        }
    }


    /**
     * Loads the server's default message and today's date for this patient and article; it is
     * posted once from init.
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
        public void onSuccess(SendArticleTaskFragment reference, TextEntity result) {
            mToday = result.content.today;
            mOnlineDefaultText = result.content.articleTaskContent;
            setText();
        }

        @Override
        public void onError(SendArticleTaskFragment reference, int errorCode, String errMsg) {
            // On failure only the error status is set. setText is not called, so the editor stays
            // without text and mToday stays unset.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Response shape for GetTextApi: a content object holding articleTaskContent and today.
     */
    public class TextEntity extends ResponseData {
        public ContentEntity content;

        public class ContentEntity {
            public String articleTaskContent;
            public String today;
        }
    }

}
