/*
 * Shows patient search results in a paged, draggable list, loading each page from the database
 * helper either by keyword or by search conditions, depending on the entry type the host activity
 * reports. The host must implement ISearchPatientsFragment; it is picked up in onAttach and read
 * on every request. init, keySearch, onNextPage and EditCaseEvent all issue requests through
 * initData1 or initData2, and both request subclasses feed their results into onSuccess. onSuccess
 * replaces the list when the page counter is 0 and appends otherwise, then sets the fragment
 * status.
 */
package com.selvotec.android.doctor.groups.groups;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patients.EditCaseEvent;
import com.selvotec.android.doctor.patients.PatientsListAdapterItem;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import selvotec.sqlite.doctor.Patient;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * @Description :  结果页的数据加载界面
 */
public class SearchResultFragment extends AbsBaseDragListFragment
{

	/**
	 * 如果是重新请求第一页数据，主要是pageSize置0
	 */
	private static final int FIRST_PAGE_ID = 0;
	/**
	 * 需要刷新当前分组或病历
	 */
	public final static int UPDATE_CASE = 1;
	/**
	 * Page size sent with every keyword and condition request.
	 */
	private static final int DEFAULT_PAGE_SIZE = 100;
	/**
	 * Set in onAttach; every request path reads the entry type, keyword or condition entity
	 * through it.
	 */
	private ISearchPatientsFragment mIFragment;
	/**
	 * Holds the index of the last requested page, not a size; 0 makes onSuccess replace the list.
	 * Example: after two onNextPage calls it is 2, and if page 2 comes back empty onSuccess drops
	 * it to 1, so the next pull asks for page 2 again.
	 */
	private int mCurrentPageSize = 0;

	/**
	 * Keyword for keyword searches; onSuccess treats a blank value as no results.
	 */
	private String mKeyContent;

	@Override
	protected void init(Bundle savedInstanceState)
	{
		// Turns on event delivery so that onEvent below receives EditCaseEvent refresh notices.
		openEventBus();
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		// Entry types other than these two issue no request, so the fragment stays in the loading
		// state.
		switch (mIFragment.getEntryPageType())
		{
			// 关键字搜索
			case 65302:
				// The keyword is copied from the host first because initData1 reads the field, not
				// the host.
				setKeyContent(mIFragment.getKeyContent());
				initData1(FIRST_PAGE_ID);
				break;
			// 条件搜索
			case 65303:
				initData2(FIRST_PAGE_ID);
				break;
		}
	}

	private void initData1(final int page)
	{
		UtilLog.d("initData1: keyContent==" + mKeyContent + ";page==" + page);
		// The result arrives in MySearchPatientsRequest.onCallBack, which calls onSuccess; a
		// failure sets the error status instead.
		HelperFactory.getInstance().getDbHelper().exe(new MySearchPatientsRequest(mKeyContent, page, DEFAULT_PAGE_SIZE));
	}

