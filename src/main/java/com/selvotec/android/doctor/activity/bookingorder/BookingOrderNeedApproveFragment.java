/*
 * Lists bookings that wait for approval inside a pager tab of BookingOrderTabFragment. Each load
 * first posts bookingorder_isHdfAdminConfirmOrder; only an isHave of "0" leads to fetching the
 * pending list (type 1) and showing it, and any other answer shows the layoutHezhun2 notice
 * instead. A list response is copied into mList, its rows are grouped by date and their times
 * reformatted, and it is then handed to the adapter. Tapping text_weituo opens a confirm dialog
 * whose right button posts bookingorder_adminConfirm and then reruns the check. The static request
 * classes reach the fragment only as a handler, and their success paths stop if it is gone,
 * detached from its parent or being removed.
 */
package com.selvotec.android.doctor.activity.bookingorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.adapter.NeedApprovePatientItem;
import com.selvotec.android.doctor.activity.bookingorder.dialog.CustomDialog;
import com.selvotec.android.doctor.activity.bookingorder.entity.AdminConfirmEntity;
import com.selvotec.android.doctor.activity.bookingorder.entity.HdfAdminConfirmOrderEntity;
import com.selvotec.android.doctor.activity.bookingorder.entity.NewBookingOrderEntity;
import com.selvotec.android.doctor.activity.bookingorder.entity.NewBookingOrderEntity.ContentEntity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.support.v7a.appcompat.utils.datetime.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预约订单：需要批准
 */
