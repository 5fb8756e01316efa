/*
 * Binds the views of one home service row to HomeServiceAdapter's public fields and releases them
 * again. inject looks up each required view in source through the ButterKnife finder, casts it to
 * the field's type and stores it on target. For the nine views whose bound method is onClick, it
 * also attaches a debouncing listener that passes the clicked view to target.onClick, which tells
 * the views apart by id. reset nulls every field that inject set, so the adapter stops holding the
 * row's views. ButterKnife.inject in the adapter's getView runs this for each row it builds, so
 * after each call the fields hold the views of the latest row.
 */
package com.selvotec.android.basic.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class HomeServiceAdapter$$ViewInjector
{
	/**
	 * Clears the same 26 fields that inject assigns; a field added to only one of the two methods
	 * would either stay unbound or keep a stale view after reset.
	 */
	public static void reset(HomeServiceAdapter target)
	{
		target.rlCaseContainer = null;
		target.rlTelCaseContainer = null;
		target.rlBookingContainer = null;
		target.rlPatientSigninContainer = null;
		target.rlZhuanZhenContainer = null;
		target.rlVipConsultation = null;
		target.rlCaseDiscussContainer = null;
		target.hiddenContainer1 = null;
		target.hiddenContainer2 = null;
		target.tvCasePoint = null;
		target.tvCasePointRecommend = null;
		target.tvBookingPoint = null;
		target.tvPatientSigninPoint = null;
		target.tvPatientSigninRewardTip = null;
		target.tvZhuanZhenPoint = null;
		target.tvTelCasePoint = null;
		target.tvTelFreeBell = null;
		target.tvVipConsultationNew = null;
		target.tvCaseDiscussPoint = null;
		target.ivHomeCase = null;
		target.ivHomeTelCase = null;
		target.ivHomeBooking = null;
		target.ivHomePatientSignin = null;
		target.ivHomeZhuanzhen = null;
		target.ivHomeVipConsultation = null;
		target.ivHomeInDiscuss = null;
	}

	/**
	 * source is the row's root view; findRequiredView throws IllegalStateException carrying the
	 * given description when an id is absent, so a layout lacking any of these 26 ids fails here
	 * instead of leaving a null field.
	 */
	public static void inject(final ButterKnife.Finder finder, final HomeServiceAdapter target, Object source)
	{
		// Reused for each lookup that also needs a listener, so the listener attaches to the view
		// just fetched.
		View view;
		view = finder.findRequiredView(source, R.id.rl_home_case_container, "field 'rlCaseContainer' and method 'onClick'");
		target.rlCaseContainer = (RelativeLayout)view;
		// DebouncingOnClickListener runs doClick for a click and drops clicks that arrive before
		// it re-enables itself, so a quick double tap does not open two screens.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				// Passes the view to the adapter's single onClick, which switches on p0.getId();
				// each listener below does the same.
				target.onClick(p0);
			}
		});
		// The telephone container gets no listener; taps for that service are handled through
		// ivHomeTelCase and tvTelFreeBell, which carry their own listeners.
		target.rlTelCaseContainer = (RelativeLayout)finder.findRequiredView(source, R.id.rl_home_tel_case_container, "field 'rlTelCaseContainer'");
		view = finder.findRequiredView(source, R.id.rl_home_booking_container, "field 'rlBookingContainer' and method 'onClick'");
		target.rlBookingContainer = (RelativeLayout)view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_home_patient_signin_container, "field 'rlPatientSigninContainer' and method 'onClick'");
		target.rlPatientSigninContainer = (RelativeLayout)view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_home_zhuanzhen_container, "field 'rlZhuanZhenContainer' and method 'onClick'");
		target.rlZhuanZhenContainer = (RelativeLayout)view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_home_vip_consultation, "field 'rlVipConsultation' and method 'onClick'");
		target.rlVipConsultation = (RelativeLayout)view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_home_in_discuss_container, "field 'rlCaseDiscussContainer' and method 'onClick'");
		target.rlCaseDiscussContainer = (RelativeLayout)view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		// The two spare slots are bound but never clickable; getView makes them invisible when a
		// row holds one or two services.
		target.hiddenContainer1 = (RelativeLayout)finder.findRequiredView(source, R.id.rl_home_hidden_container1, "field 'hiddenContainer1'");
		target.hiddenContainer2 = (RelativeLayout)finder.findRequiredView(source, R.id.rl_home_hidden_container2, "field 'hiddenContainer2'");
		target.tvCasePoint = (TextView)finder.findRequiredView(source, R.id.tv_home_case_point, "field 'tvCasePoint'");
		target.tvCasePointRecommend = (TextView)finder.findRequiredView(source, R.id.tv_home_case_point_recommend, "field 'tvCasePointRecommend'");
		target.tvBookingPoint = (TextView)finder.findRequiredView(source, R.id.tv_home_booking_point, "field 'tvBookingPoint'");
		target.tvPatientSigninPoint = (TextView)finder.findRequiredView(source, R.id.tv_home_patient_signin_point, "field 'tvPatientSigninPoint'");
		target.tvPatientSigninRewardTip = (TextView)finder.findRequiredView(source, R.id.tv_home_patient_signin_reward_tip, "field 'tvPatientSigninRewardTip'");
		target.tvZhuanZhenPoint = (TextView)finder.findRequiredView(source, R.id.tv_home_zhuanzhen_point, "field 'tvZhuanZhenPoint'");
		target.tvTelCasePoint = (TextView)finder.findRequiredView(source, R.id.tv_home_tel_case_point, "field 'tvTelCasePoint'");
		// The bell text view has its own listener and leads to a different screen than the
		// telephone icon.
		view = finder.findRequiredView(source, R.id.tv_home_tel_free_bell, "field 'tvTelFreeBell' and method 'onClick'");
		target.tvTelFreeBell = (TextView)view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		target.tvVipConsultationNew = (TextView)finder.findRequiredView(source, R.id.tv_home_vip_consultation_new, "field 'tvVipConsultationNew'");
		target.tvCaseDiscussPoint = (TextView)finder.findRequiredView(source, R.id.tv_home_in_discuss_point, "field 'tvCaseDiscussPoint'");
		target.ivHomeCase = (ImageView)finder.findRequiredView(source, R.id.iv_home_case, "field 'ivHomeCase'");
		view = finder.findRequiredView(source, R.id.iv_home_tel_case, "field 'ivHomeTelCase' and method 'onClick'");
		target.ivHomeTelCase = (ImageView)view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		target.ivHomeBooking = (ImageView)finder.findRequiredView(source, R.id.iv_home_booking, "field 'ivHomeBooking'");
		target.ivHomePatientSignin = (ImageView)finder.findRequiredView(source, R.id.iv_home_patient_signin, "field 'ivHomePatientSignin'");
		target.ivHomeZhuanzhen = (ImageView)finder.findRequiredView(source, R.id.iv_home_zhuanzhen, "field 'ivHomeZhuanzhen'");
		// Both the VIP container and its icon are bound to onClick, and onClick maps the two ids
		// to the same branch.
		view = finder.findRequiredView(source, R.id.iv_home_vip_consultation, "field 'ivHomeVipConsultation' and method 'onClick'");
		target.ivHomeVipConsultation = (ImageView)view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		target.ivHomeInDiscuss = (ImageView)finder.findRequiredView(source, R.id.iv_home_in_discuss, "field 'ivHomeInDiscuss'");
	}
}
