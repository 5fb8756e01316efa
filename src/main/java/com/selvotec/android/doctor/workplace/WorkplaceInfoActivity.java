/*
 * Shows one revision record of workplace information. startActivity packs the time, state, info
 * text and record id into Intent extras, and init reads them back into three TextViews. init also
 * picks a label, colour and icon for the state. The action bar's right-hand text view is captured
 * in initActionBarRightTextView and dereferenced in init, so that callback has to run first. That
 * text is visible only for a pending record, and tapping it opens WorkplaceInputActivity to edit
 * the record.
 */
package com.selvotec.android.doctor.workplace;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class WorkplaceInfoActivity extends AbsBaseActivity
{
	/**
	 * Display labels for the three state codes matched in init.
	 */
	private static final String PASSED = "审核通过";
	private static final String PENDING = "审核中";
	private static final String DENIED = "审核不通过";
	private static final String TITLE_RIGHT = "编辑";
	private static final String TITLE = "修订记录详情";

	/**
	 * Kept from the Intent so onActionBarRight can forward them to the edit screen.
	 */
	private String workplaceInfo;
	private String recordId;

	@InjectView(R.id.tv_revision_time)
	TextView tvRevisionTime;
	@InjectView(R.id.tv_revision_state)
	TextView tvRevisionState;
	@InjectView(R.id.tv_revision_info)
	TextView tvRevisionInfo;

	/**
	 * Stays null until initActionBarRightTextView runs.
	 */
	private TextView tvTitleRight;

	@Override
	protected int getLayoutID()
	{
		return R.layout.biz_activity_revision_record_info;
	}

	@Override
	protected String getActionBarTitle()
	{
		return TITLE;
	}

	@Override
	protected boolean isOpenActionBar()
	{
		return true;
	}

	@Override
	protected void initActionBarRightTextView(TextView tvTitleRight)
	{
		this.tvTitleRight = tvTitleRight;
		tvTitleRight.setTextColor(getResources().getColor(R.color.blue_48aeff));
		tvTitleRight.setTextSize(16);
	}

	@Override
	protected Object getActionBarRightValue()
	{
		return TITLE_RIGHT;
	}

	@Override
	protected void onActionBarRight(View v)
	{
		// Passes the record id, the current info text and an empty fourth argument, then finishes
		// so this screen leaves the back stack.
		WorkplaceInputActivity.startActivity(WorkplaceInfoActivity.this, recordId, workplaceInfo, "");
		finish();
	}

	@Override
	protected void init()
	{
		// The injected fields must be bound before the setText calls below.
		ButterKnife.inject(this);
		String time = getIntent().getStringExtra("time");
		String state = getIntent().getStringExtra("state");
		workplaceInfo = getIntent().getStringExtra("workplaceInfo");
		recordId = getIntent().getStringExtra("recordId");
		// An empty or missing extra keeps the layout's default text.
		if (!TextUtils.isEmpty(time))
		{
			tvRevisionTime.setText(time);
		}
		if (!TextUtils.isEmpty(workplaceInfo))
		{
			tvRevisionInfo.setText(workplaceInfo);
		}
		// Calling equals on the literal tolerates a null state. A null or unmatched code leaves
		// both the state view and the right-hand text as the layout set them.
		if ("PASSED".equals(state))
		{
			tvTitleRight.setVisibility(View.INVISIBLE);
			tvRevisionState.setText(PASSED);
			tvRevisionState.setTextColor(getResources().getColor(R.color.color_text_3ec504));
			tvRevisionState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.biz_workplace_passed), null, null, null);
		}
		else if ("PENDING".equals(state))
		{
			tvTitleRight.setVisibility(View.VISIBLE);
			tvRevisionState.setText(PENDING);
			tvRevisionState.setTextColor(getResources().getColor(R.color.orange_ff8c28));
			tvRevisionState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.biz_workplace_pending), null, null, null);
		}
		else if ("DENIED".equals(state))
		{
			tvTitleRight.setVisibility(View.INVISIBLE);
			tvRevisionState.setText(DENIED);
			tvRevisionState.setTextColor(getResources().getColor(R.color.light_gray));
			tvRevisionState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.biz_workplace_denied), null, null, null);
		}

	}

	/**
	 * The argument order is time, status, info, record id, which differs from
	 * WorkplaceInputActivity.startActivity. status must be PASSED, PENDING or DENIED for a state
	 * to be shown.
	 */
	public static void startActivity(Activity context, String time, String status, String workplaceInfo, String recordId)
	{
		Intent intent = new Intent();
		intent.putExtra("time", time);
		intent.putExtra("state", status);
		intent.putExtra("workplaceInfo", workplaceInfo);
		intent.putExtra("recordId", recordId);
		intent.setClass(context, WorkplaceInfoActivity.class);
		context.startActivity(intent);
	}
}
