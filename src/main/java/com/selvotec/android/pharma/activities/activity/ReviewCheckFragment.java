/*
 * Lets the user pick a patient, choose a follow-up consultation or a follow-up check, set
 * suggested dates and a message, and send them together as one follow-up task. init binds the
 * views, registers with EventBus and requests the server time. A PatientInfoEvent then supplies
 * the patient and starts a lookup of earlier chosen times, which setData stores. Date picking goes
 * through DateChooserActivity and comes back in onActivityResult, which feeds setDate. Every input
 * change calls setActionbarRight to tint the host activity's submit view, and onSubmit validates
 * the inputs before sending SendTaskApi.
 */
package com.selvotec.android.pharma.activities.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.PatientFollowUpPlanActivity;
import com.selvotec.android.pharma.activities.api.GetCurrentTimeApi;
import com.selvotec.android.pharma.activities.api.GetHistorySelectTimeApi;
import com.selvotec.android.pharma.activities.entity.CurrentTimeEntity;
import com.selvotec.android.pharma.activities.entity.HasSelectTimeEntity;
import com.selvotec.android.pharma.activities.entity.PatientInfoEvent;
import com.selvotec.android.posttreatment.table.DateChooserActivity;
import com.selvotec.android.posttreatment.table.DateEntity;
import com.selvotec.android.posttreatment.table.SendingNotificationInfo;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ReviewCheckFragment extends AbsPreBaseFragment {

	/**
	 * Host activity, cast in init. setActionbarRight writes to its mActionBarRightView, so the
	 * cast must succeed before any recolouring happens.
	 */
	private ReviewCheckActivity mActivity;
	/**
	 * Holds FURTHER_CHECK or FURTHER_CONSULTATION. It selects which entity list and which
	 * earlier-times array are active, and it is sent as the type parameter.
	 */
	private int mTaskType;
	private static final int FURTHER_CHECK = 1;
	private static final int FURTHER_CONSULTATION = 2;
	@InjectView(R.id.pre_multi_task_time)
	LinearLayout mLlTime;
	@InjectView(R.id.pre_multi_task_checkitem)
	LinearLayout mLlCheckItem;
	@InjectView(R.id.pre_multi_task_checkitem_content)
	EditText mEtCheckItem;
	@InjectView(R.id.pre_multi_task_warn)
	TextView mTvWarn;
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
	 * Dates are kept in a separate list per task type, so switching type and back restores the
	 * earlier selection. mEntities only points at whichever list onSubmit uses.
	 */
	private ArrayList<DateEntity> mCheckEntities = new ArrayList<DateEntity>();
	private ArrayList<DateEntity> mConsulationEntities = new ArrayList<DateEntity>();
	private ArrayList<DateEntity> mEntities = new ArrayList<DateEntity>();
	@InjectView(R.id.ll_select_patient)
	LinearLayout llSelectPatient;
	@InjectView(R.id.tv_patient_info)
	TextView tvPatientInfo;

	/**
	 * Set only by onEvent. While it is empty, date picking is refused and the submit view stays
	 * pale.
	 */
	private String mPatientId;
	/**
	 * Server date string from setSystemTime, and null until then. setDate compares the chosen date
	 * with it to decide whether to show the send-now label.
	 */
	private String mToday;
	private static final int REQUEST_SELECTED_DATE = 103;

	private String mCheckItem;
	private String mWarnText;
	private String mSendDate; // 复查时间
	private String source;
	private String diagnose;
	/**
	 * Earlier chosen start times for each type, handed to the date chooser. They start as empty
	 * arrays, and setData only ever stores non-null arrays.
	 */
	private String[] mConsultationSelectedData = new String[0];
	private String[] mCheckSelectedData = new String[0];
	/**
	 * True when the active type's list holds at least one date; setView and setDate recompute it.
	 */
	private boolean mIsSelectedDate = false;
	private LoadingDialog mLoadingDialog;
	private String mSpaceId; // 医生spaceId
	private String mDefaultText; // 默认文字
	private ReviewCheckFragment mFragment;
	private static final String DEFAULT_TEXT = "default_text";

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		// Views must be bound before anything below touches them. This registration pairs with the
		// unregister call in onDestroy.
		ButterKnife.inject(this, contentView);
		EventBus.getDefault().register(this);
		mActivity = (ReviewCheckActivity) getActivity();
		source = getActivity().getIntent().getStringExtra("source");
		mSpaceId = HelperFactory.getInstance().getGlobalHelper().getSpaceId();
		mFragment = this;
		// Consultation is the starting type, so setView hides the check-item row.
		mTaskType = FURTHER_CONSULTATION; // 默认是复查复诊
		setActionbarRight();
		mEtCheckItem.addTextChangedListener(mItemWatcher);
		// Limits the message to 200 characters, not counting surrounding whitespace. When the
		// limit is hit, a toast is built from the two strings placed around the number.
		mEtWarnText.addTextChangedListener(new MyEditTextWatcher(200,
				mEtWarnText, "请填写", "字以内"));
		// Captured before initView, which copies this text into both the read-only label and the
		// editor, so editing starts from the default.
		mDefaultText = mTvWarnText.getText().toString();
		initView();
		setView();
		getCurrentTime();
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		getCurrentTime();
	}

	/**
	 * Without a network the fragment shows its error state instead of sending a request; otherwise
	 * the current-time request is queued. mToday is filled only by setSystemTime.
	 */
	private void getCurrentTime() {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		} else {
			HelperFactory.getInstance().getAPIHelper()
					.putNewAPI(new GetCurrentTimeApi(this));
		}
	}

	/**
	 * Tints the host's submit view pale when a required input is missing and blue when all are
	 * present. It does not block submitting; onSubmit validates on its own. Check tasks also
	 * require a check item, consultation tasks do not. Example: a consultation with a date, a
	 * message and a patient but an empty check item turns blue.
	 */
	private void setActionbarRight() {
		switch (mTaskType) {
		case FURTHER_CHECK:
			if (!mIsSelectedDate
					|| TextUtils.isEmpty(mEtCheckItem.getText().toString())
					|| TextUtils.isEmpty(mEtWarnText.getText().toString())
					|| TextUtils.isEmpty(mPatientId)) {
				mActivity.mActionBarRightView
						.setTextColor(Color.parseColor("#aaccee"));
			} else {
				mActivity.mActionBarRightView.setTextColor(getResources()
						.getColor(R.color.blue_48aeff));
			}
			break;
		case FURTHER_CONSULTATION:
			if (!mIsSelectedDate
					|| TextUtils.isEmpty(mEtWarnText.getText().toString())
					|| TextUtils.isEmpty(mPatientId)) {
				mActivity.mActionBarRightView
						.setTextColor(Color.parseColor("#aaccee"));
			} else {
				mActivity.mActionBarRightView.setTextColor(getResources()
						.getColor(R.color.blue_48aeff));
			}
			break;
		}
	}

	/**
	 * Recolours the submit view after every edit of the check item.
	 */
	private TextWatcher mItemWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			setActionbarRight();
		}
	};

	@Override
	protected int getContentLayout() {
		return R.layout.pha_review_check_fragment;
	}

	/**
	 * Applies the active type to the selector images and to the check-item row. It recomputes
	 * mIsSelectedDate from that type's list, so the flag follows a type switch.
	 */
	private void setView() {
		if (mTaskType == FURTHER_CONSULTATION) {
			mIvConsulation.setImageResource(R.drawable.pre_selected_image);
			mIvCheck.setImageResource(R.drawable.pre_noselect_image);
			mLlCheckItem.setVisibility(View.GONE);
			mIsSelectedDate = mConsulationEntities == null
					|| mConsulationEntities.isEmpty() ? false : true;
		} else {
			mIvConsulation.setImageResource(R.drawable.pre_noselect_image);
			mIvCheck.setImageResource(R.drawable.pre_selected_image);
			mLlCheckItem.setVisibility(View.VISIBLE);
			mIsSelectedDate = mCheckEntities == null
					|| mCheckEntities.isEmpty() ? false : true;
		}
		// Moves the cursor to the end of the message, so typing continues after the default text.
		Editable etext = mEtWarnText.getText();
		if (etext instanceof Spannable) {
			Spannable spanText = (Spannable) etext;
			Selection.setSelection(spanText, etext.length());
		}
		setActionbarRight();
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

	@OnClick({ R.id.pre_multi_task_place_consulation,
			R.id.pre_multi_task_place_check, R.id.pre_multi_task_time,
			R.id.pre_multi_task_warn, R.id.ll_select_patient })
	public void onClick(View v) {
		// A type switch only acts when the type actually changes. It then refreshes the views and
		// rebuilds the time label from the list saved for that type.
		switch (v.getId()) {
		case R.id.ll_select_patient:
			SelectPatientGroupActivity
					.startSelectPatientGroupActivity(mActivity);
			break;
		case R.id.pre_multi_task_place_consulation: // 复查复诊
			if (mTaskType != FURTHER_CONSULTATION) {
				mTaskType = FURTHER_CONSULTATION;
				setView();
				setDate(mConsulationEntities);
			}
			break;
		case R.id.pre_multi_task_place_check: // 复诊检查
			if (mTaskType != FURTHER_CHECK) {
				mTaskType = FURTHER_CHECK;
				setView();
				setDate(mCheckEntities);
			}
			break;
		case R.id.pre_multi_task_time: // 建议时间
			// A patient is required first, because onEvent is what resets the dates and loads
			// earlier times for that patient.
			if (TextUtils.isEmpty(mPatientId)) {
				ToastUtil.longShow("请选择患者");
				return;
			}
			// Both branches give the chooser the active type's earlier times, its current list and
			// mToday under REQUEST_SELECTED_DATE; only the consultation branch adds a confirmation
			// text.
			if (mTaskType == FURTHER_CHECK) {
				DateChooserActivity.startActivity(this, "建议时间",
						REQUEST_SELECTED_DATE, mCheckSelectedData,
						mCheckEntities, FURTHER_CHECK, 1, false, mToday, null);
			} else {
				DateChooserActivity
						.startActivity(
								this,
								"建议时间",
								REQUEST_SELECTED_DATE,
								mConsultationSelectedData,
								mConsulationEntities,
								FURTHER_CHECK,
								1,
								false,
								mToday,
								"是要患者%d个日期都去复查复诊么？");
			}
			break;
		case R.id.pre_multi_task_warn:
			// Swaps the default label for the editor and opens the keyboard on it; initView does
			// the reverse.
			mTvWarn.setVisibility(View.GONE);
			mTvWarnText.setVisibility(View.GONE);
			mEtWarnText.setVisibility(View.VISIBLE);
			mEtWarnText.setFocusable(true);
			KeyboardUtil.showSoftInput(getActivity(), mEtWarnText);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned dates replace the list of whichever type is active now, and setDate then
		// relabels. A cancelled result keeps the old list.
		switch (requestCode) {
		case REQUEST_SELECTED_DATE:
			if (resultCode == Activity.RESULT_OK) {
				if (mTaskType == FURTHER_CHECK) {
					mCheckEntities = data
							.getParcelableArrayListExtra("dates");
					setDate(mCheckEntities);
				} else {
					mConsulationEntities = data
							.getParcelableArrayListExtra("dates");
					setDate(mConsulationEntities);
				}
			}
			break;
		}
	}

	/**
	 * Picks the time label: empty with no dates, a count with several, the send-now label when the
	 * single date equals mToday, and otherwise that date. Example: three dates give the label
	 * containing 3. entities must not be null, since size is read first.
	 */
	private void setDate(ArrayList<DateEntity> entities) {
		int num = entities.size();
		if (num == 0) {
			mIsSelectedDate = false;
			mTvSelectTime.setText("");
		} else if (num > 1) {
			mTvSelectTime.setText("已设定" + num + "个");
			mIsSelectedDate = true;
		} else if (num == 1
				&& TextUtils.equals(entities.get(0).toString(), mToday)) {
			mTvSelectTime.setText("立即发放");
			mIsSelectedDate = true;
		} else {
			mTvSelectTime.setText(entities.get(0).toString());
			mIsSelectedDate = true;
		}
		setActionbarRight();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Delivered by EventBus after the registration in init. Stores the patient, clears the active
	 * type's dates and recomputes the views. It then shows the loading state while the earlier
	 * chosen times are requested.
	 */
	public void onEvent(PatientInfoEvent patientInfoEvent) {
		tvPatientInfo.setText(patientInfoEvent.patientName);
		mPatientId = patientInfoEvent.patientId;
		diagnose = patientInfoEvent.disease;
		initSelectTime();
		setView();
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		getHasSelectTime();
	}

	private void initSelectTime() {
		// Only the active type's list is cleared, and the time label is blanked to match.
		if (mTaskType == FURTHER_CHECK) {
			mCheckEntities.clear();
		} else {
			mConsulationEntities.clear();
		}
		mTvSelectTime.setText("");
	}

	private void getHasSelectTime() {
		// The doctor id is User's space id turned into text for the request.
		String docId = "" + User.getInstance().getSpaceId();
		GetHistorySelectTimeApi getHistorySelectTimeApi = new GetHistorySelectTimeApi(
				this, mPatientId, docId);
		HelperFactory.getInstance().getAPIHelper()
				.putNewAPI(getHistorySelectTimeApi);
	}

	public void setSystemTime(CurrentTimeEntity currentTimeEntity) {
		mToday = currentTimeEntity.content.systime;
	}

	/**
	 * Joins the dates with commas and drops the trailing comma; for example, two dates A and B
	 * give A,B. Each entity is written out through its toString.
	 */
	private String getDateString(ArrayList<DateEntity> entities) {
		int length = entities.size();
		if (entities == null || length == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (; i < length; i++) {
			sb.append(entities.get(i)).append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * Picks the active list, then returns silently if no patient name is shown or no date is
	 * chosen. Otherwise it copies the trimmed texts and the joined dates into fields that
	 * SendTaskApi reads when it is constructed, so these fields must be filled before send.
	 */
	public void onSubmit() {
		if (mTaskType == FURTHER_CHECK) {
			mEntities = mCheckEntities;
		} else {
			mEntities = mConsulationEntities;
		}
		// 需要已选择患者并添加时间
		if (TextUtils.isEmpty(tvPatientInfo.getText())
				|| mEntities.size() == 0) {
			return;
		}

		mWarnText = mEtWarnText.getText().toString().trim();
		mCheckItem = mEtCheckItem.getText().toString().trim();
		mSendDate = getDateString(mEntities);
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(getString(R.string.net_break));
		} else if (TextUtils.isEmpty(mCheckItem) && mTaskType == FURTHER_CHECK) {
			ToastUtil.longShow("请填写建议检查项目");
		} else if (TextUtils.isEmpty(mWarnText)) {
			ToastUtil.longShow("请填写想对患者说的话");
		} else {
			send();
		}
	}

	private void send() {
		// The loading dialog is created once and reused; the SendTaskApi callbacks dismiss it.
		if (mLoadingDialog == null) {
			mLoadingDialog = LoadingDialog.getLoadingDialogInstance();
		}
		mLoadingDialog.show(getFragmentManager(), "发放中", false);
		HelperFactory.getInstance().getAPIHelper()
				.putNewAPI(new SendTaskApi(this));
	}

	/**
	 * 初始化提醒文字：显示默认文字，隐藏编辑框
	 */
	private void initView() {
		mTvWarnText.setText(mDefaultText);
		mEtWarnText.setText(mDefaultText);
		mTvWarn.setVisibility(View.VISIBLE);
		mTvWarnText.setVisibility(View.VISIBLE);
		mEtWarnText.setVisibility(View.GONE);
	}

	/**
	 * For each type, stores the earlier start times when they are present and non-empty, and an
	 * empty array otherwise. A null content leaves both arrays unchanged.
	 */
	public void setData(HasSelectTimeEntity hasSelectTimeEntity) {

		if (hasSelectTimeEntity.content != null) {
			if (hasSelectTimeEntity.content.accessary != null
					&& hasSelectTimeEntity.content.accessary.startTimeArr != null
					&& hasSelectTimeEntity.content.accessary.startTimeArr.length > 0) {
				setCheckSelectedData(hasSelectTimeEntity.content.accessary.startTimeArr);
			} else {
				setCheckSelectedData(new String[0]);
			}
			if (hasSelectTimeEntity.content.review != null
					&& hasSelectTimeEntity.content.review.startTimeArr != null
					&& hasSelectTimeEntity.content.review.startTimeArr.length > 0) {
				setConsultationSelectedData(hasSelectTimeEntity.content.review.startTimeArr);
			} else {
				setConsultationSelectedData(new String[0]);
			}
		}

	}

	private void setConsultationSelectedData(
			String[] consultation_selected_date) {
		this.mConsultationSelectedData = consultation_selected_date;
	}

	private void setCheckSelectedData(String[] check_selected_date) {
		this.mCheckSelectedData = check_selected_date;
	}

	/**
	 * Request that creates the follow-up task. Its parameters are copied from the fragment's
	 * fields at construction, so edits made afterwards are not sent.
	 */
	class SendTaskApi extends
			AbsAPIRequestNew<ReviewCheckFragment, SendingNotificationInfo> {

		public SendTaskApi(ReviewCheckFragment reference) {
			super(reference);
			putParams("patientId", mPatientId);
			putParams("content", mWarnText);
			putParams("dateTime", mSendDate);
			putParams("item", mCheckItem);
			// The type is 1 for a check task and 2 for a consultation, taken from the constants.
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
		public void onSuccess(ReviewCheckFragment reference,
				SendingNotificationInfo sendingNotificationInfo) {
			// The host activity finishes in both cases. With the reviewVisitList source it only
			// sets the OK result; otherwise it first opens the patient's follow-up plan with the
			// stored diagnosis.
			reference.getActivity().setResult(Activity.RESULT_OK);
			mLoadingDialog.dismiss();
			ToastUtil.longShow("任务发放成功");
			if ("reviewVisitList".equals(source)) {
				getActivity().setResult(Activity.RESULT_OK);
			} else {
				PatientFollowUpPlanActivity.startActivity(mActivity,
						mPatientId, diagnose);
			}
			reference.getActivity().finish();
		}

		@Override
		public void onError(ReviewCheckFragment reference, int errorCode,
				String msg) {
			// Dismisses the dialog and shows the server message; the fragment stays open, so the
			// user can submit again.
			mLoadingDialog.dismiss();
			ToastUtil.longShow(msg);
		}

	}

	/**
	 * Caps the trimmed length of an EditText and recolours the submit view after every change.
	 */
	public class MyEditTextWatcher implements TextWatcher {

		private int maxLen = 0;
		private EditText editText = null;
		/**
		 * The first constructor leaves this true, and a toast then reports the limit after each
		 * cut.
		 */
		private boolean closeToast = true;
		private String beforeMaxLen;
		private String afterMaxLen;

		public MyEditTextWatcher(int maxLen, EditText editText,
				String beforeMaxLen, String afterMaxLen) {
			this.maxLen = maxLen;
			this.editText = editText;
			this.beforeMaxLen = beforeMaxLen;
			this.afterMaxLen = afterMaxLen;
		}

		public MyEditTextWatcher(int maxLen, EditText editText,
				boolean closeToast) {
			this.maxLen = maxLen;
			this.editText = editText;
			this.closeToast = closeToast;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reads the full text rather than s, cuts it so the trimmed length fits, and places
			// the cursor at the cut. Example with maxLen 2 and the text two spaces then abc:
			// allLen is 5 and len is 3, so the first 4 characters are kept, two spaces then ab.
			// setText re-enters this method, so a cut that still leaves too much, as with trailing
			// spaces, is cut again.
			Editable editable = editText.getText();
			String str = editable.toString();
			int allLen = str.length();
			// 去掉空格后的长度
			int len = str.trim().length();
			if (len > maxLen) {
				String newStr = str.substring(0, allLen - len + maxLen);
				editText.setText(newStr);
				editable = editText.getText();
				int newLen = allLen - len + maxLen;
				Selection.setSelection(editable, newLen);
				if (closeToast) {// 如果不关闭提醒
					ToastUtil.longShow(beforeMaxLen + maxLen + afterMaxLen);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			setActionbarRight();
		}
	};

}
