/*
 * Shows a doctor's waiting booking orders as a paged pull-to-refresh list, and lets an order be
 * completed or cancelled. Each server call is a nested request object queued on the shared API
 * helper, and its callbacks drive this fragment's status and data. The list request stores the
 * page count and passes the entries to updataList, which merges them into mList, marks date-group
 * starts, rewrites time labels and hands the list to the adapter. refreshData resets to page 1 and
 * is called by pull-refresh, pager refresh and every successful complete or cancel. onNextPage
 * increments currentPage, and a failed page request rolls that back.
 */
package com.selvotec.android.doctor.activity.bookingorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.adapter.WaitPatientItem;
import com.selvotec.android.doctor.activity.bookingorder.entity.WaittingOrderListEntity;
import com.selvotec.android.doctor.activity.bookingorder.entity.WaittingOrderListEntity.ContentEntity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.support.v7a.appcompat.utils.datetime.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookingOrderWaitePatientListFragment extends ViewPagerTabFragment{
	
	/**
	 * First page number. refreshData resets to it, and the list error callback never rolls the
	 * page back below it.
	 */
	private static int INIT_DEFAULT_PAGE = 1;
	/**
	 * Page most recently requested. onNextPage raises it before sending, and updataList reads it
	 * to choose between replacing and appending.
	 */
	public int currentPage;
	/**
	 * Total pages from the last non-empty list response. It stays 0 until then, so onNextPage
	 * reports no more data before the first load.
	 */
	private int pageCount;
	/**
	 * Entries from every loaded page. The same list goes to setData and is indexed by
	 * onItemClick's position.
	 */
	private List<ContentEntity> mList = new ArrayList<ContentEntity>();
	/**
	 * Set in init. Each success callback checks it is present and not being removed before
	 * touching the fragment.
	 */
	private BookingOrderTabFragment parentFragment;
	
	/**
	 * （待就诊）（进行中）列表 -- 就诊成功bean
	 *
	 */
	private static class CompleteBookingOrderEntity extends ResponseData{
		public ContentEntity content;
		public class ContentEntity {
			public String Id;
		}
	}
	
	/**
	 * （待就诊）（进行中）列表 -- 取消预约成功bean
	 *
	 */
	private static class BreakBookingOrderEntity extends ResponseData{
		public ContentEntity content;
		public class ContentEntity {
			public String Id;
		}
	}

	/**
	 * Sends one order id. A reply with content reloads the list from page 1, and a reply without
	 * content shows the empty state.
	 */
	private static class CompleteBookingOrderAPI extends AbsAPIRequestNew<BookingOrderWaitePatientListFragment, CompleteBookingOrderEntity>{

		public CompleteBookingOrderAPI(
				BookingOrderWaitePatientListFragment fragment,String bookingOrderId) {
			super(fragment);
			putParams("bookingOrderId", bookingOrderId);
		}

		@Override
		public Class<CompleteBookingOrderEntity> getClazz() {
			return CompleteBookingOrderEntity.class;
		}

		@Override
		public String getApi() {
			return "bookingorder_completeBookingOrder";
		}

		@Override
		public void onSuccess(BookingOrderWaitePatientListFragment modelFragment,
				CompleteBookingOrderEntity content) {
			// The reply can arrive after the fragment or its parent is gone, so it is then
			// dropped.
			if(modelFragment == null || modelFragment.parentFragment == null || modelFragment.parentFragment.isRemoving()){
				return;
			}
			if(content == null||content.content == null){
				modelFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			}else{
				modelFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				modelFragment.refreshData();
			}
		}

		@Override
		public void onError(BookingOrderWaitePatientListFragment modelFragment,
				int errorCode, String errorDescription) {
			modelFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
			ToastUtil.longShow(errorDescription);
		}
		
	}
	
	/**
	 * Same flow as CompleteBookingOrderAPI; only the endpoint and the response class differ.
	 */
	private static class BreakBookingOrderAPI extends AbsAPIRequestNew<BookingOrderWaitePatientListFragment, BreakBookingOrderEntity>{

		public BreakBookingOrderAPI(
				BookingOrderWaitePatientListFragment fragment,String bookingOrderId) {
			super(fragment);
			putParams("bookingOrderId", bookingOrderId);
		}

		@Override
		public Class<BreakBookingOrderEntity> getClazz() {
			return BreakBookingOrderEntity.class;
		}

		@Override
		public String getApi() {
			return "bookingorder_breakBookingOrder";
		}

		@Override
		public void onSuccess(BookingOrderWaitePatientListFragment modelFragment,
				BreakBookingOrderEntity content) {
			if(modelFragment == null || modelFragment.parentFragment == null || modelFragment.parentFragment.isRemoving()){
				return;
			}
			if(content == null||content.content == null){
				modelFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			}else{
				modelFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				modelFragment.refreshData();
			}
		}

		@Override
		public void onError(BookingOrderWaitePatientListFragment modelFragment,
				int errorCode, String errorDescription) {
			modelFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
			ToastUtil.longShow(errorDescription);
		}
		
	}
	
	/**
	 * （待就诊）（进行中）列表
	 *
	 */
	private static class WaittingPatientListAPI extends AbsAPIRequestNew<BookingOrderWaitePatientListFragment, WaittingOrderListEntity>{
		private static final String PAGE_SIZE = "10";
		/**
		 * Page captured when the request is built, so onError can tell whether currentPage still
		 * refers to this request.
		 */
		private final int page;

		public WaittingPatientListAPI(
				BookingOrderWaitePatientListFragment fragment,int currentPage) {
			super(fragment);
			putParams("userId", String.valueOf(User.getInstance().getUserId()));
			putParams("type", "13");
			putParams("pageId", String.valueOf(currentPage));
			this.page = currentPage;
			putParams("pageSize", PAGE_SIZE);
		}

		@Override
		public Class<WaittingOrderListEntity> getClazz() {
			return WaittingOrderListEntity.class;
		}

		@Override
		public String getApi() {
			return "bookingorder_getWaitBookingOrderList";
		}

		@Override
		public void onSuccess(BookingOrderWaitePatientListFragment modelFragment,
				WaittingOrderListEntity content) {
			if(modelFragment == null || modelFragment.parentFragment == null || modelFragment.parentFragment.isRemoving()){
				return;
			}
			// A null or empty content list on any page sets the empty status and leaves mList
			// unchanged.
			if(content == null || content.getContent() == null || content.getContent().size() == 0){
				modelFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			}else{
				modelFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				// Integer.parseInt throws if the page count string is not a number.
				modelFragment.pageCount = Integer.parseInt(content.getPageInfo().getPageCount());
				modelFragment.updataList(content.getContent());
			}
		}

		@Override
		public void onError(BookingOrderWaitePatientListFragment modelFragment,
				int errorCode, String errorDescription) {
			// Example: currentPage is 3, the page 3 request fails, and currentPage goes back to 2,
			// so the next pull asks for 3 again. If a refresh has already reset currentPage to 1,
			// the values differ and nothing is changed.
			if(page > INIT_DEFAULT_PAGE && modelFragment.currentPage == page){
				modelFragment.currentPage--;
			}
			modelFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
			ToastUtil.longShow(errorDescription);
		}
	}
	
	/**
	 * 取消预约
	 * 
	 * @param bookingOrderId
	 */
	public void breakBookingOrder(String bookingOrderId){
		HelperFactory.getInstance().getAPIHelper().putNewAPI(new BreakBookingOrderAPI(this,bookingOrderId));
	}
	
	/**
	 * 完成就诊
	 * @param bookingOrderId
	 */
	public void completeBookingOrder(String bookingOrderId){
		HelperFactory.getInstance().getAPIHelper().putNewAPI(new CompleteBookingOrderAPI(this, bookingOrderId));
	}
	
	private void requestWaittingOrderList(){
		// The request captures currentPage as it is now, so set the page before calling this.
		HelperFactory.getInstance().getAPIHelper().putNewAPI(new WaittingPatientListAPI(this,currentPage));
	}
	
	/**
	 * Walks the whole list and marks an entry as a new date when its schedule date or its
	 * scheduleStr differs from the previous entry's. Example: (day1, A), (day1, A), (day1, B)
	 * gives true, false, true.
	 */
	private void firstItemShowDate(List<ContentEntity> mList){
		
			String currentDate = "";
			String currentType = "";
				for (int i = 0; i < mList.size(); i++) {
					ContentEntity contentEntity = mList.get(i);
					String schedule = contentEntity.getSchedule();
					String scheduleStr = contentEntity.getScheduleStr();
					// Only a schedule with exactly one space is cut to its date part. Any other
					// shape is compared whole.
					String[] split = schedule.split("[ ]");       
					if(split.length == 2){
						schedule = split[0];
					}
					// Earlier pages are processed again on each load. A time that has already been
					// rewritten has no dashes before its space, so setDateTime leaves it
					// unchanged.
					setDateTime(contentEntity );
					if(currentDate.equals(schedule)&&currentType.equals(scheduleStr)){
						contentEntity.setIsNewDate(false);
					}else{
						currentDate = schedule;
						currentType = scheduleStr;
						contentEntity.setIsNewDate(true);
					}
				}
		}
	
	/**
	 * Expects a time of the form year-month-day, a space, then the rest. Today becomes "今天 rest"
	 * and the next day becomes "明天 rest". Another day in the current year loses its year, and any
	 * other day keeps the full date. Other shapes are left as they are. substring(0, 4) throws on
	 * a time shorter than four characters.
	 */
	private void setDateTime(ContentEntity result){
		String likePattern = "yyyy年MM月dd日";
		DateHelper dateHelper = DateHelper.getInstance();
		String todayDate = dateHelper.getTodayDateString(new Date(), likePattern);
		String time = result.getTime();
		String todayYear = todayDate.substring(0, 4);
		String resultYear = time.substring(0, 4);
		String[] split = time.split("[ ]");
		String  timeDateyyMMdd = "";
		if(split.length == 2){
			String[] split2 = split[0].split("[-]");
			if(split2.length == 3){
				timeDateyyMMdd = split2[0]+"年"+split2[1]+"月"+split2[2]+"日";
				// The code treats 0 as today and 1 as the next day. Any other value, negative ones
				// included, falls to the year check.
				int d = dateHelper.intervalDays(todayDate, timeDateyyMMdd, likePattern);
				if(d == 0){
					result.setTime("今天 "+split[1]);
				}else if(d == 1){
					result.setTime("明天 "+split[1]);
				}else{
					if(todayYear.equals(resultYear)){
						// Drops the first five characters, which are the four-digit year and 年,
						// leaving month and day.
						String substring = timeDateyyMMdd.substring(5);
						result.setTime(substring+" "+split[1]);
					}else{
						result.setTime(timeDateyyMMdd+" "+split[1]);
					}
				}
				
				
			}
		}
	}

	@Override
	public void setFragmentType(int type) {
		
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
	protected void onEmptyLayoutInit(View parent) {
		TextView textView  = (TextView) parent.findViewById(R.id.text_booking_order_empty);
		textView.setText(R.string.booking_order_wait_empty);
	}

	@Override
	protected void onFresh() {
		// Offline: ends the pull with a toast and sends no request.
		if(!NetWorkUtil.isNetworkConnected()){
			ToastUtil.longShow(R.string.no_network);
			pullDone();
			return;
		}
		refreshData();
	}

	@Override
	protected void onNextPage() {
		if(!NetWorkUtil.isNetworkConnected()){
			ToastUtil.longShow(R.string.no_network);
			pullDone();
			return;
		}
		// Also stops paging before any list has loaded, because pageCount is still 0.
		if(currentPage >= pageCount){
			ToastUtil.longShow(R.string.toast_no_more_data);
			pullDone();
			return;
		}
		// Raised before sending. WaittingPatientListAPI.onError undoes this if the request fails.
		currentPage++;
		requestWaittingOrderList();
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		
	}
	
	@Override
	protected void init(Bundle savedInstanceState,View view) {
		super.init(savedInstanceState,view);
		// The base class's view must be a PullToRefreshListView, or this cast throws.
		PullToRefreshListView mListView = (PullToRefreshListView)view;
		mListView.setBackgroundColor(0xFFF0F0F0);
		mListView.getRefreshableView().setBackgroundColor(getResources().getColor(R.color.transparent));
		mListView.getRefreshableView().setDividerHeight(0);
		// Stays loading until the first list reply sets success, empty or error.
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		// The parent must be a BookingOrderTabFragment, or this cast throws.
		parentFragment = (BookingOrderTabFragment) getParentFragment();
		currentPage = INIT_DEFAULT_PAGE;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return new WaitPatientItem(this);
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		refreshData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ContentEntity result = mList.get(position);
		
		Intent intent = new Intent(parentFragment.getActivity(), BookingOrderDetailActivity.class);
		String userId = result.getId();
		// Null id and null name become empty strings, so the extras always hold strings.
		if(userId==null){
			userId = "";
		}
		intent.putExtra("bookingOrderId", userId);
		String patientName = result.getPatientName();
		if(patientName == null){
			patientName = "";
		}
		intent.putExtra("patientName", patientName);
		intent.putExtra("type", "0");
		startActivity(intent);
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The pager makes the page visible before its add is committed, when it has no parent yet
		// (the bottom buttons are shown then anyway).
		if(isVisibleToUser && getParentFragment() != null){
			BookingOrderTabFragment parentFragment = (BookingOrderTabFragment) getParentFragment();
			parentFragment.showBottomButton();
		}
	}

	@Override
	public void onPagerRefresh() {
		refreshData();
	}

	/**
	 * Resets to page 1 before requesting, so updataList clears the old entries when the reply
	 * arrives. It also asks the parent tab fragment to refresh whenever a parent is attached.
	 */
	private void refreshData() {
		currentPage = INIT_DEFAULT_PAGE;
		requestWaittingOrderList();
		if(getParentFragment() != null){
			BookingOrderTabFragment fragment = (BookingOrderTabFragment) getParentFragment();
			fragment.reFreshData(true);
		}
	}

	private void updataList(List<ContentEntity> content) {
		// Page 1 replaces the list and later pages append. The decision uses currentPage at reply
		// time, not the page the request was built with.
		if(currentPage == 1){
			mList.clear();
		}
		mList.addAll(content);
		// Runs over the whole list so a date group that spans the join between two pages is still
		// marked once.
		firstItemShowDate(mList);
		setData(mList);
		pullDone();
	}
}
