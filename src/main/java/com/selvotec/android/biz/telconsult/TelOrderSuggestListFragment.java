/*
 * Shows a paged, pull-to-refresh list of orders requested with type "unSuggest", hosted by
 * TelOrderNewActivity. onResume and onRefresh call initData, which resets to page 1 and clears the
 * held rows; onFresh and onNextPage set mCurrentPage directly. All of these reach getOrderList,
 * which queues an OrderListRequestAPI. Its onSuccess passes the response to initView, which merges
 * rows into suggestdataList, feeds the base list through setData or addData and sets the fragment
 * status. The header's tv_suggest_why opens the activity's popup, and a row click opens
 * TelOrderDetailActivity for that row's order.
 */
package com.selvotec.android.biz.telconsult;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.telconsult.adapter.OrderSuggestListItemAdapter;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetailParam;
import com.selvotec.android.biz.telconsult.entity.TelOrderExeEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 要写建议的列表
 * 
 */
public class TelOrderSuggestListFragment extends AbsBaseDragListFragment {

	@InjectView(R.id.tv_suggest_why)
	TextView tv_suggest_why;

	/**
	 * Page last requested. It is stepped back when a load-more page fails for lack of network or
	 * returns no content, so the next scroll asks for the same page again.
	 */
	private int mCurrentPage;
	private final int FIRST_PAGE = 1;
	/**
	 * Sent as the request's type value for every page.
	 */
	private static String TYPE = "unSuggest";
	/**
	 * Rows loaded so far, in list order. onItemClick indexes into it, so it has to stay in step
	 * with what setData and addData gave the list.
	 */
	public ArrayList<TelOrderExeEntity.content> suggestdataList = new ArrayList<TelOrderExeEntity.content>();

	private final int DEFAULT_PAGE_SIZE = 10;

