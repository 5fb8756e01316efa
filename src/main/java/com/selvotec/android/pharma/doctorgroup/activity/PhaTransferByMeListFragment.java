/*
 * Shows the transfers the current user has sent as a paged pull-to-refresh list in the base
 * drag-list fragment. onFresh, onResume and onNextPage set mCurrentPage and then queue a
 * PhaGetTransferByMelistApi request for that page through the shared API helper. callBackData
 * takes a parsed response page and uses mCurrentPage to decide whether to replace or append rows.
 * dataList keeps the same rows as the list, so onItemClick can map a tapped position to a patient
 * case and open its detail screen.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.adapter.PhaTransferToMeListItemAdapter;
import com.selvotec.android.pharma.doctorgroup.api.PhaGetTransferByMelistApi;
import com.selvotec.android.pharma.doctorgroup.entity.PhaTransferListItemEntity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class PhaTransferByMeListFragment extends AbsBaseDragListFragment implements
		View.OnClickListener {

	/**
	 * Page number of the most recent request; callBackData compares it with FIRST_PAGE to choose
	 * between replacing and appending rows.
	 */
	private int mCurrentPage = 1;
	private final int FIRST_PAGE = 1;
	/**
	 * Holds the same rows as the adapter so a click position can be turned into a patientCaseId;
	 * it is created in init and must exist before onResume or a callback uses it.
	 */
	private List<PhaTransferListItemEntity.MyTransferItemDetail> dataList;
	private final String status="SEND";

	@Override
	public int getEmptyLayout() {
		return R.layout.empty_layout_transfer_list;
	}

	@Override
	protected void onEmptyLayoutInit(View emptyLayout) {
		super.onEmptyLayoutInit(emptyLayout);
		TextView textView = (TextView) emptyLayout.findViewById(R.id.pre_empty_content);
		textView.setText("暂无发起的转诊");
	}

	@Override
	protected void onFresh() {
		// Pull-to-refresh restarts at page one, so the reply is treated as a first page and
		// replaces the current rows.
		resetPageIndex(FIRST_PAGE);
		getTransferByMeList();
	}

	@Override
	protected void onNextPage() {
		// The page only advances while online; offline, the request method shows the toast and
		// error status without moving the counter, so a later retry asks for the same page.
		if (NetWorkUtil.isNetworkConnected()) {
			resetPageIndex(mCurrentPage + 1);
		}
		getTransferByMeList();
	}

	/**
	 * 按当前页码获取列表
	 */
	public void getTransferByMeList() {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		} else {
			// The request carries this fragment and the page number as a string, e.g. "3" for the
			// third page, and putNewAPI queues it on the shared API helper.
			PhaGetTransferByMelistApi getTransferFirstPageApi = new PhaGetTransferByMelistApi(
					this, String.valueOf(mCurrentPage));
			HelperFactory.getInstance().getAPIHelper()
					.putNewAPI(getTransferFirstPageApi);
		}
	}

	/**
	 * 获取接口的第一页
	 */
	public void getTransferFirstPageList() {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		} else {
			// Always asks for FIRST_PAGE but leaves mCurrentPage as it is, so a reply is still
			// handled according to the counter's current value.
			PhaGetTransferByMelistApi getTransferFirstPageApi = new PhaGetTransferByMelistApi(
					this, String.valueOf(FIRST_PAGE));
			HelperFactory.getInstance().getAPIHelper()
					.putNewAPI(getTransferFirstPageApi);
		}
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
	protected int getContentLayout() {
		return R.layout.biz_no_under_line_list;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		// Uses the same adapter class as the received list; the "byMe" argument is the only
		// difference in this call.
		return new PhaTransferToMeListItemAdapter(getActivity(), "byMe");
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		dataList = new ArrayList<PhaTransferListItemEntity.MyTransferItemDetail>();
	}

	@Override
	public void setFragmentType(int type) {
	}

	public void resetPageIndex(int size) {
		this.mCurrentPage = size;
	}

	public void callBackData(PhaTransferListItemEntity entity) {
		// A missing or empty reply on page one shows the empty layout, while on a later page it
		// only shows a "no more data" toast and keeps the rows already loaded.
		if (entity == null || entity.content.referalList.size() == 0) {
			if (mCurrentPage == FIRST_PAGE) {
				setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			} else {
				ToastUtil.longShow(getString(R.string.warm_heart_no_more_data));
			}
		} else {
			// Example: page 1 with 20 rows replaces everything with those 20, then page 2 with 5
			// rows appends them, so dataList holds 25 rows.
			if (mCurrentPage == FIRST_PAGE) {
				dataList.clear();
				dataList.addAll(entity.content.referalList);
				setData(entity.content.referalList);
			} else {
				dataList.addAll(entity.content.referalList);
				addData(entity.content.referalList);
			}
			updata();
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}
		// Runs on every path so the refresh or load-more indicator stops whether or not data
		// arrived.
		pullDone();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<Object> list = new ArrayList<Object>();
		list.add(parent);
		list.add(view);
		list.add(Integer.valueOf(position));
		list.add(Long.valueOf(id));
		// Passes the click's arguments and the method signature to MobileDispatcher before the
		// click is handled.
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/pharma/doctorgroup/activity/PhaTransferByMeListFragment", "onItemClick",
				"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
		super.onItemClick(parent, view, position, id);
		// A position with no backing entry returns without opening anything, e.g. 20 when dataList
		// holds 20 rows.
		if (position >= dataList.size()) {
			return;
		}
		String patientId = dataList.get(position).patientCaseId;
		// Only a non-empty patientCaseId opens the case detail screen.
		if (!TextUtils.isEmpty(patientId)) {
			OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(), patientId);
		}
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/pharma/doctorgroup/activity/PhaTransferByMeListFragment", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		UmengUtil.umengOnFragmentResume(this, null);
		// Each resume clears the rows and reloads from page one, so coming back from a case detail
		// shows current data and the reply replaces the list.
		dataList.clear();
		resetPageIndex(FIRST_PAGE);
		getTransferByMeList();
	}
}