	private void initData2(final int page)
	{
		UtilLog.d("initData1: keyContent==" + mKeyContent + ";page==" + page);
		// The condition entity is fetched from the host on each call, so later pages use whatever
		// conditions the host holds at that moment.
		HelperFactory.getInstance().getDbHelper().exe(
				new MyConditionSearchPatientsRequest(mIFragment.getSearchEntity(), page, DEFAULT_PAGE_SIZE));
	}


	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// The host activity must implement ISearchPatientsFragment; a failed cast is only
			// logged and the field keeps its old value.
			mIFragment = (ISearchPatientsFragment) (activity);
		}
		catch (Exception e)
		{
			UtilLog.e("GroupsListFragment attached activity not imply IGroupsListFragment");
		}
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
	protected int getMode()
	{
		return 2;
	}

	@Override
	protected void onFresh()
	{
	}

	@Override
	protected void onNextPage()
	{
		switch (mIFragment.getEntryPageType())
		{
			// 关键字搜索
			case 65302:
				// Pre-increment keeps the counter equal to the page just requested, e.g. 0 becomes
				// 1 and page 1 is asked for.
				initData1(++mCurrentPageSize);
				break;
			// 条件搜索
			case 65303:
				initData2(++mCurrentPageSize);
				break;
		}

	}

	/**
	 * 只有关键字搜索才会调用这个方法
	 */
	public void keySearch(String keyContent)
	{
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		setKeyContent(keyContent);
		// 搜索后需要重置pageSize
		mCurrentPageSize = FIRST_PAGE_ID;
		initData1(FIRST_PAGE_ID);
	}

	/**
	 * Shared by keyword and condition requests. The blank-key check below only runs for keyword
	 * searches, since condition searches do not use mKeyContent.
	 */
	private void onSuccess(List<Patient> patients)
	{
		// 如果查询关键字为空,则无结果
		if (mIFragment.getEntryPageType() == 65302 && StringUtils.isBlank(mKeyContent))
		{
			// A blank keyword forces the empty-result path below, whatever the query returned.
			patients = null;
		}
		if (mCurrentPageSize == 0)
		{
			// 空界面显示
			if (patients == null || patients.size() == 0)
			{
				setFragmentStatus(FRAGMENT_STATUS_EMPTY);
				// Returning here skips the success status, so the empty layout stays visible.
				return;
			}
			setData(patients);
			updata();
		}
		else
		{
			// Ends the load-more indicator before the later page is handled.
			pullDone();
			if (patients == null || patients.size() == 0)
			{
				ToastUtil.longShow(getResources().getString(R.string.toast_no_more_data));
				// Rolling back means the next pull requests the same page again.
				--mCurrentPageSize;
			}
			else
			{
				addData(patients);
				updata();
			}

		}
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem()
	{
		return new PatientsListAdapterItem(65281);
	}

	@Override
	protected int getEmptyLayout()
	{
		return R.layout.a_group_patients_search_none;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		super.onItemClick(parent, view, position, id);
		// List items are the Patient objects passed to setData or addData in onSuccess.
		Patient patient = (Patient) getData().get(position);
		// Discussed cases open the online detail screen by sid; all others open the local detail
		// screen by numeric id.
		if (patient.getIsDiscuss() == 1)
		{
			OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(), patient.getSid());
		}
		else
		{
			LocalPatientCourseDetailActivity.startActivity(getActivity(), patient.getId().longValue());
		}
	}

	public void onEvent(EditCaseEvent callBack)
	{
		// 病历编辑后需要刷新列表
		if (callBack.mIsRefresh)
		{
			UtilLog.d("onEvent: EditCase , patient list need to refresh ");
			// 从第一页重新加载
			mCurrentPageSize = FIRST_PAGE_ID;
			switch (mIFragment.getEntryPageType())
			{
				// 关键字搜索
				case 65302:
					initData1(FIRST_PAGE_ID);
					break;
				// 条件搜索
				case 65303:
					initData2(FIRST_PAGE_ID);
					break;
			}
		}
	}

	@Override
	public void setFragmentType(int fragmentType)
	{
	}

	public void setKeyContent(String keyContent)
	{
		mKeyContent = keyContent;
	}

	public interface ISearchPatientsFragment
	{
		/**
		 * 获取searchEntity的入口方法 int keySearchPatientsActivity = 65302;
		 * int conditionSearchPatientsActivity = 65303;
		 *
		 * @return 病历列表（分组列表）页入口的具体类型
		 */
		int getEntryPageType();

		/**
		 * 获取搜索关键字
		 *
		 * @return searchContent
		 */
		String getKeyContent();

		/**
		 * 获取搜索条件
		 *
		 * @return SearchByConditionEntity
		 */
		SearchByConditionEntity getSearchEntity();
	}

	/**
	 * Sends keyword-search results to onSuccess; errors get the base handling first and then
	 * switch the fragment to the error status.
	 */
	class MySearchPatientsRequest extends KeySearchPatientsRequest
	{

		public MySearchPatientsRequest(String searchKey, int page, int size)
		{
			super(searchKey, page, size);
		}

		@Override
		public void onCallBack(List<Patient> patients)
		{
			SearchResultFragment.this.onSuccess(patients);
		}

		@Override
		public void onError(DbError error)
		{
			super.onError(error);
			UtilLog.d("onError: error==" + error.msg);
			SearchResultFragment.this.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
	}

	/**
	 * Condition-search counterpart of MySearchPatientsRequest, with the same routing of results
	 * and errors.
	 */
	class MyConditionSearchPatientsRequest extends ConditionSearchPatientsRequest
	{

		public MyConditionSearchPatientsRequest(SearchByConditionEntity entity, int page, int size)
		{
			super(entity, page, size);
		}

		@Override
		public void onCallBack(List<Patient> patients)
		{
			UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
			SearchResultFragment.this.onSuccess(patients);
		}

		@Override
		public void onError(DbError error)
		{
			super.onError(error);
			UtilLog.e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
			SearchResultFragment.this.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
	}
}
