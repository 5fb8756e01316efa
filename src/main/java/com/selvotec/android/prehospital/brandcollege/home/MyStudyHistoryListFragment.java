/*
 * Shows the user's course study history as a pull-to-refresh list, filtered by course type.
 * onResume, pull refresh and the activity's tabs all lead to realoadData, which sets courseType,
 * resets mPageId to 1 and queues a GetMyStudyHistoryApi request. onNextPage instead increments
 * mPageId before queuing. initDate takes a response and updates the activity's tab counts. It then
 * either shows an empty view matching the type, or replaces the rows (page 1) or appends them
 * (later pages) and recomputes whether more pages exist.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.adapteritem.MyStudyHistoryListAdapterItem;
import com.selvotec.android.prehospital.brandcollege.api.GetMyStudyHistoryApi;
import com.selvotec.android.prehospital.brandcollege.api.JoinSchoolRequest;
import com.selvotec.android.prehospital.brandcollege.entity.StudyHistoryResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class MyStudyHistoryListFragment extends AbsPreBasePullListFragment{
	
	private ImageView iv_none;
	private TextView tv_none;
	
	/**
	 * One-based page number sent with each request. initDate compares it with 1 to choose between
	 * replacing and appending rows.
	 */
	private int mPageId = 1;
	private String pageSize = "10";;
	/**
	 * Set by setLoadPattern after every non-empty response and read by getMode.
	 */
	private boolean mIsMoreData = false;
	
	/**
	 * "0" means all, "1" articles and "2" videos, as documented on realoadData. setEmptyUI picks
	 * its picture and message from this value.
	 */
	public String courseType = "0";
	
	/**
	 * Holds the rows that onItemClick indexes by position. Page one is cleared and copied into
	 * this list.
	 */
	public List<StudyHistoryResponseEntity.ContentEntity.CourseListEntity> studyHistoryList = new ArrayList<StudyHistoryResponseEntity.ContentEntity.CourseListEntity>();
	
	private SimpleDialog dialog;
	/**
	 * Filled in by onItemClick so the join dialog's confirm button can send the request for the
	 * tapped course's school.
	 */
	private String CurrentSchoolId;
	private String CurrectcourseId;
	private String CurrectcourseType;
	
	@Override
	protected int getEmptyLayout() {
		return R.layout.fragment_study_history_none;
	}
	
	@Override
	protected void onEmptyLayoutInit(View v) {
		super.onEmptyLayoutInit(v);
		iv_none = (ImageView)v.findViewById(R.id.iv_none);
		tv_none = (TextView)v.findViewById(R.id.tv_none);
	}

	@Override
	protected void onRefresh() {
		realoadData(courseType);
	}

	@Override
	protected void onFresh() {
		
		
	}

	
	@Override
	protected void onNextPage() {
		mPageId ++;
		loadData(courseType);
	}

	@Override
	protected int getMode() {
		// Returns 2 while setLoadPattern found pages beyond the current one, and 4 once the last
		// page is reached.
		return mIsMoreData ? 2 : 4;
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
		return new MyStudyHistoryListAdapterItem();
	}


	@Override
	protected AbsAdapterItem getAbsAdapterItem(int viewType) {
		return new MyStudyHistoryListAdapterItem();
	}
	@Override
	protected int getAbsViewTypeCount() {
		return 1;
	}

	@Override
	protected int getAbsItemViewType(int position) {
		return 0;
	}

	@Override
	protected void init(Bundle savedInstanceState, View v) {
		super.init(savedInstanceState, v);
		setListDividerHeight(0);
		
		((ListView)v).setSelector(getResources().getDrawable(R.color.pre_color_00000000));
		((ListView)v).setBackgroundColor(getResources().getColor(R.color.pre_color_F0F0F0));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each return to this screen reloads page one of the type that was last chosen.
		realoadData(courseType);
	}
	
	private void loadData(String courseType) {
		// Without a network connection, no request is queued and the fragment switches to its
		// error state instead.
		if(!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		} else {
			// The page number goes out as a string together with the page size "10". The request
			// is run by the API helper, not in this method.
			GetMyStudyHistoryApi api = new GetMyStudyHistoryApi(this, courseType, mPageId+"", pageSize);
			HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
		}
	}
	
	@Override
	public void  onItemClick(AdapterView<?> parent, View view, int position,long id) {
		  StudyHistoryResponseEntity.ContentEntity.CourseListEntity entity = studyHistoryList.get(position);
		  
		  CurrentSchoolId = entity.schoolId;
		  CurrectcourseId = entity.courseId;
		  CurrectcourseType = entity.courseType;
		  // A course with isOffline "1" only shows a toast. Otherwise, isJoinSchool "0" opens the
		  // join prompt and any other value goes on to jumpToContentActivity.
		  if(entity.isOffline.equals("1")) {
			  ToastUtil.longShow("该课程已下架");
		  } else {
			  if (entity.isJoinSchool.equals("0")) {
					showDialog();
			  } else {
					jumpToContentActivity();
			  }
		  }
	}
	
	public void jumpToContentActivity() {
	}
	
	private void showDialog() {
		// The dialog is built once and then reused. Its callbacks read the Current* fields when
		// clicked, so they always use the most recently tapped item.
		if (dialog== null) {
			dialog= SimpleDialog.getDialog(getActivity());
			dialog.setCotnentText("加入学堂才可以观看课程哦").setButton1Text("取消").setButton2Text("确定").setDialogClick(
					new SimpleDialog.IOnSimpleDialogCilck() {
						@Override
						public void onButton1Click() {
							dialog.dismissDialog();
						}

						@Override
						public void onButton2Click() {
							dialog.dismissDialog();
							JoinRequest();
						}
					});
		}
		dialog.showDialog();
	}
	
	private void JoinRequest() {
		// Uses the school ID stored by the last onItemClick.
		JoinSchoolRequest mApi = new JoinSchoolRequest(this, CurrentSchoolId);
		HelperFactory.getInstance()
		.getAPIHelper()
		.putNewAPI(mApi);
	}
	
	@Override
	protected void init(Bundle savedInstanceState) {
	}
	
	@Override
	public void setFragmentType(int type) {
	}

	/**
	 * Casts the host to MyStudyHistoryListActivity, so this method only works while the fragment
	 * sits in that activity.
	 */
	public void initDate(StudyHistoryResponseEntity entity) {
		((MyStudyHistoryListActivity)getActivity()).initTabUI(entity.content.articleNum,
												          entity.content.videoNum);
		// A record count of "0" shows the empty view for the current courseType and skips all
		// paging and list updates.
		if(entity.pageInfo.recordCount.equals("0")) {
			setEmptyUI();
		}else {
			int mPageNum = Integer.parseInt(entity.pageInfo.pageCount);
			setLoadPattern(mPageNum);
			// Page 1 replaces the list, so switching tabs clears the previous type's rows. If page
			// one returns no courses, the list is cleared but setData is not called.
			if(mPageId == 1) {
				studyHistoryList.clear();
				if(entity.content.courseList!=null && entity.content.courseList.size()>0){
					studyHistoryList.addAll(entity.content.courseList);
					setData(studyHistoryList);
				}
			}else {
				addData(entity.content.courseList);
			}
			pullDone();
			refreshMode();
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}
		
	}

	private void setLoadPattern(int mPageNum) {
		// Example: with pageCount "3", pages 1 and 2 set mIsMoreData to true and page 3 sets it to
		// false.
		if(mPageId >= mPageNum) {
			mIsMoreData = false;
		}else {
			mIsMoreData = true;
		}
	}

	private void setEmptyUI() {
		if(courseType.equals("0")) {
			iv_none.setImageResource(R.drawable.all_none);
			tv_none.setText("还没有学习历史");
		}else if(courseType.equals("1")) {
			iv_none.setImageResource(R.drawable.article_none);
			tv_none.setText("暂无文章");
		}else if(courseType.equals("2")) {
			iv_none.setImageResource(R.drawable.video_none);
			tv_none.setText("暂无视频");
		}
		setFragmentStatus(FRAGMENT_STATUS_EMPTY);
	}

	/**
	 * 不区分是初次加载还是下拉刷新，只要调用这个方法就是从头开始加载
	 * @param type "0":全部;"1":文章;"2":视频
	 */
	protected void realoadData(String type) {
		// Resetting the page here means every call starts at page one, whether it comes from the
		// first load, a pull refresh or a tab change.
		courseType = type;
		mPageId = 1;
		loadData(courseType);
	}
}
