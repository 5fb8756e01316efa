/*
 * Lets a doctor send a patient either a follow-up visit task (type 2) or a check task (type 1),
 * with chosen dates and a message. init reads the intent extras and queues GetTextApi. Its
 * onSuccess loads the default texts, the earlier start times and today, then builds the view. Tab
 * clicks switch mTaskType. Date picks come back through onActivityResult into a separate list per
 * type, and setActionbarRight recolors the send label after each change. The activity's send
 * button calls onSubmit, which validates and then queues SendTaskApi. On success, SendTaskApi sets
 * RESULT_OK and finishes the activity.
 */
package com.selvotec.android.prehospital.questionnaire.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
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
import com.selvotec.android.posttreatment.table.SendingNotificationInfo;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.questionnaire.CommentsEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 复诊及检查任务
 * 
 */
public class FurtherTaskFragment extends AbsPreBaseFragment
{


	/**
	 * Shape of the GetTextApi response: accessary holds the check task data and review holds the
	 * visit task data, each with today, a default message and earlier start times.
	 */
	public class TextEntity extends ResponseData
	{

		public ContentEntity content;

		public class ContentEntity
		{
			public AccessaryEntity accessary;
			public ReviewEntity review;

			public class AccessaryEntity
			{
				public String today;
				public String defaultContent;
				public String[] startTimeArr;
			}

			public class ReviewEntity
			{
				public String today;
				public String defaultContent;
				public String[] startTimeArr;
			}
		}
	}

