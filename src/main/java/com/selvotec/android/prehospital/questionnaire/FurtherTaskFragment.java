/*
 * Lets the user send a patient a follow-up task of one of two types, consultation or check, with a
 * message, a check item for the check type, and one or more dates. init binds the views, reads
 * patientId and isHasFlow from the activity's intent and starts GetTextApi. That request's
 * onSuccess fills the used start times, today and the default text, then runs initText, setNoFlow,
 * initView and setView in that order. Each type keeps its own date list; onClick switches between
 * them and onActivityResult refills them through setDate. Every change re-runs setActionbarRight,
 * which colours the host activity's right action text by completeness. The public onSubmit
 * validates the input, may ask for confirmation, and posts SendTaskApi.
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
import com.selvotec.android.posttreatment.table.SendingNotificationInfo;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class FurtherTaskFragment extends AbsPreBaseFragment {
    /**
     * Type codes. The active one is sent as the request's type parameter, so these values reach
     * the server.
     */
    private static final int FURTHER_CHECK = 0x1;
    private static final int FURTHER_CONSULTATION = 0x2;

    private static final int REQUEST_SELECTED_DATE = 0x67;

    /**
     * Appended to the user id to form the key under which the last custom message is stored and
     * read.
     */
    private static final String DEFAULT_TEXT = "default_text";

    private int mTaskType;

    @InjectView(R.id.pre_multi_task_time)
    LinearLayout mLlTime;
    @InjectView(R.id.pre_multi_task_checkitem)
    LinearLayout mLlCheckItem;
    @InjectView(R.id.pre_multi_task_checkitem_content)
    EditText mEtCheckItem;
    @InjectView(R.id.pre_multi_task_warn)
    ImageView mIvWarn;
    @InjectView(R.id.pre_multi_task_warn_content)
    TextView mTvWarnText;
    @InjectView(R.id.pre_multi_task_warn_edit)
    EditText mEtWarnText;
    @InjectView(R.id.pre_multi_task_image_consulation)
    ImageView mIvConsulation;
    @InjectView(R.id.pre_multi_task_image_check)
    ImageView mIvCheck;
    @InjectView(R.id.pre_further_notification_time)
    TextView mTvSelectTime;

    /**
     * Separate date lists per type, so switching type in onClick brings back that type's own
     * choice.
     */
    private ArrayList<DateEntity> mCheckEntities = new ArrayList<DateEntity>();
    private ArrayList<DateEntity> mConsulationEntities = new ArrayList<DateEntity>();

    private String mDefaultText;
    private String mOnlineText;
    /**
     * Start times already used for each type, from GetTextApi, passed on to the date chooser. They
     * start as empty arrays, so the chooser receives an array even before the request returns.
     */
    private String[] mConsultationSelectedData = new String[0];
    private String[] mCheckSelectedData = new String[0];
    /**
     * Today's date string from the server. A single chosen date equal to it is shown with the
     * immediate-send label, and it becomes the send date when there is no flow.
     */
    private String mToday;

    /**
     * Read from the intent, default true. When false, dates cannot be picked and the task is sent
     * for today.
     */
    private boolean mIsHasFlow;
    private String mPatientId;
    private FurtherTaskActivity mActivity;
    private String mSpaceId;
    private boolean isSelectedDate;

    private FurtherTaskFragment mFragment;
    private String mWarnText;
    private String mCheckItem;
    private String mSendDate;
    /**
     * Refers to whichever of the two lists is active at submit time. It is the same list object,
     * not a copy.
     */
    private ArrayList<DateEntity> mEntities = new ArrayList<DateEntity>();

    private LoadingDialog mLoadingDialog;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The views must be bound before the watchers are attached and before setActionbarRight
        // reads the edit texts.
        ButterKnife.inject(this, contentView);
        // The host must be a FurtherTaskActivity, because setActionbarRight writes to its
        // mActionBarRightView.
        mActivity = (FurtherTaskActivity) getActivity();
        mPatientId = getActivity().getIntent().getStringExtra("patientId");
        mIsHasFlow = getActivity().getIntent().getBooleanExtra("isHasFlow", true);
        mSpaceId = HelperFactory.getInstance().getGlobalHelper().getSpaceId();
        mFragment = this;
        mTaskType = FURTHER_CONSULTATION;
        // Without a flow no date is needed, so the form counts as dated from the start.
        isSelectedDate = !mIsHasFlow;
        setActionbarRight();
        mEtCheckItem.addTextChangedListener(mItemWatcher);
        mEtWarnText.addTextChangedListener(mTextWatcher);
        // Start times, today and the default text arrive later, so most of the view setup waits
        // for this request's onSuccess.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetTextApi(this));
    }

    private void setActionbarRight() {
        // The check type needs a date, a check item and a message; consultation needs a date and a
        // message. Only the colour changes here. onSubmit checks trimmed text on its own, so a
        // message made only of spaces turns the text blue but is still refused on submit.
        switch (mTaskType) {
            case FURTHER_CHECK:
                if (!isSelectedDate || TextUtils.isEmpty(mEtCheckItem.getText().toString()) || TextUtils.isEmpty(mEtWarnText.getText().toString())) {
                    // A fixed ARGB value marks the incomplete state; the complete state uses the
                    // blue colour resource.
                    mActivity.mActionBarRightView.setTextColor(0xffaaccee);
                } else {
                    mActivity.mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
                }

                break;
            case FURTHER_CONSULTATION:
                if (!isSelectedDate || TextUtils.isEmpty(mEtWarnText.getText().toString())) {
                    mActivity.mActionBarRightView.setTextColor(0xffaaccee);
                } else {
                    mActivity.mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
                }
                break;
        }


    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_further_notification_multi_task;
    }

    private void initText() {
        // A message this user sent before, saved by send under the per-user key, wins over the
        // server default. mOnlineText is used only when nothing is stored, so this must run after
        // GetTextApi sets it.
        mDefaultText = HelperFactory.getInstance().getGlobalHelper().getWordsTopatient(User.getInstance().getUserId() + DEFAULT_TEXT);
        if (TextUtils.isEmpty(mDefaultText)) {
            mDefaultText = mOnlineText;
        }
    }

    private void setNoFlow() {
        if (!mIsHasFlow) {
            // Without a flow the time row shows a fixed label, and onClick refuses to open the
            // date chooser.
            mTvSelectTime.setText("立即发放");
            isSelectedDate = true;
            setActionbarRight();
        }
    }

    private void initView() {
        // The read-only label and the edit field start with the same text; the label stays visible
        // until the warn icon is tapped.
        mTvWarnText.setText(mDefaultText);
        mEtWarnText.setText(mDefaultText);

        mIvWarn.setVisibility(View.VISIBLE);
        mTvWarnText.setVisibility(View.VISIBLE);
        mEtWarnText.setVisibility(View.GONE);
    }

    private void setView() {
        if (mTaskType == FURTHER_CONSULTATION) {
            mIvConsulation.setImageResource(R.drawable.pre_selected_image);
            mIvCheck.setImageResource(R.drawable.pre_noselect_image);
            mLlCheckItem.setVisibility(View.GONE);
            // A type counts as dated only when its own list is non-empty, so switching to a type
            // with no dates greys the action text again.
            isSelectedDate = !(mConsulationEntities == null || mConsulationEntities.isEmpty());
        } else {
            mIvConsulation.setImageResource(R.drawable.pre_noselect_image);
            mIvCheck.setImageResource(R.drawable.pre_selected_image);
            mLlCheckItem.setVisibility(View.VISIBLE);
            isSelectedDate = !(mCheckEntities == null || mCheckEntities.isEmpty());
        }
        // No flow overrides the lists, because the chooser never fills them in that case.
        if (!mIsHasFlow) {
            isSelectedDate = true;
        }

        // Puts the cursor at the end of the message, so text typed once the editor opens is added
        // at the end.
        CharSequence text = mEtWarnText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        setActionbarRight();

    }

    @Override
    public void setFragmentType(int type) {

    }

    @OnClick({R.id.pre_multi_task_place_consulation, R.id.pre_multi_task_place_check, R.id.pre_multi_task_time, R.id.pre_multi_task_warn})
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.pre_multi_task_place_consulation:
                // Clicking the type that is already active does nothing, so its date label is not
                // redrawn.
                if (mTaskType != FURTHER_CONSULTATION) {
                    mTaskType = FURTHER_CONSULTATION;
                    setView();
                    setDate(mConsulationEntities);
                }
                break;
            case R.id.pre_multi_task_place_check:
                if (mTaskType != FURTHER_CHECK) {
                    mTaskType = FURTHER_CHECK;
                    setView();
                    setDate(mCheckEntities);
                }
                break;
            case R.id.pre_multi_task_time:
                if (!mIsHasFlow) {
                    ToastUtil.shortShow("未回复过的患者不支持多日期发放");
                    break;
                }
                if (mTaskType == FURTHER_CHECK) {
                    // Opens the chooser with the active type's used start times and current list.
                    // The result comes back to onActivityResult under REQUEST_SELECTED_DATE.
                    DateChooserActivity.startActivity(this, "建议时间", REQUEST_SELECTED_DATE, mCheckSelectedData, mCheckEntities, 1, 1, false, mToday, null);
                } else {
                    DateChooserActivity.startActivity(this, "建议时间", REQUEST_SELECTED_DATE, mConsultationSelectedData, mConsulationEntities, 1, 1, false, mToday, null);
                }
                break;
            case R.id.pre_multi_task_warn:
                // Swaps the label for the edit field and opens the soft keyboard on it.
                mIvWarn.setVisibility(View.GONE);
                mTvWarnText.setVisibility(View.GONE);
                mEtWarnText.setVisibility(View.VISIBLE);
                mEtWarnText.setFocusable(true);
                KeyboardUtil.showSoftInput(getActivity(), mEtWarnText);
                break;
        }
    }

    private TextWatcher mItemWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Rechecks completeness after every edit of the check item.
            setActionbarRight();
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence charSequence;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Nothing to remember: afterTextChanged works out the cut point from the size of the
            // overflow.
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the latest text for afterTextChanged, which measures its trimmed length.
            charSequence = s;

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Over 200 trimmed characters, only the overflow just before the cursor is deleted
            // and the cursor goes back there. For example, typing 3 characters at the limit with
            // the cursor at 50 deletes the range 50..53.
            if (charSequence.toString().trim().length() > 200) {
                ToastUtil.shortShow("请填写200字以内");
                int selectionEnd = mEtWarnText.getSelectionEnd();
                // Math.max stops the cut from starting below 0 when the overflow is larger than
                // the cursor position.
                int cutStart = Math.max(0, selectionEnd - (charSequence.toString().trim().length() - 200));
                s.delete(cutStart, selectionEnd);
                mEtWarnText.setText(s);
                mEtWarnText.setSelection(cutStart);
            }
            setActionbarRight();
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECTED_DATE:
                // A cancelled chooser leaves both lists as they were. Otherwise the active type's
                // list is replaced, because the chooser was opened for that type.
                if (resultCode == Activity.RESULT_OK) {
                    if (mTaskType == FURTHER_CHECK) {
                        mCheckEntities = data.getParcelableArrayListExtra("dates");
                        setDate(mCheckEntities);
                    } else {
                        mConsulationEntities = data.getParcelableArrayListExtra("dates");
                        setDate(mConsulationEntities);
                    }
                }
                break;
        }
    }

    private void setDate(ArrayList<DateEntity> entities) {
        // Examples: 0 dates clears the label and marks the form undated; 3 dates shows a count of
        // 3; a single date equal to mToday shows the immediate-send label; any other single date
        // shows that date's toString.
        int num = entities.size();
        if (num == 0) {
            isSelectedDate = false;
            mTvSelectTime.setText("");
        } else if (num > 1) {
            mTvSelectTime.setText("已设定" + num + "个");
            isSelectedDate = true;
        } else if (num == 1 && TextUtils.equals(entities.get(0).toString(), mToday)) {
            mTvSelectTime.setText("立即发放");
            isSelectedDate = true;
        } else {
            mTvSelectTime.setText(entities.get(0).toString());
            isSelectedDate = true;
        }
        setActionbarRight();
    }

    /**
     * Joins the dates' toString values with commas. For example, dates A, B and C give "A,B,C".
     */
    private String getDateString(ArrayList<DateEntity> entities) {
        String dateString = "";
        int length = entities.size();
        if (entities == null || length == 0) {
            return dateString;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(entities.get(i)).append(",");
        }
        // Reached only when there is at least one date, so a trailing comma is there to remove.
        sb.deleteCharAt(sb.length() - 1);
        dateString = sb.toString();

        return dateString;
    }

    /**
     * Checks run in this order: a date (required only with a flow), the network, the check item
     * (check type only), then the message. Several dates need confirmation in a dialog first; one
     * date, or none without a flow, sends at once.
     */
    public void onSubmit() {

        if (mTaskType == FURTHER_CHECK) {
            mEntities = mCheckEntities;
        } else {
            mEntities = mConsulationEntities;
        }
        if (mEntities.size() == 0 && mIsHasFlow) {
            ToastUtil.shortShow("请选择时间");
        } else {
            // Both texts are trimmed, so input made only of spaces counts as empty in the checks
            // below.
            mWarnText = mEtWarnText.getText().toString().trim();
            mCheckItem = mEtCheckItem.getText().toString().trim();
            if (!mIsHasFlow) {
                // Without a flow the task is sent for today instead of the empty date list.
                mSendDate = mToday;
            } else {
                mSendDate = getDateString(mEntities);
            }
            if (!NetWorkUtil.isNetworkConnected()) {
                ToastUtil.shortShow(getString(R.string.net_break));
            } else if (TextUtils.isEmpty(mCheckItem) && mTaskType == FURTHER_CHECK) {
                ToastUtil.shortShow("请填写建议检查项目");
            } else if (TextUtils.isEmpty(mWarnText)) {
                ToastUtil.shortShow("请填写想对患者说的话");
            } else if (mEntities.size() > 1) {
                showTimesDialog(mEntities.size());
            } else {
                send();
            }
        }
    }

    private void send() {
        // The loading dialog is created once and reused; both SendTaskApi callbacks dismiss it.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getLoadingDialogInstance();
        }
        mLoadingDialog.show(getFragmentManager(), "发放中", false);
        // The message is stored only when it differs from the default, so the next initText
        // prefills it.
        if (!TextUtils.isEmpty(mWarnText) && !mDefaultText.equals(mWarnText)) {
            HelperFactory.getInstance().getGlobalHelper().putWordsTopatient(User.getInstance().getUserId() + DEFAULT_TEXT, mWarnText);
        }
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendTaskApi(this));
    }

    private SimpleDialog mTimesDialog;

    private void showTimesDialog(int times) {
        // Created once and kept; its click handler is bound once, and later calls only update the
        // text.
        if (mTimesDialog == null) {
            mTimesDialog = SimpleDialog.getDialog(getActivity());
            mTimesDialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                @Override
                public void onButton1Click() {
                    mTimesDialog.dismissDialog();
                }

                @Override
                public void onButton2Click() {
                    // Confirm dismisses the dialog and sends; cancel only dismisses it and leaves
                    // the form unchanged.
                    mTimesDialog.dismissDialog();
                    send();
                }
            });
        }

        mTimesDialog.setCotnentText("是要患者" + times + "个日期都去复查复诊么？").setButton1Text("取消").setButton2Text("确定");

        mTimesDialog.showDialog();
    }

    /**
     * The parameters are read from the fragment's fields when the request is built, so send must
     * come after onSubmit has set mWarnText, mCheckItem and mSendDate.
     */
    class SendTaskApi extends AbsAPIRequestNew<FurtherTaskFragment, SendingNotificationInfo> {
        public SendTaskApi(FurtherTaskFragment reference) {
            super(reference);
            putParams("patientId", mPatientId);
            putParams("content", mWarnText);
            putParams("dateTime", mSendDate);
            putParams("item", mCheckItem);
            putParams("type", String.valueOf(mTaskType));
        }

        @Override
        public Class<SendingNotificationInfo> getClazz() {
            return SendingNotificationInfo.class;
        }

        @Override
        public String getApi() {
            return "followup_createFollowupAndJoinPatient";
        }

        @Override
        public void onSuccess(FurtherTaskFragment fragment, SendingNotificationInfo info) {
            // The result is set before finish, so the activity that started this one receives
            // RESULT_OK.
            fragment.getActivity().setResult(Activity.RESULT_OK);
            mLoadingDialog.dismiss();
            ToastUtil.shortShow("任务发放成功");
            fragment.getActivity().finish();
        }

        @Override
        public void onError(FurtherTaskFragment fragment, int errorCode, String desc) {
            // On failure the form stays open with its input, and the server's description is
            // shown.
            mLoadingDialog.dismiss();
            ToastUtil.shortShow(desc);
        }
    }


    /**
     * Loads the start times already used for each type, the default message and today, for this
     * space and patient.
     */
    class GetTextApi extends AbsAPIRequestNew<FurtherTaskFragment, TextEntity> {
        public GetTextApi(FurtherTaskFragment reference) {
            super(reference);
            putParams("spaceId", mSpaceId);
            putParams("patientId", mPatientId);

        }

        @Override
        public Class<TextEntity> getClazz() {
            return TextEntity.class;
        }

        @Override
        public String getApi() {
            return "followup_getSendedFollowupStartTimeAndDefaultContent";
        }

        @Override
        public void onSuccess(FurtherTaskFragment fragment, TextEntity info) {
            // The review section feeds consultation and the accessary section feeds check. The
            // default message comes only from accessary, and today only from review.
            mConsultationSelectedData = info.content.review.startTimeArr;
            mCheckSelectedData = info.content.accessary.startTimeArr;
            mOnlineText = info.content.accessary.defaultContent;
            mToday = info.content.review.today;

            // initText needs mOnlineText, and initView needs the mDefaultText it sets. setView
            // runs last, so the action colour reflects the filled message and the no-flow state.
            initText();
            setNoFlow();
            initView();
            setView();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }

        @Override
        public void onError(FurtherTaskFragment fragment, int errorCode, String desc) {
            // The fields stay at their initial values, and the base class is told the load failed.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Response shape for GetTextApi, named by its getClazz. The two inner sections have the same
     * fields, but onSuccess reads different ones from each.
     */
    public class TextEntity extends ResponseData {
        public ContentEntity content;

        public class ContentEntity {
            public ReviewEntity review;
            public AccessaryEntity accessary;

            public class ReviewEntity {
                public String[] startTimeArr;
                public String defaultContent;
                public String today;
            }

            public class AccessaryEntity {
                public String[] startTimeArr;
                public String defaultContent;
                public String today;
            }
        }
    }

}
