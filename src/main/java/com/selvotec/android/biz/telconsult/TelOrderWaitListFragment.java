/*
 * Shows the paged list of telephone-consultation orders that are waiting for a call, and lets the
 * user open an order or preset its call time. Pages are requested through TelOrderCallWaitListApi,
 * and their rows reach the list through bindData, or handleResponseError on failure. mCurrentPage
 * holds the last requested page: refresh and onResume restart at page one, a footer pull advances
 * it through onNextPage, and it is stepped back when a later page is offline or empty.
 * mTelOrderList mirrors the adapter rows so that item clicks can map a position to an order. A
 * call time is fetched through GetTelCallTimeApi behind a progress dialog, and a call-time string
 * can be split into day, hour and minute to preset SetCallTimeDialogFragment.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.telconsult.adapter.OrderCallWaitListItemAdapter;
import com.selvotec.android.biz.telconsult.api.GetTelCallTimeApi;
import com.selvotec.android.biz.telconsult.api.TelOrderCallWaitListApi;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetailParam;
import com.selvotec.android.biz.telconsult.entity.TelOrderListEntity;
import com.selvotec.android.biz.vipConsultation.widget.PullToRefreshView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.FragmentTelOrderDialogSupport;
import com.selvotec.android.doctor.activity.telorder.SetCallTimeDialogFragment;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TelOrderWaitListFragment extends AbsBaseDragListFragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, GetTelCallTimeApi.CallTimeView {

	/**
	 * Pages are numbered from 1, and comparing with this value decides between replacing and
	 * appending the adapter rows.
	 */
	private final int FIRST_PAGE = 1;

	/**
	 * Holds every row received since the last clear, in adapter order, so onItemClick can index it
	 * by list position.
	 */
	private List<TelOrderListEntity.Treat> mTelOrderList = new ArrayList<TelOrderListEntity.Treat>();
	private int mCurrentPage;
	private PullToRefreshView mPullToRefreshView;
	private Dialog mProgressDialog;

	@Override
	protected int getHeaderLayout() {
		return 0;
	}

	@Override
	protected void onInitHeader(View view) {
		ButterKnife.inject(this, view);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refresh();
	}

	@Override
	protected int getFooterLayout() {
		return 0;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		int status = getFragmentStatus();
		// While the fragment is in status FRAGMENT_STATUS_EMPTY (set when page one came back empty) there is
		// nothing to page past, so the footer spinner is stopped and no request goes out.
		if (status == FRAGMENT_STATUS_EMPTY) {
			stopFooterRefresh();
			return;
		}
		onNextPage();
	}

	@Override
	protected int getEmptyLayout() {
		return R.layout.fragment_tel_order_empty;
	}

	@Override
	protected void onEmptyLayoutInit(View emptyView) {
		TextView emptyText = (TextView) ButterKnife.findById(emptyView,
				R.id.tv_tel_empty);
		emptyText.setText("暂无待通话的患者");

		mPullToRefreshView = (PullToRefreshView) ButterKnife.findById(
				emptyView, R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	public TelOrderWaitListFragment() {
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return new OrderCallWaitListItemAdapter(getActivity());
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		setDivider(null);
	}

	@Override
	public void onFresh() {
		// The old rows are kept offline, because getOrderList then sends no request that could
		// refill the list.
		if (NetWorkUtil.isNetworkConnected()) {
			mTelOrderList.clear();
		}
		getOrderList(FIRST_PAGE);
		// A TelOrderNewActivity host is also asked to reload its order count.
		if (hasActivity() && getActivity() instanceof TelOrderNewActivity) {// 新模式刷新订单数据
			((TelOrderNewActivity) getActivity()).getTelOrderCount();
		}

	}

	@Override
	protected void onRefresh() {
		refresh();
	}

	@Override
	protected void onNextPage() {
		// Pre-increment: after page 2 this requests page 3, and an offline or empty result later
		// steps the counter back to 2.
		int pageId = ++mCurrentPage;
		getOrderList(pageId);
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	public void refresh() {
		// Offline, only the error status is shown, and the current rows stay in place.
		if (!NetWorkUtil.checkNetWork()) {
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		} else {
			// The list is cleared before page one is requested, so the addAll in bindData starts
			// from nothing.
			mTelOrderList.clear();
			setFragmentStatus(FRAGMENT_STATUS_LOADING);
			getOrderList(FIRST_PAGE);
			if (hasActivity() && getActivity() instanceof TelOrderNewActivity) {// 新模式刷新订单数据
				((TelOrderNewActivity) getActivity()).getTelOrderCount();
			}
		}
	}

	private void stopHeaderRefresh() {
		if (mPullToRefreshView != null) {
			mPullToRefreshView.onHeaderRefreshComplete();
		}
	}

	private void stopFooterRefresh() {
		if (mPullToRefreshView != null) {
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	public boolean isEmpty() {
		// Reports empty for a null list as well as for one with no rows.
		if ((null == mTelOrderList) || (mTelOrderList.size() < 1)) {
			return true;
		}
		return false;
	}

	private void getOrderList(int pageId) {
		// The requested page is recorded because bindData compares mCurrentPage with FIRST_PAGE
		// to choose between setData and addData; offline, a later page is stepped back again.
		mCurrentPage = pageId;
		if (!NetWorkUtil.checkNetWork()) {
			// Example: mCurrentPage was 2, onNextPage set it to 3, and offline it drops back to 2,
			// so the next footer pull asks for page 3 again.
			if (pageId > FIRST_PAGE) {
				--mCurrentPage;
			}
			pullDone();
		} else {
			TelOrderCallWaitListApi api = new TelOrderCallWaitListApi(this,
					String.valueOf(pageId));
			// The request is queued on the shared API helper with this fragment attached, so
			// nothing comes back from this method.
			HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
		}
	}

	public void bindData(TelOrderListEntity telOrderListEntity) {
		// A response that arrives while the fragment has no activity is dropped, and the pull
		// indicators are left as they are.
		if (hasActivity()) {
			stopHeaderRefresh();
			// checkResponseData is true only when rows came back, so this branch handles an empty
			// page, and only when the host is TelOrderNewActivity.
			if (!checkResponseData(telOrderListEntity)
					&& getActivity() instanceof TelOrderNewActivity) {// 新模式滑动计算底部待通话数量
				// On tab 0, the host's bottom button is hidden while no rows are held and shown
				// once some are.
				if (((TelOrderNewActivity) getActivity()).getCurrentItem() == 0
						&& (null == mTelOrderList || mTelOrderList.size() < 1)) {
					((TelOrderNewActivity) getActivity())
							.getLeftBottomBtn().setVisibility(View.GONE);
				} else {
					if (((TelOrderNewActivity) getActivity())
							.getCurrentItem() == 0) {
						((TelOrderNewActivity) getActivity())
								.getLeftBottomBtn().setVisibility(
										View.VISIBLE);
					}
				}

				pullDone();
				// An empty page one switches to the empty layout, while an empty later page undoes
				// the increment, e.g. from 3 back to 2, and shows a toast.
				if (mCurrentPage == FIRST_PAGE) {
					setFragmentStatus(FRAGMENT_STATUS_EMPTY);
				} else {
					--mCurrentPage;
					ToastUtil.longShow(R.string.toast_no_more_data);
				}

			} else {
				if (((TelOrderNewActivity) getActivity()).getCurrentItem() == 0) {
					((TelOrderNewActivity) getActivity())
							.getLeftBottomBtn()
							.setVisibility(View.VISIBLE);
				}

				// Rows are appended so that mTelOrderList spans every loaded page.
				mTelOrderList.addAll(telOrderListEntity.content.treatList);
				pullDone();
				if (mCurrentPage == FIRST_PAGE) {
					setData(telOrderListEntity.content.treatList);
				} else {
					addData(telOrderListEntity.content.treatList);
				}
				updata();
				setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
			}
		}
	}

	private boolean checkResponseData(TelOrderListEntity telOrderListEntity) {
		// Returns true only when the entity, its content and a treatList with at least one row are
		// all present.
		return (telOrderListEntity == null || telOrderListEntity.content == null
				|| telOrderListEntity.content.treatList == null || telOrderListEntity.content.treatList
				.size() < 1) ? false : true;
	}

	public void handleResponseError(int errorCode, String msg) {
		// A failure stops both pull indicators and shows the error status, and mCurrentPage is not
		// stepped back here.
		pullDone();
		stopHeaderRefresh();
		stopFooterRefresh();
		defaultErrorHandle(errorCode, msg);
		setFragmentStatus(FRAGMENT_STATUS_ERROR);
	}

	/**
	 * 显示圆环等待框
	 */
	public void showProgress() {
		if (hasActivity()) {
			// Each call creates a new dialog in mProgressDialog, and closeProgress dismisses
			// whichever one is stored there.
			mProgressDialog = DialogUtils.getProgressDialog(getActivity(),
					getString(R.string.please_wait));
			mProgressDialog.show();
		}
	}

	/**
	 * 关闭圆环等待框
	 */
	public void closeProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * The call time is read as month-day, a space, then hours:minutes, e.g. "05-20 14:30" gives
	 * day 20, hour 14 and minute 30; if today is the 18th, the dialog's day offset becomes 2.
	 */
	public static void processCallTime(AbsBaseActivity activity,
			String executeOrderId, String callTime) {

		SetCallTimeDialogFragment timeFragment = SetCallTimeDialogFragment
				.newInstance(Long.valueOf(executeOrderId));
		// With a null or empty call time, the dialog keeps its own defaults.
		if (!TextUtils.isEmpty(callTime)) {
			int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			int day = getDayInCallTime(callTime);
			timeFragment.setDay(day - currentDay);

			int hour = getHourInCallTime(callTime);
			timeFragment.setHour(hour);
			int minute = getMinuteInCallTime(callTime);
			timeFragment.setMinute(minute);
		}
		timeFragment.show(activity.getSupportFragmentManager(),
				"ConfirmTimeFragment");
	}

	private static int getDayInCallTime(String callTime) {
		// The day is the text between the first '-' and the first space, and text that does not
		// parse yields 0.
		int indexStart = callTime.indexOf("-") + 1;
		int indexEnd = callTime.indexOf(" ");
		String dayStr = callTime.substring(indexStart, indexEnd);
		int dayInt = 0;
		try {
			dayInt = Integer.parseInt(dayStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dayInt;
	}

	private static int getHourInCallTime(String callTime) {
		// The hour is the text between the first space and the first ':'.
		int indexStart = callTime.indexOf(" ") + 1;
		int indexEnd = callTime.indexOf(":");
		String hourStr = callTime.substring(indexStart, indexEnd);
		int hourInt = 0;
		try {
			hourInt = Integer.parseInt(hourStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hourInt;
	}

	private static int getMinuteInCallTime(String callTime) {
		// The minute is everything after the first ':', so "14:30:00" would give "30:00", which
		// fails to parse and yields 0.
		int indexStart = callTime.indexOf(":") + 1;
		int indexEnd = callTime.length();
		String minuteStr = callTime.substring(indexStart, indexEnd);
		int minuteInt = 0;
		try {
			minuteInt = Integer.parseInt(minuteStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return minuteInt;
	}

	public void processCallTime(String orderId) {
		// The progress dialog stays open until closeProgress is called.
		showProgress();
		GetTelCallTimeApi getCallTimeApi = new GetTelCallTimeApi(this, orderId);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(getCallTimeApi);
	}

	public void showUpdateCallTimeDialog(String callTime, String orderId) {
		DialogFragment newFragment = FragmentTelOrderDialogSupport.UpdateTimeDialogFragment
				.newInstance(Long.valueOf(orderId), callTime);
		// commitAllowingStateLoss lets the dialog be added even after the activity has saved its
		// state.
		getActivity().getSupportFragmentManager().beginTransaction()
				.add(newFragment, "").commitAllowingStateLoss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Positions index mTelOrderList directly, so clicks are ignored while it is empty.
		if (mTelOrderList == null || mTelOrderList.size() <= 0) {
			return;
		}
		TelOrderDetailParam telOrderDetailParam = new TelOrderDetailParam();
		telOrderDetailParam.from = "waitCall";
		TelOrderListEntity.Treat item = mTelOrderList.get(position);
		telOrderDetailParam.orderId = item.executeOrderId;
		telOrderDetailParam.patientId = item.patientId;
		// The treat's isSeePicture flag decides which detail screen opens for the same parameters.
		if (item.isSeePicture()) {
			TelOrderDetailActivity.startActivity(getActivity(),
					telOrderDetailParam);
		} else {
			TelOrderDetailNewActivity.startActivity(getActivity(),
					telOrderDetailParam);
		}
	}
}