	/**
	 * These values drive every type switch here and are sent as the type parameter, "2" or "1".
	 */
	private static final int FURTHER_CONSULTATION = 2;
	private static final int FURTHER_CHECK = 1;
	/**
	 * Middle part of the per-user preference keys for saved messages, e.g. user id u1 gives
	 * "u1default_textreview".
	 */
	private static final String DEFAULT_TEXT = "default_text";
	/**
	 * mEditor also receives every result in onActivityResult, so this code is handled here in
	 * addition.
	 */
	private static final int REQUEST_SELECTED_DATE = 103;
	@InjectView(R.id.pre_multi_task_image_consulation) ImageView mIvConsulation;
	@InjectView(R.id.pre_multi_task_image_check) ImageView mIvCheck;
	private int mTaskType;
	@InjectView(R.id.pre_multi_task_time) LinearLayout mLlTime;
	@InjectView(R.id.pre_multi_task_checkitem) LinearLayout mLlCheckItem;
	@InjectView(R.id.pre_multi_task_checkitem_content) EditText mEtCheckItem;
	@InjectView(R.id.pre_further_notification_time) TextView mTvSelectTime;
	private String mPatientId;
	/**
	 * Check and visit dates are kept apart, so switching tabs keeps each type's choice;
	 * onActivityResult replaces the active one.
	 */
	private ArrayList<DateEntity> mCheckEntities = new ArrayList<DateEntity>();
	private ArrayList<DateEntity> mConsulationEntities = new ArrayList<DateEntity>();
	/**
	 * Date part of the send-ready state; it is forced to true when there is no flow.
	 */
	private boolean mIsSelectedDate;
	/**
	 * Set in onSubmit to the active type's list itself, not a copy.
	 */
	private ArrayList<DateEntity> mEntities = new ArrayList<DateEntity>();
	private String mAccessaryDefaultText;
	private String mReviewDefaultText;
	private String mSendDate;
	private String mToday, mSpaceId;
	private LoadingDialog mLoadingDialog;
	private String mCheckItem;
	/**
	 * Start times already sent, taken from GetTextApi and passed to the date chooser; they stay
	 * empty until that call succeeds.
	 */
	private String[] mConsultationSelectedData = {};
	private String[] mCheckSelectedData = {};
	/**
	 * Read with a default of true; false restricts sending to today and blocks the date chooser.
	 */
	private boolean mIsHasFlow;
	private String providerType;
	private String providerId;
	private FurtherTaskFragment mFragment;
	private FurtherTaskActivity mActivity;
	private CommentsEditText mEditor = null;
	/**
	 * Recolors the send label after each edit of the check item text.
	 */
	private TextWatcher mItemWatcher = new TextWatcher()
	{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			setActionbarRight();
		}
	};

	@Override
	protected void init(Bundle savedInstanceState, View contentView)
	{
		// Must run before mEtCheckItem is used below.
		ButterKnife.inject(this, contentView);
		mActivity = (FurtherTaskActivity) getActivity();
		mPatientId = getActivity().getIntent().getStringExtra(FurtherTaskActivity.PATIENT_ID);
		mIsHasFlow = getActivity().getIntent().getBooleanExtra(FurtherTaskActivity.HAS_FLOW, true);
		providerId = getActivity().getIntent().getStringExtra(FurtherTaskActivity.PROVIDER_ID);
		providerType = getActivity().getIntent().getStringExtra(FurtherTaskActivity.PROVIDER_TYPE);
		mSpaceId = HelperFactory.getInstance().getGlobalHelper().getSpaceId();
		mFragment = this;
		mTaskType = FURTHER_CONSULTATION;
		// Without a flow, the date counts as chosen from the start.
		mIsSelectedDate = !mIsHasFlow;
		mEtCheckItem.addTextChangedListener(mItemWatcher);
		mEditor = (CommentsEditText) contentView.findViewById(R.id.comments_editor);
		mEditor.bindFragment(this);
		// Colors the label before the texts arrive; the active editor text may still be empty at
		// this point.
		setActionbarRight();
		// Setup finishes in GetTextApi.onSuccess once the response arrives.
		HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetTextApi(this));
		View closeImageView = contentView.findViewById(R.id.close_tips);
		final View tipsLayout = contentView.findViewById(R.id.tips_layout);
		// The tips flag is persisted; closing the tip stores false, so the tip stays hidden on
		// later visits.
		boolean isShow = HelperFactory.getInstance().getGlobalHelper().isFurtherTaskTips();
		if (!isShow)
		{
			tipsLayout.setVisibility(View.GONE);
		}
		else
		{
			closeImageView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					List<Object> list = new ArrayList<Object>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/prehospital/questionnaire/tasks/FurtherTaskFragment$2", "onClick",
							"onClick(Landroid/view/View;)V");
					UmengUtil.umengClick(FurtherTaskFragment.this.getContext(), "Recheck_tip_Close");
					HelperFactory.getInstance().getGlobalHelper().putFurtherTaskTips(false);
					tipsLayout.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * 设置发送按钮的颜色变化
	 */
	private void setActionbarRight()
	{
		// Changes only the color. The check type needs a date, a check item and a message, while
		// the visit type needs a date and a message; onSubmit repeats these checks whatever the
		// color.
		switch (mTaskType)
		{
			case FURTHER_CHECK:
				if (mIsSelectedDate && !TextUtils.isEmpty(mEtCheckItem.getText().toString())
						&& !TextUtils.isEmpty(mEditor.getTextInput()))
				{
					mActivity.mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
				}
				else
				{
					mActivity.mActionBarRightView.setTextColor(0xffaaccee);
				}
				break;
			case FURTHER_CONSULTATION:
				if (mIsSelectedDate && !TextUtils.isEmpty(mEditor.getTextInput()))
				{
					mActivity.mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
				}
				else
				{
					mActivity.mActionBarRightView.setTextColor(0xffaaccee);
				}
				break;
		}
	}

	@Override
	protected int getContentLayout()
	{
		return R.layout.pre_fragment_further_notification_multi_task;
	}

	/**
	 * 初始化两个类型输入框的文本
	 */
	private void initText(TextEntity response)
	{
		// A non-empty saved text for this user and type wins over the server default; send()
		// stores a new one when the message was edited.
		mReviewDefaultText = HelperFactory.getInstance().getGlobalHelper().getWordsTopatient(
				User.getInstance().getUserId() + DEFAULT_TEXT + "review");
		if (TextUtils.isEmpty(mReviewDefaultText))
		{
			mReviewDefaultText = response.content.review.defaultContent;
		}

		mAccessaryDefaultText = HelperFactory.getInstance().getGlobalHelper().getWordsTopatient(
				User.getInstance().getUserId() + DEFAULT_TEXT + "accessary");

		if (TextUtils.isEmpty(mAccessaryDefaultText))
		{
			mAccessaryDefaultText = response.content.accessary.defaultContent;

		}
	}

	/**
	 * 没有流程时默认立即发放,并视为已选择时间.
	 */
	private void setNoFlow()
	{
		// Runs after GetTextApi succeeds, so the immediate label replaces any earlier time text.
		if (!mIsHasFlow)
		{
			mTvSelectTime.setText("立即发放");
			mIsSelectedDate = true;
			setActionbarRight();

		}
	}

	/**
	 * 设置复诊任务与复查任务的view
	 */
	private void setView()
	{
		// Switching type replaces the editor text with that type's default, discarding what was
		// typed, and recomputes the date state from that type's list.
		if (mTaskType == FURTHER_CONSULTATION)
		{
			mIvConsulation.setImageResource(R.drawable.pre_selected_image);
			mIvCheck.setImageResource(R.drawable.pre_noselect_image);
			mLlCheckItem.setVisibility(View.GONE);
			mEditor.setComments(mReviewDefaultText);
			mIsSelectedDate = (mConsulationEntities != null && !mConsulationEntities.isEmpty());

		}
		else
		{
			mIvConsulation.setImageResource(R.drawable.pre_noselect_image);
			mIvCheck.setImageResource(R.drawable.pre_selected_image);
			mLlCheckItem.setVisibility(View.VISIBLE);
			mEditor.setComments(mAccessaryDefaultText);
			mIsSelectedDate = (mCheckEntities != null && !mCheckEntities.isEmpty());
		}
		// With no flow the date state is always true, whatever the list holds.
		if (!mIsHasFlow)
		{
			mIsSelectedDate = true;
		}
		setActionbarRight();
	}

	/**
	 * 监听点击事件
	 */
	@OnClick({ R.id.pre_multi_task_place_consulation, R.id.pre_multi_task_place_check, R.id.pre_multi_task_time })
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.pre_multi_task_place_consulation:
				// Tapping the tab that is already active does nothing.
				if (mTaskType != FURTHER_CONSULTATION)
				{
					mTaskType = FURTHER_CONSULTATION;
					setView();
					setDate(mConsulationEntities);
				}
				break;
			case R.id.pre_multi_task_place_check:
				if (mTaskType != FURTHER_CHECK)
				{
					mTaskType = FURTHER_CHECK;
					setView();
					setDate(mCheckEntities);
				}
				break;
			case R.id.pre_multi_task_time:
				// Without a flow the chooser is not opened; only immediate sending is offered.
				if (!mIsHasFlow)
				{
					ToastUtil.longShow("未回复过的患者不支持多日期发放");
					return;
				}
				if (mTaskType == FURTHER_CHECK)
				{
					DateChooserActivity.startActivity(this, "建议时间", REQUEST_SELECTED_DATE, mCheckSelectedData,
							mCheckEntities, 1, 1, false, mToday, null);
				}
				else
				{
					// Only the visit chooser gets the prompt with %d, which is filled with the
					// count of chosen dates.
					DateChooserActivity.startActivity(this, "建议时间", REQUEST_SELECTED_DATE,
							mConsultationSelectedData, mConsulationEntities, 1, 1, false, mToday, "是要患者%d个日期都去复查复诊么？");
				}

				break;
		}
	}

	@Override
	public void setFragmentType(int fragType)
	{
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case REQUEST_SELECTED_DATE:
				if (resultCode == Activity.RESULT_OK)
				{
					// The returned list is stored under whichever type is active when the result
					// arrives.
					if (mTaskType == FURTHER_CHECK)
					{
						mCheckEntities = data.getParcelableArrayListExtra("dates");
						setDate(mCheckEntities);
					}
					else
					{
						mConsulationEntities = data.getParcelableArrayListExtra("dates");
						setDate(mConsulationEntities);
					}
				}
				break;
		}
		if (mEditor != null)
		{
			mEditor.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 设置选择的时间的数目并刷新发送按钮的颜色
	 */
	private void setDate(ArrayList<DateEntity> entites)
	{
		// Sets the label from the count: 0 clears it and marks no date, more than 1 shows the
		// count (3 dates gives "已设定3个"), and one date equal to mToday shows immediate sending. Any
		// other single date shows its own text.
		int count = entites.size();
		if (count == 0)
		{
			mIsSelectedDate = false;
			mTvSelectTime.setText("");
		}
		else
		{
			if (count > 1)
			{
				mTvSelectTime.setText("已设定" + count + "个");
				mIsSelectedDate = true;
			}
			else if (count == 1 && TextUtils.equals(entites.get(0).toString(), mToday))
			{
				mTvSelectTime.setText("立即发放");
				mIsSelectedDate = true;
			}
			else
			{
				mTvSelectTime.setText(entites.get(0).toString());
				mIsSelectedDate = true;
			}
		}

		setActionbarRight();
	}

	/**
	 * 把传入的entities转化为以逗号隔开的String
	 */
	private String getDateString(ArrayList<DateEntity> entities)
	{
		// Joins each entry's toString with commas and drops the trailing comma, so [a, b, c] gives
		// "a,b,c".
		int count = entities.size();
		String result = "";
		if (entities == null || count == 0)
		{
			result = "";
		}
		else
		{
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < count; i++)
			{
				sb.append(entities.get(i)).append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			result = sb.toString();
		}
		return result;
	}

	/**
	 * 发送数据
	 */
	public void onSubmit()
	{
		if (mTaskType == FURTHER_CHECK)
		{
			mEntities = mCheckEntities;
		}
		else
		{
			mEntities = mConsulationEntities;
		}
		// An empty list blocks sending only when there is a flow; without one, today is sent.
		if ((mEntities.size() == 0) && mIsHasFlow)
		{
			ToastUtil.longShow("请选择时间");
			return;
		}
		// The trimmed check item is taken for both types and sent even for visit tasks.
		mCheckItem = mEtCheckItem.getText().toString().trim();
		if (!mIsHasFlow)
		{
			mSendDate = mToday;
		}
		else
		{
			mSendDate = getDateString(mEntities);
		}

		// Checks run in order: network, then the check item (check type only), then the message;
		// only the first failure is shown.
		if (!NetWorkUtil.isNetworkConnected())
		{
			ToastUtil.longShow(getString(R.string.net_break));
		}
		else if (TextUtils.isEmpty(mCheckItem) && mTaskType == FURTHER_CHECK)
		{
			ToastUtil.longShow("请填写建议检查项目");
		}
		else if (TextUtils.isEmpty(mEditor.getTextInput()))
		{
			ToastUtil.longShow("请填写想对患者说的话");
		}
		else
		{
			send();
		}
	}

	/**
	 * 发放任务,并保存修改过的默认文本
	 */
	private void send()
	{
		// The loading dialog is created once and reused for later sends.
		if (mLoadingDialog == null)
		{
			mLoadingDialog = LoadingDialog.getLoadingDialogInstance();
		}
		boolean isFromPlan = getActivity().getIntent().getBooleanExtra("fromPlan", false);
		if (isFromPlan) //来自计划入口时的umeng统计
		{
			UmengUtil.umengClick(FurtherTaskFragment.this.getContext(), "Recheck_Send");

		}
		mLoadingDialog.show(getFragmentManager(), "发放中", false);
		String content = mEditor.getTextInput();
		if (mTaskType == FURTHER_CHECK)
		{
			if (!TextUtils.isEmpty(content))
			{
				// Saves the message as this user's new default only when it differs from the
				// current default, so initText loads it next time.
				if (!mAccessaryDefaultText.equals(content))
				{
					HelperFactory.getInstance().getGlobalHelper().putWordsTopatient(
							User.getInstance().getUserId() + DEFAULT_TEXT + "accessary", content);
				}
			}
		}
		else
		{
			if (!TextUtils.isEmpty(content))
			{
				if (!mReviewDefaultText.equals(content))
				{
					HelperFactory.getInstance().getGlobalHelper().putWordsTopatient(
							User.getInstance().getUserId() + DEFAULT_TEXT + "review", content);
				}
			}
		}
		// SendTaskApi reads mSendDate and mCheckItem in its constructor, so onSubmit must set them
		// before this call.
		HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendTaskApi(this, content));
	}

	/**
	 * 调用后台接口,发送任务
	 */
	class SendTaskApi extends AbsAPIRequestNew<FurtherTaskFragment, SendingNotificationInfo>
	{

		public SendTaskApi(FurtherTaskFragment reference, String content)
		{
			super(reference);
			// The parameters are read from the fragment's fields at construction, so changes made
			// after queueing are not sent.
			putParams("patientId", mPatientId);

			putParams("content", content);
			putParams("dateTime", mSendDate);
			putParams("item", mCheckItem);
			putParams("type", String.valueOf(mTaskType));
			putParams("providerId", providerId);
			putParams("providerType", providerType);
		}

		@Override
		public Class<SendingNotificationInfo> getClazz()
		{
			return SendingNotificationInfo.class;
		}

		@Override
		public String getApi()
		{
			return "followup_createFollowupAndJoinPatient";
		}

		@Override
		public void onSuccess(FurtherTaskFragment reference, SendingNotificationInfo response)
		{
			// The result is set before finish so the caller that used startActivityForResult
			// receives RESULT_OK.
			reference.getActivity().setResult(Activity.RESULT_OK);
			mLoadingDialog.dismiss();
			ToastUtil.longShow("任务发放成功");
			reference.getActivity().finish();
		}

		@Override
		public void onError(FurtherTaskFragment reference, int errorCode, String msg)
		{
			// The screen stays open with its input kept, so the user can send again.
			mLoadingDialog.dismiss();
			ToastUtil.longShow(msg);
		}
	}

	/**
	 * 初始化一些默认数据
	 */
	class GetTextApi extends AbsAPIRequestNew<FurtherTaskFragment, TextEntity>
	{
		public GetTextApi(FurtherTaskFragment reference)
		{
			super(reference);
			putParams("spaceId", mSpaceId);
			putParams("patientId", mPatientId);
		}

		@Override
		public Class<TextEntity> getClazz()
		{
			return TextEntity.class;
		}

		@Override
		public String getApi()
		{
			return "followup_getSendedFollowupStartTimeAndDefaultContent";
		}

		@Override
		public void onSuccess(FurtherTaskFragment reference, TextEntity response)
		{
			// today comes from the review section only; it feeds setDate's immediate check and the
			// no-flow send date.
			mConsultationSelectedData = response.content.review.startTimeArr;
			mCheckSelectedData = response.content.accessary.startTimeArr;
			mToday = response.content.review.today;
			// initText must run before setView, because setView writes the default texts into the
			// editor.
			initText(response);
			setNoFlow();
			setView();
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}

		@Override
		public void onError(FurtherTaskFragment reference, int errorCode, String msg)
		{
			// On error the defaults and today stay unset, and only the fragment status changes.
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
	}

}
