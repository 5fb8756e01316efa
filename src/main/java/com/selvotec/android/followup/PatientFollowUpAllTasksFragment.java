/*
 * Shows a patient's follow-up records as a paged timeline built from the
 * "flowref_getPatientSigninStatusList" API, asking with a pageSize of 5 each time. Each response's
 * day groups are flattened into one list in which a TimeLineDateEntity header comes before that
 * day's TimeLineContentEntity rows, and the row class picks the date or content adapter. mPageId
 * and mPageInfo are shared by the request builders and the response handler: refresh resets to
 * page 1, next page builds on the server's last pageId, and each response decides whether more
 * pages may load. Patient info goes to the hosting PatientFollowUpPlanActivity header, so the
 * fragment must live in that activity.
 */
package com.selvotec.android.followup;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientsignin.TimeLineContentAdapter;
import com.selvotec.android.doctor.patientsignin.TimeLineContentEntity;
import com.selvotec.android.doctor.patientsignin.TimeLineDateAdapter;
import com.selvotec.android.doctor.patientsignin.TimeLineDateEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.entity.PatientFollowUpPlanEntity;
import com.selvotec.android.followup.entity.PatientInfo;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PatientFollowUpAllTasksFragment extends AbsPreBasePullListFragment
{

	private View mView;
	/**
	 * Read when a MyApi is constructed, so it must hold the wanted page before the request object
	 * is built.
	 */
	private int mPageId = 1;
	private String mPatientId, teamHotId;
	private PatientInfo mPatientInfo;
	private List<PatientFollowUpPlanEntity.PatientSigninStatusListEntity> mPatientSigninStatusList;
	private PatientFollowUpPlanEntity.PageInfo mPageInfo;
	private String mPatientDesease;
	/**
	 * Set in initDate from the page counts and read by getMode.
	 */
	private boolean mIsMoreData = true;
	private String itemId, itemType;
	/**
	 * 每天的title
	 */
	private static final int TYPE_DATE_ITEM = 0;
	/**
	 * 内容item
	 */
	private static final int TYPE_CONTENT_ITEM = 1;

	@Override
	public void setFragmentType(int fragmentType)
	{
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	protected int getMode()
	{
		// Mode 3 is returned while initDate saw more pages to come, and mode 1 after the last
		// page.
		return mIsMoreData ? 3
				: 1;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem()
	{
		return null;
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
	protected int getContentLayout()
	{
		return R.layout.follow_up_plan_time_line_list;
	}

	@Override
	protected int getEmptyLayout()
	{
		return R.layout.a_empty_new;
	}

	@Override
	protected void onEmptyLayoutInit(View view)
	{
		TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
		tvEmpty.setText("暂无随访记录");
	}

	@Override
	protected void init(Bundle savedInstance, View rootView)
	{
		super.init(savedInstance, rootView);
		mView = rootView;
		ButterKnife.inject(this, rootView);
		// Extras come from the hosting activity's intent and are null when absent; they must be
		// read before loadData, because MyApi copies them into its params when built.
		mPatientId = getActivity().getIntent().getStringExtra("patientId");
		teamHotId = getActivity().getIntent().getStringExtra("teamHotId");
		itemId = getActivity().getIntent().getStringExtra("itemId");
		itemType = getActivity().getIntent().getStringExtra("itemType");
		loadData();
	}

	@Override
	protected void init(Bundle savedInstance)
	{

	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem(int viewType)
	{
		// A new adapter object is returned on every call, one per view type.
		return viewType == TYPE_DATE_ITEM ? new TimeLineDateAdapter()
				: new TimeLineContentAdapter();
	}

	@Override
	protected int getAbsViewTypeCount()
	{
		return 2;
	}

	@Override
	protected int getAbsItemViewType(int position)
	{
		// The row type follows the runtime class of the item, so list items must be one of the two
		// timeline entity classes.
		return getData().get(position) instanceof TimeLineDateEntity ? TYPE_DATE_ITEM
				: TYPE_CONTENT_ITEM;
	}

	/**
	 * Builds MyApi with isMore false, so its response replaces the list rather than appending to
	 * it.
	 */
	protected void loadData()
	{
		HelperFactory.getInstance()
				.getAPIHelper()
				.putNewAPI(new MyApi(this));
	}

	private void loadData(boolean isMore)
	{
		HelperFactory.getInstance()
				.getAPIHelper()
				.putNewAPI(new MyApi(this, isMore));
	}

	@Override
	protected void onRefresh()
	{
		if (!NetWorkUtil.isNetworkConnected())
		{
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
			// With no network the pull is ended with the same FRAGMENT_STATUS_ERROR status that a failed request
			// sets, so the list does not stay in a loading state.
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
		else
		{
			realoadData();
		}
	}

	protected void realoadData()
	{
		// The page is reset before the request is built, because MyApi reads mPageId in its
		// constructor.
		mPageId = 1;
		loadData();
	}

	@Override
	protected void onNextPage()
	{
		// The next page is worked out from the last pageInfo the server sent; until one has
		// arrived, the page last asked for is asked for again. After page 2 has loaded, this asks
		// for page 3.
		mPageId = mPageInfo != null ? mPageInfo.pageId + 1 : mPageId;
		loadData(true);
	}

	@Override
	protected void onFresh()
	{
		mPageId = 1;
		loadData();
	}

	/**
	 * Appended batches are always added, but a replacing batch only replaces when non-empty. The
	 * status follows this batch alone: an empty batch gives the grey background and
	 * FRAGMENT_STATUS_EMPTY even when rows are already shown.
	 */
	private void initView(ArrayList list, boolean isMore)
	{
		if (isMore)
		{
			addData(list);
		}
		else
		{
			if (!list.isEmpty())
			{
				setData(list);
			}
		}

		pullDone();
		refreshMode();

		if (list.isEmpty())
		{
			mView.setBackgroundColor(0xfff0f0f0);
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
		}
		else
		{
			mView.setBackgroundColor(Color.WHITE);
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}
	}

	/**
	 * 初始化数据,加载数据
	 * 
	 * @param mEntity
	 */
	private void initDate(PatientFollowUpPlanEntity.ContentEntity mEntity, boolean isMore)
	{
		// With no pageInfo only the activity header is refreshed; the list, page fields and status
		// are left as they were.
		if (mEntity.pageInfo == null)
		{
			((PatientFollowUpPlanActivity) getActivity()).initHeadView(mEntity.patientInfo);
			return;
		}
		mPageInfo = mEntity.pageInfo;
		mPageId = mPageInfo.pageId;
		mPatientInfo = mEntity.patientInfo;
		mPatientSigninStatusList = mEntity.patientSigninStatusList;
		// The server's page decides paging: pageId 2 of pageCount 3 keeps more data on, while
		// pageId 3 of 3 turns it off.
		if (mPageId >= mPageInfo.pageCount)
		{
			mIsMoreData = false;
		}
		else
		{
			mIsMoreData = true;
		}

		// Raw list so date headers and content rows can sit in one sequence, in server order.
		ArrayList mList = new ArrayList();
		if (mPatientSigninStatusList != null && !mPatientSigninStatusList.isEmpty())
		{
			for (int i = 0; i < mPatientSigninStatusList.size(); i++)
			{
				// 当天的日期条目
				TimeLineDateEntity mDateEntity = new TimeLineDateEntity();
				// 当天的数据列表
				List<PatientFollowUpPlanEntity.TheListEntity> mOneDayList = mPatientSigninStatusList.get(i).theList;
				// Only the first header of page 1 is flagged, so a later page never marks its
				// first day as the timeline start.
				if (i == 0 && mPageId == 1)
				{
					mDateEntity.isFirst = true;
				}
				mDateEntity.date = mPatientSigninStatusList.get(i).ctime;
				mList.add(mDateEntity);
				// Each day's theList is walked directly, so a day group must carry a non-null
				// list.
				for (int j = 0; j < mOneDayList.size(); j++)
				{
					TimeLineContentEntity mEntity2 = new TimeLineContentEntity();
					mEntity2.content = mOneDayList.get(j).content;
					mEntity2.statusColor = mOneDayList.get(j).statusColor;
					mEntity2.statusMes = mOneDayList.get(j).statusMes;
					mEntity2.title = mOneDayList.get(j).title;
					mEntity2.isClick = mOneDayList.get(j).isClick;
					mEntity2.url = mOneDayList.get(j).url;
					mEntity2.type = mOneDayList.get(j).type;
					mEntity2.feedbackType = mOneDayList.get(j).feedbackType;
					mEntity2.feedbackContent = mOneDayList.get(j).feedbackContent;
					mList.add(mEntity2);
				}
			}
			// The activity header is updated only when at least one day group arrived.
			initView(mList, isMore);
			((PatientFollowUpPlanActivity) getActivity()).initHeadView(mPatientInfo);
		}
		else
		{
			initView(mList, isMore);
		}

	}

	class MyApi extends
			AbsAPIRequestNew<PatientFollowUpAllTasksFragment, PatientFollowUpPlanEntity>
	{

		/**
		 * Stays false for the one-argument constructor, so those responses replace the list.
		 */
		private boolean isMore;

		public MyApi(PatientFollowUpAllTasksFragment reference)
		{
			super(reference);
			putParams("patientId", mPatientId);
			putParams("teamHotId", teamHotId);
			putParams("itemId", itemId);
			putParams("itemType", itemType);
			// The page number is captured as text when the request is built; later changes to
			// mPageId do not reach this request.
			putParams("pageId", mPageId + "");
			putParams("pageSize", "5");
		}

		public MyApi(PatientFollowUpAllTasksFragment reference, boolean isMore)
		{
			super(reference);
			putParams("patientId", mPatientId);
			putParams("teamHotId", teamHotId);
			putParams("itemId", itemId);
			putParams("itemType", itemType);
			putParams("pageId", mPageId + "");
			putParams("pageSize", "5");
			this.isMore = isMore;
		}

		@Override
		public Class<PatientFollowUpPlanEntity> getClazz()
		{
			return PatientFollowUpPlanEntity.class;
		}

		@Override
		public String getApi()
		{
			return "flowref_getPatientSigninStatusList";
		}

		@Override
		public void onSuccess(PatientFollowUpAllTasksFragment patientFollowUpPlanFragment,
				PatientFollowUpPlanEntity patientFollowUpPlanEntity)
		{
			// A response without content is shown as an error instead of as an empty list.
			if (patientFollowUpPlanEntity.content == null)
			{
				PatientFollowUpAllTasksFragment.this.setFragmentStatus(FRAGMENT_STATUS_ERROR);
			}
			else
			{
				initDate(patientFollowUpPlanEntity.content, isMore);
			}
		}

		@Override
		public void onError(PatientFollowUpAllTasksFragment patientFollowUpPlanFragment,
				int errorCode, String msg)
		{
			PatientFollowUpAllTasksFragment.this.setFragmentStatus(FRAGMENT_STATUS_ERROR);
			UtilLog.e("fwc", msg);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		UtilLog.e("fwc", position + "   " + id);
		List datas = getData();
		// Date headers fail the instanceof check, so tapping them does nothing; the analytics
		// event is only sent when Config.RELEASE is set, and only rows with isClick 1 open their
		// url.
		if (position >= 0 && datas.get(position) instanceof TimeLineContentEntity)
		{
			TimeLineContentEntity mEntity = (TimeLineContentEntity) datas.get(position);
			if (Config.RELEASE)
			{
				MobclickAgent.onEvent(getActivity(), "followup_details_list");
			}
			if (mEntity.isClick == 1)
			{
				ScaleWebActivity.startActivity(getActivity(), mEntity.url);
			}
		}

	}

}
