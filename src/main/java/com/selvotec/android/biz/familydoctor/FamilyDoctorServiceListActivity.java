/*
 * Hosts FamilyDoctorServiceListFragment under a month navigator. initDateList builds a doubly
 * linked chain of MonthBean nodes: one catch-all node for everything before a fixed start month,
 * then one node per month up to the month holding the current time. It leaves currentMonth on the
 * newest node. The arrows move currentMonth along the chain, and refreshCurMonthData passes each
 * choice to the fragment and the date label.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FamilyDoctorServiceListActivity extends AbsBaseActivity {

	@InjectView(R.id.tv_title)
	TextView mTvTitle;
	@InjectView(R.id.tv_back)
	TextView mTvBack;
	@InjectView(R.id.iv_settings)
	ImageView mIvSetting;
	@InjectView(R.id.tv_date)
	TextView mTvDate;
	@InjectView(R.id.tv_pre_month)
	ImageView mTvPreMonth;
	@InjectView(R.id.tv_next_month)
	ImageView mTvNextMonth;
	@InjectView(R.id.tv_header)
	TextView mTvHeader;

	private FamilyDoctorServiceListFragment mFragment;

	/**
	 * One node of the month chain. show is the label, startTime and endTime bound the period as
	 * yyyy-MM-dd HH:mm:ss strings, and last and next link to the neighbouring nodes.
	 */
	public static class MonthBean {
		private String show;
		private String startTime;
		private String endTime;
		private MonthBean last;
		private MonthBean next;

		public String getShow() {
			return show;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public MonthBean getLast() {
			return last;
		}

		public MonthBean getNext() {
			return next;
		}
	}

	private MonthBean currentMonth;
	/**
	 * Holds the start of the month after the chain's tail; addNextMonth reads it and then advances
	 * it.
	 */
	private Calendar mCalendar;

	@Override
	protected int getLayoutID() {
		return R.layout.biz_familydoctor_activity_servicelist;
	}

	@Override
	protected void init() {

		ButterKnife.inject(this);

		initView();
	}

	private void initView() {
		mTvTitle.setText("开始服务会员记录");

		mIvSetting.setVisibility(View.INVISIBLE);
		// The fragment must exist before initDateList runs, because refreshCurMonthData calls
		// mFragment.setCurrentMonth.
		mFragment = new FamilyDoctorServiceListFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mFragment).commit();
		initDateList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}

	public void setHeaderText(String text) {
		// A null or empty text hides the header completely instead of showing an empty bar.
		if (TextUtils.isEmpty(text)) {
			mTvHeader.setVisibility(View.GONE);
		} else {
			mTvHeader.setVisibility(View.VISIBLE);
			mTvHeader.setText(text);
		}
	}

	public static void startActivity(Activity context) {
		Intent intent = new Intent(context, FamilyDoctorServiceListActivity.class);
		context.startActivity(intent);
	}

	private void initDateList() {
		currentMonth = new MonthBean();
		currentMonth.show = "历史订单";
		currentMonth.startTime = "0000-00-00 00:00:00";
		currentMonth.endTime = "2017-10-1 00:00:00";
		mCalendar = Calendar.getInstance();
		// Calendar counts months from zero, so month 9 here is the month in the catch-all node's
		// endTime.
		mCalendar.set(2017, 9, 1, 0, 0, 0);

		Calendar now = Calendar.getInstance();
		// Example: if now lies in the second month after the start month, the loop adds three
		// nodes, and currentMonth ends on the month containing now.
		while (mCalendar.before(now)) {
			addNextMonth();
			currentMonth = currentMonth.next;
		}
		refreshCurMonthData();
	}

	private void addNextMonth() {
		SimpleDateFormat showSDF = new SimpleDateFormat("yyyy年MM月");
		SimpleDateFormat dataSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// This appends after currentMonth, so currentMonth must be the tail. Both callers ensure
		// this: the init loop, and the next arrow only when next is null.
		currentMonth.next = new MonthBean();
		currentMonth.next.last = currentMonth;

		currentMonth.next.show = showSDF.format(mCalendar.getTime());
		currentMonth.next.startTime = dataSDF.format(mCalendar.getTime());

		// endTime is formatted after the advance, so it equals the following month's start, and
		// mCalendar is left ready for the next call.
		mCalendar.add(Calendar.MONTH, 1);

		currentMonth.next.endTime = dataSDF.format(mCalendar.getTime());
	}

	@OnClick({R.id.tv_back, R.id.tv_pre_month, R.id.tv_next_month})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.tv_pre_month:
				if (currentMonth.last != null) {
					currentMonth = currentMonth.last;
					refreshCurMonthData();
				}
				break;
			case R.id.tv_next_month:
				// Moving past the newest node builds one more month, so forward navigation has no
				// end.
				if (currentMonth.next == null) {
					addNextMonth();
				}
				currentMonth = currentMonth.next;
				refreshCurMonthData();
				break;
		}
	}

	private void refreshCurMonthData() {
		mTvDate.setText(currentMonth.getShow());

		mFragment.setCurrentMonth(currentMonth);

		// Only the catch-all node has no last, so the previous arrow is hidden there; the next
		// arrow always stays visible.
		if (currentMonth.last == null) {
			mTvPreMonth.setVisibility(View.GONE);
		} else {
			mTvPreMonth.setVisibility(View.VISIBLE);
		}

	}
}
