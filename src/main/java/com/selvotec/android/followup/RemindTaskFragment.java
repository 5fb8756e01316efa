/*
 * Fills a CareEditText with the reminder text once the "multifollowup_getRemindTaskContent" reply
 * arrives. The user's saved default, stored under user id plus REMIND_TASK_DEFAULT, takes priority
 * over the server's text. The server's date is parsed into a DateEntity and added to mEntities.
 * saveDefaultText stores the edited text under that same key, and activity results are forwarded
 * to the editor.
 */
package com.selvotec.android.followup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.followup.widget.CareEditText;
import com.selvotec.android.posttreatment.table.DateEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

import java.util.ArrayList;

public class RemindTaskFragment extends AbsPreBaseFragment
{
	/**
	 * Suffix appended to the user id, so an id of "42" gives the key "42remind_task_default" and
	 * each user keeps a separate default.
	 */
	public static final String REMIND_TASK_DEFAULT = "remind_task_default";
	private String mPatientId;
	private boolean mIsHasFlow;
	private String mDefaultText;

	private String mOnlineDefaultText;

	private String mToday;
	private DateEntity mTodayEntity;

	/**
	 * Each successful reply appends one date entry, so repeated loads add duplicates.
	 */
	private ArrayList<DateEntity> mEntities = new ArrayList<DateEntity>();

	class TextEntity extends ResponseData
	{
		public class ContentEntity
		{
			public String remindTaskContent;
			public String historyTime;
			public String today;
		}

		public ContentEntity content;
	}

	class GetTextApi extends AbsAPIRequestNew<RemindTaskFragment, TextEntity>
	{

		public GetTextApi(RemindTaskFragment reference)
		{
			super(reference);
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
			return "multifollowup_getRemindTaskContent";
		}

		@Override
		public void onSuccess(RemindTaskFragment reference, TextEntity responseData)
		{
			// The reply's content must be non-null, as its fields are read without a check.
			mOnlineDefaultText = responseData.content.remindTaskContent;
			mToday = responseData.content.today;
			mTodayEntity = getToday();
			mEntities.add(mTodayEntity);
			// setText runs only after mOnlineDefaultText is set, so the fallback text is ready
			// when needed.
			setText();
		}

		@Override
		public void onError(RemindTaskFragment reference, int errorCode, String msg)
		{
			RemindTaskFragment.this.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}

	}

	private RemindTaskFragment mFragment;

	@Override
	protected int getContentLayout()
	{
		return R.layout.follow_up_fragment_remind_task;
	}

	@Override
	public void setFragmentType(int fragmentType)
	{
	}

	@Override
	protected void init(Bundle savedInstance, View rootView)
	{
		ButterKnife.inject(this, rootView);
		mPatientId = getActivity().getIntent().getStringExtra(RemindTaskActivity.PATIENT_ID);
		mIsHasFlow = getActivity().getIntent()
				.getBooleanExtra(RemindTaskActivity.HAS_FLOW, true);
		mFragment = this;
		mDefaultText = HelperFactory.getInstance()
				.getGlobalHelper()
				.getWordsTopatient(User.getInstance().getUserId() + REMIND_TASK_DEFAULT);
		mEditor = (CareEditText) rootView.findViewById(R.id.comments_editor);
		mEditor.bindFragment(this);
		// The request is sent only after mEditor is bound, because onSuccess writes to the editor.
		HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetTextApi(this));
	}

	private CareEditText mEditor = null;

	private void setText()
	{
		// A null or empty saved default falls back to the server's text.
		if (TextUtils.isEmpty(mDefaultText))
		{
			mEditor.setComments(mOnlineDefaultText);
		}
		else
		{
			mEditor.setComments(mDefaultText);
		}
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
	}

	private DateEntity getToday()
	{
		DateEntity mEntity = new DateEntity();
		// Expects three dash-separated integers for year, month and day; fewer parts or a
		// non-numeric part throws.
		String[] mDates = mToday.split("-");
		mEntity.year = Integer.parseInt(mDates[0]);
		mEntity.month = Integer.parseInt(mDates[1]);
		mEntity.day = Integer.parseInt(mDates[2]);
		return mEntity;
	}

	public void saveDefaultText()
	{
		// Compares against the default read at init, so mDefaultText must not be null, and an
		// unchanged text is not written again.
		if (!mDefaultText.equals(getInputInfo()))
		{
			HelperFactory.getInstance()
					.getGlobalHelper()
					.putWordsTopatient(
							User.getInstance().getUserId() + REMIND_TASK_DEFAULT, getInputInfo());
		}
	}

	public String getInputInfo()
	{
		return mEditor.getTextInput();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The editor is null until init has run, so an early result is dropped instead of being
		// forwarded.
		if (mEditor != null)
		{
			mEditor.onActivityResult(requestCode, resultCode, data);
		}
	}
}