public class BookingOrderNeedApproveFragment extends
		ViewPagerTabFragment implements View.OnClickListener {
	/**
	 * Set in init. Every success callback requires it to be non-null, and it supplies the dialog's
	 * activity, the pending count and the fragment that starts the detail screen.
	 */
	private BookingOrderTabFragment parentFragment;
	/**
	 * Refilled in place by update. onItemClick indexes it by list position, so its order must
	 * match the data given to setData.
	 */
	private List<NewBookingOrderEntity.ContentEntity> mList = new ArrayList<>();
	private LinearLayout layoutHezhun1;
	private LinearLayout layoutHezhun2;
	private PullToRefreshListView padlistviewContent;
	private CustomDialog dialog;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// init passes this list to the base class in place of contentView.
		padlistviewContent = (PullToRefreshListView) view
				.findViewById(R.id.padlistview_content);
		// Removes the row dividers.
		padlistviewContent.getRefreshableView().setDividerHeight(0);

	}

	@Override
	protected int getContentLayout() {
		return R.layout.fragment_booking_order_need_approve_list;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		parentFragment = (BookingOrderTabFragment) getParentFragment();
		super.init(savedInstanceState, padlistviewContent);
		initView(contentView);
		// The loading state stays until one of the request callbacks sets success, empty or error.
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		RequestHdfAdminConfirmOrderAPI();
	}

	/**
	 * 初始化View
	 *
	 * @param view
	 */
	private void initView(View view) {
		layoutHezhun1 = (LinearLayout) view
				.findViewById(R.id.layout_hezhun1);
		TextView textEntrust = (TextView) layoutHezhun1
				.findViewById(R.id.text_weituo);
		String stringEntrust = getResources().getString(R.string.yidadui);
		SpannableString spTextEntrust = new SpannableString(stringEntrust);
		int len = stringEntrust.length();
		// Colors the last seven characters of R.string.yidadui, so that string needs at least
		// seven characters or setSpan throws.
		spTextEntrust.setSpan(
				new ForegroundColorSpan(getResources()
						.getColor(R.color.color_48aeff)), len - 7, len,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textEntrust.setText(spTextEntrust);
		// Clicks arrive in onClick, which opens the confirm dialog.
		textEntrust.setOnClickListener(this);
		layoutHezhun2 = (LinearLayout) view
				.findViewById(R.id.layout_hezhun2);
		TextView textHezhun2 = (TextView) view
				.findViewById(R.id.text_hezhen2);
		SpannableString spStr = new SpannableString(getResources().getString(
				R.string.hezhun2));
		// Colors characters 25 through 32, since the end index 33 is exclusive. R.string.hezhun2
		// must therefore be at least 33 characters long.
		spStr.setSpan(
				new ForegroundColorSpan(getResources()
						.getColor(R.color.color_48aeff)), 25, 33,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textHezhun2.setText(spStr);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The check runs again on every resume, for example after returning from the detail
		// screen.
		RequestHdfAdminConfirmOrderAPI();
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		refreshData();
	}

	@Override
	protected void onFresh() {
		// When offline, this shows a toast and stops the pull indicator without sending a request.
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(R.string.no_network);
			pullDone();
			return;
		}
		refreshData();
	}

	@Override
	public void onPagerRefresh() {
		refreshData();
	}

	private void refreshData() {
		// The parent reload is guarded because the fragment may have no parent yet.
		if (getParentFragment() != null) {
			((BookingOrderTabFragment) getParentFragment()).reFreshData(true);
		}
		RequestHdfAdminConfirmOrderAPI();
	}

	private void RequestHdfAdminConfirmOrderAPI() {
		HelperFactory.getInstance().getAPIHelper()
				.putNewAPI(new IsHdfAdminConfirmOrderAPI(this));
	}

	private static class IsHdfAdminConfirmOrderAPI
			extends
			AbsAPIRequestNew<BookingOrderNeedApproveFragment, HdfAdminConfirmOrderEntity> {
		/**
		 * Compared as a string with equals. Only this exact value leads to the pending list, while
		 * any other value, including null, shows the notice.
		 */
		private static final String HASCOMMISSIONED = "0";

		public IsHdfAdminConfirmOrderAPI(BookingOrderNeedApproveFragment reference) {
			super(reference);
		}

		@Override
		public Class<HdfAdminConfirmOrderEntity> getClazz() {
			return HdfAdminConfirmOrderEntity.class;
		}

		@Override
		public String getApi() {
			return "bookingorder_isHdfAdminConfirmOrder";
		}

		@Override
		public void onSuccess(BookingOrderNeedApproveFragment handler,
				HdfAdminConfirmOrderEntity hdfAdminConfirmEntity) {
			// Drops the response once the fragment is gone, has no parent, or is being removed.
			if (handler == null || handler.parentFragment == null
					|| handler.isRemoving()) {
				return;
			}
			// A null entity or null content ends in the empty state without changing which view is
			// visible.
			if (hdfAdminConfirmEntity != null
					&& hdfAdminConfirmEntity.getContent() != null) {
				if (HASCOMMISSIONED.equals(hdfAdminConfirmEntity.getContent()
						.getIsHave())) {
					// The status stays loading here. The list request's callback decides between
					// success and empty.
					handler.requestBookingOrderNeedApproveList();
					handler.padlistviewContent.setVisibility(View.VISIBLE);
					handler.layoutHezhun2.setVisibility(View.GONE);
				} else {
					handler.padlistviewContent.setVisibility(View.GONE);
					handler.layoutHezhun2.setVisibility(View.VISIBLE);
					// The notice itself is the content, so the state is set to success rather than
					// empty.
					handler.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				}
			} else
				handler.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
		}

		@Override
		public void onError(BookingOrderNeedApproveFragment handler, int errorCode,
				String msg) {
			handler.setFragmentStatus(FRAGMENT_STATUS_ERROR);
			ToastUtil.longShow(msg);
		}
	}

	private void requestBookingOrderNeedApproveList() {
		HelperFactory.getInstance().getAPIHelper()
				.putNewAPI(new BookingOrderNeedApproveListAPI(this));
	}

	private static class BookingOrderNeedApproveListAPI
			extends
			AbsAPIRequestNew<BookingOrderNeedApproveFragment, NewBookingOrderEntity> {

		public BookingOrderNeedApproveListAPI(BookingOrderNeedApproveFragment reference) {
			super(reference);
			// Asks the server for the type "1" list.
			putParams("type", "1");
		}

		@Override
		public Class<NewBookingOrderEntity> getClazz() {
			return NewBookingOrderEntity.class;
		}

		@Override
		public String getApi() {
			return "bookingorder_getPendBookingOrderList";
		}

		@Override
		public void onSuccess(BookingOrderNeedApproveFragment handler,
				NewBookingOrderEntity entity) {
			if (handler == null || handler.parentFragment == null
					|| handler.isRemoving()) {
				return;
			}
			// An empty or missing list only sets the empty state. update is skipped, so mList and
			// the adapter keep their previous rows.
			if (entity != null && entity.getContent() != null
					&& entity.getContent().size() != 0) {
				handler.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				handler.layoutHezhun1.setVisibility(View.VISIBLE);
				handler.update(entity);
			} else {
				handler.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			}
		}

		@Override
		public void onError(BookingOrderNeedApproveFragment handler, int errorCode,
				String msg) {
			handler.setFragmentStatus(FRAGMENT_STATUS_ERROR);
			ToastUtil.longShow(msg);
		}
	}

	@Override
	protected void init(Bundle savedInstanceState) {
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return new NeedApprovePatientItem();
	}

	@Override
	protected int getMode() {
		return 1;
	}

	@Override
	protected int getHeaderLayout() {
		return 0;
	}

	@Override
	protected int getFooterLayout() {
		return 0;
	}

	@Override
	protected int getEmptyLayout() {
		return R.layout.booking_order_empty;
	}

	@Override
	public void setFragmentType(int typefragment) {

	}

	@Override
	protected void onNextPage() {

	}

	@Override
	public void onClick(View v) {
		List<Object> monitorArgs = new ArrayList<>();
		monitorArgs.add(v);
		MobileDispatcher.monitorListener(monitorArgs,
				"com/selvotec/android/doctor/activity/bookingorder/BookingOrderNeedApproveFragment", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.text_weituo:
			displayDialog();
			break;
		}
	}

	/**
	 * 显示委托确认Dialog
	 */
	private void displayDialog() {
		// The dialog is built once and reused. Its texts and listener are set again on every show,
		// so the message shows the parent's current pending count.
		if (dialog == null) {
			dialog = new CustomDialog(parentFragment.getActivity());
		}
		dialog.setLeftAndRightButtonText("取消", "委托");
		dialog.setTitleAndMsg("委托确认", "当前待批准的" + parentFragment.pending
				+ "位患者将委托给好大夫分诊团队确认");
		dialog.setButtonClickListenter(new CustomDialog.ICustomDialogClickListenter() {
			@Override
			public void cuctomDialogLeftClick(View v) {
				dialog.dismissDialog();
			}

			@Override
			public void cuctomDialogRightClick(View v) {
				// Posts the request first and then closes the dialog. The left button only closes
				// it.
				requestAdminConfirm();
				dialog.dismissDialog();
			}
		});
		dialog.showDialog();
	}

	/**
	 * 网络请求adminConfirm
	 */
	private void requestAdminConfirm() {
		HelperFactory.getInstance().getAPIHelper()
				.putNewAPI(new AdminConfirmAPI(this));
	}

	private static class AdminConfirmAPI
			extends
			AbsAPIRequestNew<BookingOrderNeedApproveFragment, AdminConfirmEntity> {
		public AdminConfirmAPI(BookingOrderNeedApproveFragment reference) {
			super(reference);
		}

		@Override
		public Class<AdminConfirmEntity> getClazz() {
			return AdminConfirmEntity.class;
		}

		@Override
		public String getApi() {
			return "bookingorder_adminConfirm";
		}

		@Override
		public void onSuccess(BookingOrderNeedApproveFragment handler,
				AdminConfirmEntity entity) {
			if (handler == null || handler.parentFragment == null
					|| handler.isRemoving()) {
				return;
			}
			// On success, the isHdfAdminConfirmOrder check runs again so the screen switches
			// between the list and the notice to match the new server state.
			if (entity != null && entity.getContent() != null) {
				handler.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				handler.RequestHdfAdminConfirmOrderAPI();
			} else {
				handler.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			}
		}

		@Override
		public void onError(BookingOrderNeedApproveFragment handler, int errorCode,
				String message) {
			handler.setFragmentStatus(FRAGMENT_STATUS_ERROR);
			ToastUtil.longShow(message);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases any ButterKnife bindings held for this fragment when its view goes away.
		ButterKnife.reset(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<Object> monitorArgs = new ArrayList<>();
		monitorArgs.add(parent);
		monitorArgs.add(view);
		monitorArgs.add(Integer.valueOf(position));
		monitorArgs.add(Long.valueOf(id));
		MobileDispatcher.monitorListener(monitorArgs,
				"com/selvotec/android/doctor/activity/bookingorder/BookingOrderNeedApproveFragment", "onItemClick",
				"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
		// position is used as-is as the index into mList.
		super.onItemClick(parent, view, position, id);
		List<NewBookingOrderEntity.ContentEntity> list = mList;
		UtilLog.d("jtr", position + "-------------------");
		NewBookingOrderEntity.ContentEntity orderEntity = list.get(position);
		Intent intent = new Intent(parentFragment.getActivity(),
				BookingOrderDetailActivity.class);
		String orderId = orderEntity.getId();
		// A null id or patient name is replaced with an empty string, so both extras are always
		// present.
		if (orderId == null) {
			orderId = "";
		}
		intent.putExtra("bookingOrderId", orderId);
		String patientName = orderEntity.getPatientName();
		if (patientName == null) {
			patientName = "";
		}
		intent.putExtra("patientName", patientName);
		intent.putExtra("type", "0");
		// Starting from the parent fragment sends the result for request code 100 to the parent,
		// not to this fragment.
		parentFragment.startActivityForResult(intent, 100);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// As in BookingOrderWaitePatientListFragment: the pager makes the page visible before its
		// add is committed, when it has no parent yet.
		if (isVisibleToUser && getParentFragment() != null) {
			((BookingOrderTabFragment) getParentFragment())
					.showBottomButton();
		}
	}

	/**
	 * Order matters here. The entities are grouped and reformatted in mList before setData, so the
	 * adapter receives the changed rows, and then the pull indicator is stopped.
	 */
	private void update(NewBookingOrderEntity entity) {
		List<ContentEntity> list = entity.getContent();
		mList.clear();
		mList.addAll(list);
		firstItemShowDate(mList);
		setData(mList);
		pullDone();
		if (mList.size() > 0) {
			layoutHezhun1.setVisibility(View.VISIBLE);
		} else {
			layoutHezhun1.setVisibility(View.GONE);
		}
	}

	/**
	 * Walks the list in order and sets isNewDate to true when an entry's date part or its
	 * scheduleStr differs from the previous group. For example, three entries with date parts D,
	 * D, E and equal scheduleStr get true, false, true. Grouping only works if entries of one date
	 * arrive next to each other.
	 */
	private void firstItemShowDate(List<ContentEntity> mList) {
		String schedule = "";
		String scheduleStr = "";
		for (int i = 0; i < mList.size(); i++) {
			ContentEntity entity = mList.get(i);
			String tempDate = entity.getSchedule();
			String currentSchedule = entity.getScheduleStr();
			// Splits on single spaces. Exactly two parts give the date part, and any other shape
			// compares the whole schedule string. schedule must be non-null.
			String[] breaks = tempDate.split("[ ]");
			String scheduleDate = tempDate;
			if (breaks.length == 2) {
				scheduleDate = breaks[0];
			}
			// Rewrites the entry's time for display. This does not affect grouping, which uses
			// schedule and scheduleStr.
			setDateTime(entity);
			if (schedule.equals(scheduleDate)
					&& scheduleStr.equals(currentSchedule)) {
				entity.setIsNewDate(false);
			} else {
				schedule = scheduleDate;
				scheduleStr = currentSchedule;
				entity.setIsNewDate(true);
			}
		}
	}

	/**
	 * Rewrites time from a date of three dash-separated parts, then a space, then a clock part. A
	 * zero-day gap to today gives the 今天 prefix and a one-day gap gives 明天. In the current year
	 * the result drops the year, so MM-DD plus hh:mm becomes "MM月DD日 hh:mm". Any other year keeps
	 * the full 年月日 date. time must have at least four characters. Other shapes are left unchanged.
	 */
	private void setDateTime(ContentEntity entity) {
		String forMat = "yyyy年MM月dd日";
		DateHelper dateHelper = DateHelper.getInstance();
		String todayDate = dateHelper.getTodayDateString(new Date(), forMat);
		String scheduleDate = entity.getTime();
		String todayY = todayDate.substring(0, 4);
		String scheduleY = scheduleDate.substring(0, 4);
		// 把类似 2016-05-08 的日期转换为今天、明天或年月日形式
		String arr[] = scheduleDate.split("[ ]"); // arr[0] 形如 2016-05-08
		if (arr.length == 2) {
			String dateArr[] = arr[0].split("[-]");
			if (dateArr.length == 3) {
				scheduleDate = dateArr[0] + "年" + dateArr[1] + "月" + dateArr[2]
						+ "日";
				// Both dates are in the same 年月日 format, so the gap is measured from today to the
				// schedule. Past dates fall through to the year comparison.
				int subDay = dateHelper.intervalDays(todayDate, scheduleDate,
						forMat);
				if (subDay == 0) {
					entity.setTime("今天 " + arr[1]);
				} else if (subDay == 1) {
					entity.setTime("明天 " + arr[1]);
				} else if (todayY.equals(scheduleY)) {
					// substring(5) removes the four-digit year and the following 年.
					entity.setTime(scheduleDate.substring(5) + " " + arr[1]);
				} else {
					entity.setTime(scheduleDate + " " + arr[1]);
				}
			}
		}
	}

}
