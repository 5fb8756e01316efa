/*
 * Runs a keyword search over the patients of one group and shows the matches as a list. The host
 * activity receives the match count through SearchResultListener. startSearch clears the old
 * results, stores the keyword and group, then queues a SearchPatientsRequest whose callbacks fill
 * the list, report the count and set the loading, success or error status. onRefresh repeats the
 * last search with the stored values, and a tap opens either the online discussion detail or the
 * local case detail.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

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
import com.selvotec.android.doctor.patientcourse.SearchListItem;
import com.selvotec.android.doctor.sqlite.SearchPatientsRequest;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 用于匹配的Fragment
 */
public class CaseKeySearchGroupFragment extends AbsBaseListFragment {
	public static final int UPDATE_CASE = 1;
	/**
	 * Set in onAttach by casting the host activity, so a host that does not implement
	 * SearchResultListener fails there with a ClassCastException.
	 */
	private SearchResultListener mListener;
	/**
	 * Backs the adapter; it is cleared at the start of each search and refilled by the callback,
	 * so list positions index it directly.
	 */
	private List<Patient> mContent;
	public String searchContent;// 要搜索的内容
	public Long groupId;// 要搜索的组别

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mListener = (SearchResultListener) getActivity();
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return new SearchListItem();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContent = new ArrayList<Patient>();
	}

	/**
	 * 刷新数据就是要在下拉框中匹配内容
	 */
	@Override
	protected void onRefresh() {
		// 根据Id与关键字匹配
		if (!StringUtils.isBlank(groupId + "")
				&& !StringUtils.isBlank(searchContent)) {
			startSearch("", groupId + "", searchContent);
		}
	}

	@Override
	protected void init(Bundle savedInstanceState) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UtilLog.i("位置---->" + position + ",id---->" + id);
		// The position indexes mContent with no header offset; cases whose isDiscuss is 1 open by
		// sid, and all others open by local id.
		Patient p = mContent.get(position);
		// 如果当前病例已经互邀，则跳转到详情界面
		if (p.getIsDiscuss() == 1) {
			// 跳转到在线讨论病例的详情
			OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(
					getActivity(), p.getSid());
		} else {
			// 而如果当前病例并没有发起互邀，那么就要跳转到在线讨论之前病例详情
			LocalPatientCourseDetailActivity.startActivity(getActivity(),
					p.getId());
		}
	}

	public void startSearch(String queryType, String groupId,
			String searchContent) {
		UtilLog.v("开始搜索---->");
		mContent.clear();
		// 每次都重置状态，便于下次搜索
		if (!StringUtils.isBlank(searchContent)) {
			// A blank keyword leaves the previous keyword in place for this search.
			this.searchContent = searchContent;
		}
		try {
			this.groupId = Long.parseLong(groupId);
		} catch (NumberFormatException e) {
			UtilLog.e("组Id格式异常---->groupId:" + groupId);
			// 说明转型出现异常，直接提示没有匹配结果
			mListener.getResult(0);
		}
		// The query runs only for a positive group id or the attention group id; otherwise nothing
		// is loaded and the list stays empty after the clear above.
		if ((this.groupId != null && this.groupId > 0)
				|| this.groupId == PatientGroup.ATTENTION_GROUP_ID) {
			HelperFactory.getInstance().getDbHelper()
					.exe(new SearchPatientsRequest(this.searchContent, 0, this.groupId) {
						@Override
						public void onCallBack(List<Patient> result) {
							UtilLog.i("搜索到的结果---->" + result.size());
							// Results are added after the earlier clear, so the list holds only
							// this query's rows, and the count sent to the listener equals what is
							// shown.
							mContent.addAll(result);
							setData(mContent);
							mListener.getResult(result.size());
							setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
						}

						@Override
						public void onStart() {
							super.onStart();
							UtilLog.v("搜索---->Start");
							setFragmentStatus(FRAGMENT_STATUS_LOADING);
						}

						@Override
						public void onError(DbError err) {
							super.onError(err);
							UtilLog.v("搜索----error>" + err.msg);
							setFragmentStatus(FRAGMENT_STATUS_ERROR);
						}
					});
		}
	}

	@Override
	public void setFragmentType(int fragmentType) {
	}

	@Override
	protected int getHeaderLayout() {
		return 0;
	}

	@Override
	protected int getFooterLayout() {
		return 0;
	}

	public interface SearchResultListener {
		public void getResult(int number);
	}

}
