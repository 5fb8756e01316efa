/*
 * Shows a paged, pull-to-refresh list of training classes and opens a class page when a row is
 * tapped. Each load builds a CommendTrainingClassListApi for currentPage and queues it on the
 * shared API helper. Its callback hands the response to initData, which records the total page
 * count, replaces or appends rows and ends the pull. currentPage and pageCount are shared by
 * onRefresh, onNextPage, initData and getMode, so page 1 replaces the list and later pages extend
 * it.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.brandcollege.api.CommendTrainingClassListApi;
import com.selvotec.android.prehospital.brandcollege.api.GetRoleApi;
import com.selvotec.android.prehospital.brandcollege.entity.CommendTrainingClassListEntity;
import com.selvotec.android.prehospital.brandcollege.entity.RoleEntity;

import java.util.ArrayList;
import java.util.List;

public class CommendTrainingClassListFragment extends AbsPreBasePullListFragment {

	/**
	 * Total pages from the last response; 0 when the value could not be parsed.
	 */
	private int pageCount;
	/**
	 * 1-based page to request next; reset to 1 on refresh.
	 */
	private int currentPage = 1;

	@Override
	protected void init(Bundle savedInstanceState) {

	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		super.init(savedInstanceState, contentView);
		ListView listView = (ListView) contentView;
		listView.setDividerHeight(0);
		ButterKnife.inject(this, contentView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				List<Object> args = new ArrayList<>();
				args.add(parent);
				args.add(view);
				args.add(Integer.valueOf(position));
				args.add(Long.valueOf(id));
				// Passes the click arguments and the listener's class and method signature to
				// MobileDispatcher before the click is handled.
				MobileDispatcher.monitorListener(args,
						"com/selvotec/android/prehospital/brandcollege/home/CommendTrainingClassListFragment$1",
						"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				CommendTrainingClassListEntity.ContentBean content = (CommendTrainingClassListEntity.ContentBean) getData()
						.get(position);
				// The school id of the tapped row decides, through its role lookup, which page
				// opens.
				gotoTrainingClassHome(content.getSchoolId());
			}
		});

		// The first page is requested as soon as the view is set up.
		loadData();
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		// Reset before loading so initData replaces the list instead of appending to it.
		currentPage = 1;
		loadData();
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
	protected AbsAdapterItem getAbsAdapterItem() {
		return new TrainingClassAdapterItem(this);
	}

	@Override
	protected void onFresh() {

	}

	@Override
	protected void onNextPage() {
		// Without network the page counter stays unchanged and pullDone ends the loading
		// indicator.
		if (!NetWorkUtil.checkNetWork()) {
			ToastUtil.longShow(R.string.no_network);
			pullDone();
		} else {
			currentPage++;
			loadData();
		}
	}

	@Override
	protected int getMode() {
		// Returns 2 only when data is null or holds at least 10 rows and more pages remain. For
		// example, 20 rows with currentPage 1 and pageCount 3 give 2, while 6 rows, or currentPage
		// 3 of 3, give 4.
		if (getData() == null || getData().size() >= 10) {
			if (currentPage < pageCount) {
				return 2;
			} else {
				return 4;
			}
		} else {
			return 4;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	private void loadData() {
		CommendTrainingClassListApi.IFragmentCommendTraningCallBack callBack = new CommendTrainingClassListApi.IFragmentCommendTraningCallBack() {
			@Override
			public void callBack(CommendTrainingClassListEntity responseData) {
				initData(responseData);
			}
		};

		CommendTrainingClassListApi commendTrainingClassListApi = new CommendTrainingClassListApi(this, currentPage, callBack);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(commendTrainingClassListApi);
	}

	public void initData(CommendTrainingClassListEntity content) {
		try {
			// Any failure, such as missing page info or a non-numeric value, leaves pageCount at
			// 0, so getMode reports no further pages.
			pageCount = Integer.parseInt(content.getPageInfo().getPages());
		} catch (Exception e) {
			pageCount = 0;
		}

		// Page 1 replaces the rows; later pages append to them.
		if (currentPage > 1) {
			addData(content.getContent());
		} else {
			setData(content.getContent());
		}

		// The mode is recomputed after the data changes so that getMode sees the new row count and
		// page count.
		refreshMode();
		pullDone();
	}


	/**
	 * 跳转到课程页面
	 *
	 * @param schoolId
	 */
	public void gotoTrainingClassHome(final String schoolId) {
		// Asks the server for the user's role in this school. Role "2" opens ClassIntroActivity,
		// and any other role opens CourseTrainingHomeActivity.
		GetRoleApi getRoleApi = new GetRoleApi(getActivity());
		getRoleApi.getRole(schoolId, new GetRoleApi.RoleInterface() {
			@Override
			public void roleBack(RoleEntity.RoleEntityContent entity) {
				if ("2".equals(entity.role)) {
					ClassIntroActivity.startActivity(getActivity(), schoolId);
				} else {
					CourseTrainingHomeActivity.startActivity(getActivity(), schoolId);
				}
			}
		});
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

}
