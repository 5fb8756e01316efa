/*
 * Shows paged doctor search results and starts a referral when a row is tapped. search records the
 * query and page, saves the query to history through the presenter and requests PAGE_SIZE items.
 * Page 1 replaces the list, later pages append to it, and a failed later page rolls pageId back.
 * onNextPage asks for more until pageId reaches the server's page count. A tap checks the referral
 * with the server before opening the reason screen. setPresenter must be called before any search
 * or tap.
 */
package com.selvotec.android.internethospital.checklist.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.ReferralPatientReasonActivity;
import com.selvotec.android.internethospital.checklist.adapteritem.ReferralDoctorSearchItem;
import com.selvotec.android.internethospital.checklist.entity.ReferralDoctorListEntity;
import com.selvotec.android.internethospital.checklist.entity.SelectDoctorEntity;
import com.selvotec.android.utils.R;

import java.util.ArrayList;
import java.util.List;

public class ReferralDoctorSearchFragment extends AbsBaseDragListFragment {

	/**
	 * Sent as pageSize with every request.
	 */
	public static final int PAGE_SIZE = 20;

	public String searchStr;

	/**
	 * The same list is handed to the base class in init, so clearing it and calling addData change
	 * the rows shown.
	 */
	private ArrayList<ReferralDoctorListEntity.DoctorEntity> referralDoctorListEntityList;
	private ReferralDoctorListEntity.PageInfo pageInfo;
	private int pageId;

	private DoctorSearchContract.Presenter searchPresenter;

	public void setPresenter(DoctorSearchContract.Presenter presenter){
		this.searchPresenter = presenter;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return new ReferralDoctorSearchItem();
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
	protected void init(Bundle savedInstanceState) {
		setDivider(null);
		referralDoctorListEntityList = new ArrayList<>();
		setData(referralDoctorListEntityList);
		setModeType(2);
		setBackground(getResources().getColor(R.color.color_ffffffff));
	}

	@Override
	protected int getEmptyLayout() {
		return com.selvotec.android.doctor.R.layout.view_department_no_doctor;
	}

	public void search(String content, int page) {
		searchStr = content;
		pageId = page;
		// Only the first page shows the loading state; later pages load under the pull indicator.
		if (page == 1) {
			setFragmentStatus(FRAGMENT_STATUS_LOADING);
		}

		// Every request, including refreshes and later pages, saves the query to history again.
		searchPresenter.saveHistory(content);
		searchPresenter.search(searchStr, "" + pageId, "" + PAGE_SIZE, new RequestCallback() {
			@Override
			public void onReceived(long requestId, BaseRequest request, ResponseEntity response) {
				// If the activity is gone or finishing, the response is dropped after the fragment
				// switches to the empty state.
				if (getActivity() == null || getActivity().isFinishing()) {
					setFragmentStatus(FRAGMENT_STATUS_EMPTY);
					return;
				}
				pullDone();
				if (response.errorCode == 0) {
					ReferralDoctorListEntity data = (ReferralDoctorListEntity) response;
					List<ReferralDoctorListEntity.DoctorEntity> cards = data.content;
					// An empty first page shows the empty layout; an empty later page appends
					// nothing.
					if (pageId == 1 && (cards == null || cards.size() == 0)) {
						setFragmentStatus(FRAGMENT_STATUS_EMPTY);
					} else {
						if (pageId == 1) {
							// pageInfo is taken from the first page only, so onNextPage compares
							// against the page count reported then.
							pageInfo = data.pageInfo;
							referralDoctorListEntityList.clear();
						}
						addData(cards);
					}
				} else {
					if (pageId == 1) {
						setFragmentStatus(FRAGMENT_STATUS_ERROR);
					}else {
						// Example: loading page 3 fails, so pageId goes back to 2 and the next
						// scroll asks for page 3 again.
						pageId--;
					}
				}
			}
		});
	}

	@Override
	protected void onFresh() {
		search(searchStr, 1);
	}

	@Override
	protected void onRefresh() {
		search(searchStr, 1);
	}

	@Override
	protected void onNextPage() {
		if (NetWorkUtil.isNetworkConnected()) {
			// Example: with pageCount "3" and pageId 2, page 3 is requested; at pageId 3 the toast
			// says there is no more data. Integer.valueOf throws if pageCount is not numeric.
			if (pageInfo != null&&pageId!= Integer.valueOf(pageInfo.pageCount)) {
				search(searchStr, ++pageId);
			} else {
				ToastUtil.longShow("没有更多数据了");
				pullDone();
				setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
			}
		} else {
			pullDone();
			ToastUtil.longShow(com.selvotec.android.doctor.R.string.no_internet);
		}
	}

	/**
	 * Set while a referral check is in flight so repeated taps are ignored; it is cleared when the
	 * response arrives for a live activity.
	 */
	private boolean isReferraling = false;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (NetWorkUtil.isNetworkConnected()){
			if (isReferraling){
				return;
			}
			isReferraling = true;
			check(referralDoctorListEntityList.get(position));
		} else {
			ToastUtil.longShow(com.selvotec.android.doctor.R.string.no_internet);
		}
	}

	private void check(final ReferralDoctorListEntity.DoctorEntity doctorEntity) {
		// Sends the current user's space id, the tapped doctor's space id and the patientId extra
		// from the activity's intent.
		searchPresenter.checkReferralValid(User.getInstance().getSpaceId()+"", doctorEntity.spaceId, getActivity().getIntent().getStringExtra("patientId"), new RequestCallback() {
			@Override
			public void onReceived(long requestId, BaseRequest request, ResponseEntity response) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				isReferraling = false;
				if (response != null) {
					if (response.errorCode == 0) {
						SelectDoctorEntity data = (SelectDoctorEntity)response;
						// Opens the reason screen with the tapped doctor, the patient id returned
						// by the server and the doctorTeamHotId extra; a null content opens
						// nothing, and an error code shows the server message.
						if (data.content != null) {
							ReferralPatientReasonActivity.startActivity(getActivity(),doctorEntity,data.content.patientId,getActivity().getIntent().getStringExtra("doctorTeamHotId"));
						}
					} else {
						ToastUtil.longShow(response.msg + "");
					}
				}
			}
		});
	}

}
