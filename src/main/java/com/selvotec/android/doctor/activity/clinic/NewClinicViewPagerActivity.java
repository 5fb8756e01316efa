/*
 * Hosts the clinic pager fragment declared in the layout and a bottom send button that callers
 * drive through public methods. These methods show or hide the bottom bar, set its text, and
 * install its click listener, which is accepted only for the fragment's current tab.
 * setHasAuditing records per tab, in static flags, whether entries await audit, so every instance
 * shares the flags and they outlive the screen. The action bar shows a fixed title and a
 * right-side text that opens the workplace list, and finish clears the push screen's VIP-order
 * flag.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.clinicinterface.IClinicDate;
import com.selvotec.android.doctor.activity.clinic.fragment.NewClinicViewPageFragment;
import com.selvotec.android.doctor.workplace.DoctorWorkplaceListActivity;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class NewClinicViewPagerActivity extends AbsBaseActivity
{

	private static final String TITLE = "出/停诊信息";

	private static final String RIGHT_INFO = "执业地点";

	@InjectView(R.id.clinic_button)
	TextView mClinicButton;

	@Override
	protected int getLayoutID()
	{
		return R.layout.activity_new_clinic;
	}

	private NewClinicViewPageFragment mNewClinicViewPageFragment;

	@InjectView(R.id.bottom_view)
	RelativeLayout mBottomView;

	@Override
	protected void init()
	{
		// Clears the window background so only the layout's own backgrounds are drawn.
		getWindow().setBackgroundDrawable(null);
		ButterKnife.inject(this);

		// Looked up after inject. It stays null if the layout has no fragment with this ID, and
		// setSendClinicClick then ignores every listener.
		mNewClinicViewPageFragment = (NewClinicViewPageFragment) getSupportFragmentManager()
				.findFragmentById(R.id.newClinicViewPagerFragment);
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

	public static void startNewClinicViewPageActivity(Activity mContext)
	{
		if (mContext != null)
		{
			Intent mIntent = new Intent(mContext,
					NewClinicViewPagerActivity.class);
			mContext.startActivity(mIntent);
		}
	}

	/**
	 * Static, so a value set by setHasAuditing persists across instances until it is set again.
	 */
	public static boolean mTimeClinicHasAudit;// 门诊 是否有待审核条目

	public static boolean mStopClinicHasAudit;// 停诊 是否有待审核条目

	/**
	 * 记录对应tab是否有待审核条目
	 * @param content
	 * @param itemKind
	 */
	public void setHasAuditing(String content, int itemKind,
			ArrayList<IClinicDate> dateList)
	{
		boolean result = false;
		// Content "1" sets true, and "0" or any other non-empty text sets false. Null or empty
		// content leaves both flags unchanged. Kind 0 writes the stop flag, kind 1 the clinic
		// flag, and other kinds change nothing.
		if (!StringUtils.isEmpty(content))
		{
			if (content.equals("0"))
			{
				result = false;
			} else if (content.equals("1"))
			{
				result = true;
			}
			switch (itemKind)
			{
				case 0:
					mStopClinicHasAudit = result;
					break;
				case 1:
					mTimeClinicHasAudit = result;
					break;

				default:
					break;
			}
		}
	}

	/**
	 * 隐藏发送出诊信息按钮
	 */
	public void hideBottomView()
	{
		// This null check and those below make the calls no-ops before the views are bound.
		if (mBottomView != null)
		{
			mBottomView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示发送出诊信息按钮
	 */
	public void showBottomView()
	{
		if (mBottomView != null)
		{
			mBottomView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置发送出诊信息按钮文案
	 */
	public void setSendClinicText(String msg)
	{
		if (mClinicButton != null)
		{
			mClinicButton.setText(msg);
		}
	}

	/**
	 * 设置标题栏右侧文字样式
	 */
	@Override
	protected void initActionBarRightTextView(TextView mRightTextView)
	{
		// Size 16 is in scaled pixels, the default unit of TextView.setTextSize.
		mRightTextView.setTextColor(getResources().getColor(
				R.color.blue_48aeff));
		mRightTextView.setTextSize(16);
	}

	@Override
	protected Object getActionBarRightValue()
	{
		return RIGHT_INFO;
	}

	@Override
	protected void onActionBarRight(View view)
	{
		// Tapping the right-side text opens the workplace list.
		DoctorWorkplaceListActivity.startActivity(this);
	}

	/**
	 * 设置发送按钮的点击
	 * 
	 * @param onClickListener
	 * @param currintTabKind
	 */
	public void setSendClinicClick(View.OnClickListener onClickListener,
			int currintTabKind)// 设置按钮的点击事件
	{
		if (mNewClinicViewPageFragment != null)
		{
			// A listener from any tab other than the fragment's current one is dropped, so only
			// the visible tab controls the button.
			if (mNewClinicViewPageFragment.getCurrintTabKind() == currintTabKind)
			{
				if (mClinicButton != null)
				{
					mClinicButton.setOnClickListener(onClickListener);
				}
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Clears the static flag each time this screen finishes, so its value does not carry into
		// later screens.
		PushClinicActivity.mIsClinicFromVipOrder = false;
	}
}