	TelOrderNewActivity activity;

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return new OrderSuggestListItemAdapter(getActivity());
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		suggestdataList = new ArrayList<TelOrderExeEntity.content>();

	}

	@Override
	protected int getFooterLayout() {
		return 0;
	}

	@Override
	protected void onEmptyLayoutInit(View emptyLayout) {
		((TextView) emptyLayout.findViewById(R.id.tv_tel_empty)).setText("暂无待写建议的患者");
	}

	@Override
	protected int getEmptyLayout() {
		return R.layout.fragment_tel_order_empty;
	}

	@Override
	public void setFragmentType(int type) {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The list is fetched again from page 1 each time the fragment resumes.
		initData();
	}

	private void initData() {
		// With no network, this shows the error status and leaves mCurrentPage and the held rows
		// unchanged.
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(R.string.no_internet);
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
			return;
		} else {
			setFragmentStatus(FRAGMENT_STATUS_LOADING);
			mCurrentPage = FIRST_PAGE;
			// Cleared before the request, so the rows stay empty until page 1 arrives.
			suggestdataList.clear();
			getOrderList(mCurrentPage);
		}
	}

	private void initView(TelOrderExeEntity orderListEntity) {

			if (orderListEntity.content != null) {
				// Page 1 replaces the held rows; later pages append to them.
				if (mCurrentPage == FIRST_PAGE) {
					suggestdataList.clear();
				}
				suggestdataList.addAll(orderListEntity.content);
			}
			// Both casts require the host to be TelOrderNewActivity. The button is hidden on every
			// response while the activity's current item is 0.
			if(((TelOrderNewActivity)getActivity()).getCurrentItem() == 0){
				((TelOrderNewActivity)getActivity()).getLeftBottomBtn().setVisibility(View.GONE); 
			}
			
			pullDone();
			
			// Only a null content list counts as no data. An empty list still goes through setData
			// or addData with a success status.
			if(orderListEntity != null && orderListEntity.content != null){
				if (mCurrentPage == FIRST_PAGE) {
					setData(orderListEntity.content);
					updata();
					setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				} else {
					addData(orderListEntity.content);
					updata();
					setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				}
			} else {
				if(mCurrentPage == FIRST_PAGE){
					setFragmentStatus(FRAGMENT_STATUS_EMPTY);
				} else {
					// Example: a page 3 with null content returns mCurrentPage to 2, so the next
					// onNextPage requests page 3 again.
					mCurrentPage--;
					ToastUtil.shortShow("没有更多数据了");
				}
				
			}
	}

	@Override
	protected void onInitHeader(View view) {
		ButterKnife.inject(this, view);
		tv_suggest_why.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				((TelOrderNewActivity)getActivity()).Popup_show();
				
			}
		});
	}

	/**
	 * Queues a request for one page of DEFAULT_PAGE_SIZE orders. With no network it ends the
	 * pull, shows a toast and steps mCurrentPage back from a load-more page.
	 */
	private void getOrderList(int pageId) {
		if (!NetWorkUtil.isNetworkConnected()) {
			if (pageId > FIRST_PAGE) {
				mCurrentPage--;
			}
			pullDone();
			ToastUtil.shortShow(R.string.no_internet);
		} else {
			// Page and size are sent as strings; for example, page 2 gives pageId "2" and pageSize
			// "10".
			OrderListRequestAPI api = new OrderListRequestAPI(this, TYPE,
					String.valueOf(pageId), String.valueOf(DEFAULT_PAGE_SIZE));
			HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
		}

	}

	/**
	 * Builds one page request from the three parameters set in the constructor and names the API
	 * through getApi. The response type is given by getClazz, and onSuccess receives it as a
	 * TelOrderExeEntity.
	 */
	public class OrderListRequestAPI extends
			AbsAPIRequestNew<TelOrderSuggestListFragment, TelOrderExeEntity> {

		/**
		 * This key constant shadows the outer TYPE value inside this class, so here TYPE is the
		 * parameter name "type".
		 */
		private static final String TYPE = "type";
		private static final String PAGE_ID = "pageId";
		private static final String PAGE_SIZE = "pageSize";

		public OrderListRequestAPI(TelOrderSuggestListFragment reference,
				String type, String pageId, String pageSize) {
			super(reference);
			putParams(TYPE, type);
			putParams(PAGE_ID, pageId);
			putParams(PAGE_SIZE, pageSize);
		}

		@Override
		public Class<TelOrderExeEntity> getClazz() {
			return TelOrderExeEntity.class;
		}

		@Override
		public String getApi() {
			return "payment_getOrderList4DoctorApp";
		}

		@Override
		public void onSuccess(TelOrderSuggestListFragment fragment,
				TelOrderExeEntity orderListEntity) {
			// initView is skipped once the fragment has no activity, because initView casts
			// getActivity().
			if (!isActivityNull()) {
				fragment.initView(orderListEntity);
			}
		}

		@Override
		public void onError(TelOrderSuggestListFragment fragment,
				int errorCode, String msg) {
			// For any page, this ends the pull, lets the base handler report the code and message,
			// and then shows the error status.
			fragment.pullDone();
			fragment.defaultErrorHandle(errorCode, msg);
			fragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
	}

	/**
	 * Pull-to-refresh resets to page 1; initView replaces suggestdataList when page 1 arrives, and
	 * it also asks the activity to refresh its order counts.
	 */
	@Override
	public void onFresh() {
		mCurrentPage = FIRST_PAGE;
		getOrderList(mCurrentPage);
		((TelOrderNewActivity) getActivity()).getTelOrderCount();
	}

	@Override
	protected void onNextPage() {
		// Raised before the request is made; getOrderList or initView lower it again if the page
		// yields nothing.
		mCurrentPage++;
		getOrderList(mCurrentPage);
	}

	@Override
	protected void onRefresh() {
		// Unlike onFresh, this clears suggestdataList and shows the loading status before page 1
		// is requested.
		initData();
	}

	@Override
	protected int getHeaderLayout() {
		return R.layout.tel_order_head_suggest;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		TelOrderDetailParam detailParam = new TelOrderDetailParam();
		detailParam.from = "waitWriteSuggest";
		if (suggestdataList != null && suggestdataList.size() > 0) {
			// Reads position - 1, so list position 1 maps to the first held row. The size check
			// ignores clicks while no rows are held.
			detailParam.orderId = suggestdataList.get(position - 1).executeOrderId;
			detailParam.patientId = suggestdataList.get(position - 1).patientId;
			TelOrderDetailActivity.startActivity(getActivity(), detailParam);
		}
	}

	private boolean isActivityNull() {
		return getActivity() == null;
	}
}
