/*
 * Shows the transfers sent to the current user as a paged pull-to-refresh list in the base
 * drag-list fragment, with a "toMe" adapter. Refresh and resume request page one, and onNextPage
 * requests the next page through PhaGetTransferToMelistApi on the shared API helper. callBackData
 * takes a parsed response page and compares mCurrentPage with FIRST_PAGE to replace or extend
 * dataList. dataList also maps a tapped position to a patient case to open.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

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
import com.selvotec.android.pharma.doctorgroup.api.PhaGetTransferToMelistApi;
import com.selvotec.android.pharma.doctorgroup.entity.PhaTransferListItemEntity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class PhaTransferToMeListFragment extends AbsBaseDragListFragment implements
		View.OnClickListener {
	/**
	 * Page of the most recent request, read by callBackData to tell a first page from a later one.
	 */
	private int mCurrentPage = 1;
	private final int FIRST_PAGE = 1;
	private final String DEFAULT_PAGE_SIZE = "20";//请求数量
	private final String DEFAULT_NUM = "0";
	/**
	 * Filled by the generated view injector from the empty_layout view.
	 */
	@InjectView(R.id.empty_layout)
	LinearLayout emptyLayout;
	private List<PhaTransferListItemEntity.MyTransferItemDetail> dataList;
	private final String statue="RECEIVE";

	@Override
	protected int getContentLayout() {
		return R.layout.biz_no_under_line_list;
	}

	@Override
	protected void onFresh() {
		// A refresh asks for FIRST_PAGE and resets mCurrentPage so callBackData replaces the rows.
		resetPageIndex(FIRST_PAGE);
		getTransferFirstPageList(statue);
	}

	@Override
	protected void onNextPage() {
		// The page only advances while online; offline, the request method shows the toast and
		// error status without moving the counter.
		if (NetWorkUtil.isNetworkConnected()) {
			resetPageIndex(mCurrentPage + 1);
		}
		getTransferToMeList();
	}

	@Override
	public int getEmptyLayout() {
		return R.layout.empty_layout_transfer_list;
	}

	@Override
	protected void onEmptyLayoutInit(View emptyLayout) {
		super.onEmptyLayoutInit(emptyLayout);
		TextView textView = (TextView) emptyLayout.findViewById(R.id.pre_empty_content);
		textView.setText("暂无收到的转诊");
	}

	/**
	 * 按当前页码获取列表
	 */
	public void getTransferToMeList() {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		} else {
			// Queues a received-list request for the page held in mCurrentPage, sent as a string.
			PhaGetTransferToMelistApi getTransferFirstPageApi = new PhaGetTransferToMelistApi(
					this, String.valueOf(mCurrentPage));
			HelperFactory.getInstance().getAPIHelper().putNewAPI(getTransferFirstPageApi);
		}
	}

	/**
	 * 获取接口的第一页
	 */
	public void getTransferFirstPageList(String statue) {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		} else {
			// Asks for FIRST_PAGE of the received list and leaves mCurrentPage unchanged.
			PhaGetTransferToMelistApi getTransferFirstPageApi = new PhaGetTransferToMelistApi(
					this, String.valueOf(FIRST_PAGE));
			HelperFactory.getInstance().getAPIHelper()
					.putNewAPI(getTransferFirstPageApi);
		}
	}
	/**
	 * 获取接口的第一页
	 */
	public void getTransferFirstPageListByMe() {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		} else {
			// Queues a request for FIRST_PAGE of the sent list, with this fragment passed as the
			// request's owner.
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
	protected void onInitHeader(View headerLayout) {
	}

	@Override
	protected int getFooterLayout() {
		return 0;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return new PhaTransferToMeListItemAdapter(getActivity(), "toMe");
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
		// only shows a "no more data" toast and keeps the existing rows.
		if (entity == null || entity.content.referalList.size() == 0) {
			if (mCurrentPage == FIRST_PAGE) {
				setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			} else {
				ToastUtil.longShow(getString(R.string.warm_heart_no_more_data));
			}
		} else {
			// On page one dataList is emptied and refilled from the reply; on later pages the new
			// rows are added to dataList before addData is called.
			if (mCurrentPage == FIRST_PAGE) {
				dataList.clear();
				dataList.addAll(entity.content.referalList);
				setData(dataList);
			} else {
				dataList.addAll(entity.content.referalList);
				addData(dataList);
			}
			updata();
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

		}

		// Runs on every path so the pull indicator always stops.
		pullDone();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<Object> list = new ArrayList<Object>();
		list.add(parent);
		list.add(view);
		list.add(Integer.valueOf(position));
		list.add(Long.valueOf(id));
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/pharma/doctorgroup/activity/PhaTransferToMeListFragment", "onItemClick",
				"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
		// After the base handling, the position is used directly as an index into dataList, and
		// only a non-empty patientCaseId opens the case detail screen.
		super.onItemClick(parent, view, position, id);
		String patientId = dataList.get(position).patientCaseId;
		if (!TextUtils.isEmpty(patientId)) {
			OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(),patientId);
		}

	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/pharma/doctorgroup/activity/PhaTransferToMeListFragment", "onClick",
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
		// Empties the list at once, then queues first-page requests for both the received and the
		// sent list.
		dataList.clear();
		setData(dataList);
		getTransferFirstPageList(statue);
		getTransferFirstPageListByMe();
	}
}
