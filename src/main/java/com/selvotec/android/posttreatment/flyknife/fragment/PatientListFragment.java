/*
 * Shows a paged list of registered patients for one hospital and one type, built on
 * AbsBaseDragListFragment, whose hooks onFresh, onRefresh and onNextPage all go through
 * requestData. setAddress must be called before init, because init sets the loading status and
 * asks for page 1 with type and hospitalId at once. Each successful response sets nowPage from the
 * server's page info. Page 1 replaces the data and reports the record count through
 * OnGetCountListener, and later pages are appended. pullDone closes the pull after each response
 * except one whose content is null.
 */
package com.selvotec.android.posttreatment.flyknife.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.familydoctor.entity.OnGetCountListener;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flyknife.activity.PatientInfoActivity;
import com.selvotec.android.posttreatment.flyknife.adapter.PatientInfoItem;
import com.selvotec.android.posttreatment.flyknife.entity.PatientListResponse;

public class PatientListFragment extends AbsBaseDragListFragment
{

	/**
	 * Follows the page number the server reports, not the one requested; onNextPage asks for
	 * nowPage + 1, so a failed request leaves it unchanged and the next pull retries. For example,
	 * with nowPage 2 a failed request for 3 keeps it at 2.
	 */
	private int nowPage = 1;
	private OnGetCountListener onGetCountListener;
	private String type;
	private String hospitalId;

	public void setAddress(String type, String hospitalId)
	{
		this.type = type;
		this.hospitalId = hospitalId;
	}

	@Override
	protected void onRefresh()
	{
		// Unlike onFresh, this calls the base refresh first, then reloads from page 1.
		super.onRefresh();
		nowPage = 1;
		requestData(nowPage);
	}

	@Override
	protected void onFresh()
	{
		nowPage = 1;
		requestData(nowPage);
	}

	@Override
	protected void onNextPage()
	{
		requestData(nowPage + 1);
	}

	@Override
	protected int getHeaderLayout()
	{
		return 0;
	}

	@Override
	protected int getFooterLayout()
	{
		return 0;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem()
	{
		return new PatientInfoItem();
	}

	@Override
	protected void init(Bundle savedInstanceState)
	{
		setDivider(null);
		listView.setHeaderDividersEnabled(false);
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		// Loading is shown before the first fetch and replaced by success, empty or error when the
		// response arrives.
		onFresh();
	}

	@Override
	protected int getEmptyLayout()
	{
		return R.layout.pre_family_doctor_empty;
	}

	@Override
	protected void onEmptyLayoutInit(View view)
	{
		TextView tvEmpty = (TextView) view.findViewById(R.id.empty_text);
		tvEmpty.setText("暂无挂号患者");
		tvEmpty.setTextColor(getResources().getColor(R.color.black));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Rows come from PatientListResponse.PatientInfo data, so the item is cast to that type to
		// get its registration order id.
		PatientListResponse.PatientInfo entity = (PatientListResponse.PatientInfo) getItem(position);
		//跳转病人详情界面
		PatientInfoActivity.startActivity(getActivity(), entity.getRegistrOrderId());
	}

	/**
	 * 获取病人列表
	 */
	private void requestData(final int page)
	{

		// type goes out as isWaitConsult with a fixed page size of 10; page is captured so the
		// error branch knows which page failed.
		new BaseRequest.Builder().api("doctorregistration_getPatientListByHospital").put("isWaitConsult", type).put("pageId", String.valueOf(page)).put("pageSize", "10").put("hospitalId", hospitalId).clazz(PatientListResponse.class).callback(new RequestCallback()
		{
			@Override
			public void onReceived(long id, BaseRequest request, ResponseEntity entity)
			{
				// errorCode 0 is the only success case; any other code goes to the error branch
				// below.
				if (entity.errorCode == 0)
				{
					PatientListResponse patientListResponse = (PatientListResponse) entity;
					// Missing content shows the error status and returns before pullDone.
					if (null == patientListResponse.content)
					{
						setFragmentStatus(FRAGMENT_STATUS_ERROR);
						return;
					}
					nowPage = patientListResponse.content.getPageInfo().getPageId();
					// The count is reported only for page 1 responses, so the tab title changes on
					// refresh but not while paging.
					if (null != onGetCountListener && 1 == nowPage)
					{
						//回调,设置选项卡上的人数
						onGetCountListener.getCount(patientListResponse.content.getPageInfo().getRecordCount());
					}
					if (1 == nowPage)//第一页数据,刷新
					{
						// A first page with a null or empty list shows the empty layout instead of
						// calling setData.
						if (patientListResponse.content.getInfo() != null && !patientListResponse.content.getInfo().isEmpty())
						{
							setData(patientListResponse.content.getInfo());
							setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
						}
						else
						{
							setFragmentStatus(FRAGMENT_STATUS_EMPTY);
						}
					}
					else
					{
						addData(patientListResponse.content.getInfo());
						// Data is appended first; a toast follows when the server's page count is
						// below the page it returned, for example 4 returned with a page count of
						// 3.
						if (patientListResponse.content.getPageInfo().getPageCount() < nowPage)
						{
							ToastUtil.longShow("没有更多数据了");
						}
					}


				}
				else
				{
					// A failed first page replaces the list with the error layout; a failed later
					// page keeps the list and only shows the message.
					if (page == 1)
					{
						setFragmentStatus(FRAGMENT_STATUS_ERROR);
					}
					else
					{
						ToastUtil.longShow(entity.msg);
					}
				}
				// Ends the pull in both the success and the error branch.
				pullDone();
			}
		}).request();
	}

	public void setOnGetCountListener(OnGetCountListener onGetCountListener)
	{
		this.onGetCountListener = onGetCountListener;
	}
}
