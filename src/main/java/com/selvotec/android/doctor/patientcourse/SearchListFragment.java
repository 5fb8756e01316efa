/*
 * Shows the patients that match a search text within one group. The host activity must implement
 * SearchResultListener, because onAttach casts it. startSearch stores the query and group and runs
 * a SearchPatientsRequest on the database helper; its callback fills mContent, hands it to the
 * list and reports the hit count to the listener. onRefresh reruns the stored search, and a click
 * opens the online or local detail screen depending on the patient's discuss flag.
 */
package com.selvotec.android.doctor.patientcourse;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.selvotec.android.doctor.sqlite.SearchPatientsRequest;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SearchListFragment extends AbsBaseListFragment {

	private SearchResultListener mListener;
	private List<Patient> mContent;
	public String searchContent;
	public Long groupId;
	public static final int UPDATE_CASE = 0x01;

	public interface SearchResultListener {
		void getResult(int resultCount);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement SearchResultListener.
		mListener = (SearchResultListener) getActivity();
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return new SearchListItem();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before startSearch or onItemClick runs, since both use it directly.
		mContent = new ArrayList<>();
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

	@Override
	protected void init(Bundle savedInstanceState) {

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
	protected void onRefresh() {
		if (!StringUtils.isBlank(groupId + "") && !StringUtils.isBlank(searchContent)) {
			// Passing the stored text back keeps it, because startSearch only replaces
			// searchContent with a non-blank value.
			startSearch("", groupId + "", searchContent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UtilLog.i("位置---->" + position + ",id---->" + id);
		Patient patient = mContent.get(position);
		// An isDiscuss of 1 opens the online case by its server id (sid); any other value opens
		// the local record by its database id.
		if (patient.getIsDiscuss() == 1) {
			OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(), patient.getSid());
		} else {
			LocalPatientCourseDetailActivity.startActivity(getActivity(), patient.getId());
		}

	}


	public void startSearch(String queryType, String groupId, String searchContent) {

		UtilLog.v("开始搜索---->");
		// Clearing first drops the results of a previous search before the new ones arrive.
		mContent.clear();
		// A blank text keeps the previous searchContent, so the earlier query is repeated.
		if (!StringUtils.isBlank(searchContent)) {
			this.searchContent = searchContent;
		}
		try {
			// If parsing fails, the listener is told there are 0 results and groupId keeps its
			// earlier value.
			this.groupId = Long.parseLong(groupId);
		} catch (NumberFormatException e) {
			UtilLog.e("组Id格式异常---->groupId:" + groupId);
			mListener.getResult(0);
		}

		// Only positive ids or the attention group id are searched; for example, groupId 0 starts
		// no query and reports nothing further.
		if (this.groupId != null && (this.groupId > 0 || this.groupId == PatientGroup.ATTENTION_GROUP_ID)) {

			HelperFactory.getInstance().getDbHelper().exe(new SearchPatientsRequest(this.searchContent, 0, this.groupId) {
				@Override
				public void onCallBack(List<Patient> patients) {
					UtilLog.i("搜索到的结果---->" + patients.size());
					// Appends to the list cleared in startSearch, hands that same list to setData
					// and reports only this batch's size.
					mContent.addAll(patients);
					setData(mContent);
					mListener.getResult(patients.size());
					setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				}

				@Override
				public void onStart() {
					super.onStart();
					UtilLog.v("搜索---->Start");
					// The fragment moves to loading here, then to success or error in the other
					// two callbacks.
					setFragmentStatus(FRAGMENT_STATUS_LOADING);
				}

				@Override
				public void onError(DbError error) {
					super.onError(error);
					UtilLog.v("搜索----error>" + error.msg);
					setFragmentStatus(FRAGMENT_STATUS_ERROR);
				}
			});
		}


	}

}
