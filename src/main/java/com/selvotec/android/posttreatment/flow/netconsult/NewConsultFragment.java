/*
 * Shows a doctor's list of new consultation cases, and switches to a pool of recommended waiting
 * questions that can be filtered by disease category and by area or province. Refresh and paging
 * go through judgeRequest: the default list uses the inherited initData, and the pool path sends
 * GetNetConsultInfoApi with the current category and province filter. getNetConsultSuccess then
 * picks either the case list or one of several empty or closed views. The two filter buttons share
 * one lazily built PopupWindow, filled by getDiseaseSuccess or getDistrictCategorySuccess.
 * Choosing a row updates the filter fields, which the three adapters also read to mark the
 * selected row, and reloads from the first page.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.biz.familydoctor.FamilyDoctorOrderDetailActivity;
import com.selvotec.android.biz.memberclub.ClubMemberDetailsActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.SchemeFlowDetailActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onecase.AcceptOrderActivity;
import com.selvotec.android.onecase.DefaultAcceptOrderActivity;
import com.selvotec.android.posttreatment.flow.api.GetDiseaseAPI;
import com.selvotec.android.posttreatment.flow.api.GetDistrictCategoryAPI;
import com.selvotec.android.posttreatment.flow.api.GetNetConsultInfoApi;
import com.selvotec.android.posttreatment.flow.entity.GetDiseaseEntity;
import com.selvotec.android.posttreatment.flow.entity.GetDistrictCategoryEntity;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;
import com.selvotec.libs.router.Router;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Handles clicks on the filter buttons, the activity's shadow view and the empty view's link; taps
 * on list rows arrive through the inherited onItemClick instead.
 */
public class NewConsultFragment extends NetConsultBaseFragment implements
		View.OnClickListener {

	/**
	 * Returned by getListType outside the pool, and handed to SchemeFlowDetailActivity when a
	 * thread case is opened.
	 */
	public static final String LIST_TYPE_NEW = "new";
	private CheckedTextView mTvAllDisease;
	private CheckedTextView mTvDistrict;
	private LinearLayout mLayoutDiseaseDistrict;
	private ListView mDiseaseListView;
	private ListView mLeftDrstrictListView;
	private ListView mRightProvinceListView;
	private LinearLayout mLayoutDistrictProvince;
	private CheckedTextView mTvAllDiseaseEmpty;
	private CheckedTextView mTvDistrictEmpty;
	private LinearLayout llNoPatientClickView;


	/**
	 * Read live by DiseaseAdapter; once loaded, index 0 is a synthetic "全部疾病" row with id "", so
	 * popup position 0 always means no category filter.
	 */
	private List<GetDiseaseEntity.Content.GetDiseaseEntityInfo> diseaseEntityList = new ArrayList<GetDiseaseEntity.Content.GetDiseaseEntityInfo>();
	/**
	 * Read live by DistrictLeftAdapter; after loading, index 0 is a synthetic "全国" area, and every
	 * area's province list starts with a synthetic "全部" row.
	 */
	private List<GetDistrictCategoryEntity.Content.GetDistrictCategoryEntityInfo> districtCategoryEntityList = new ArrayList<GetDistrictCategoryEntity.Content.GetDistrictCategoryEntityInfo>();
	private NetConsultActivity mActivity;
	private PopupWindow mPopup;
	private ProgressBar mPopProgressBar;
	private BaseAdapter mProvinceRightAdapter;
	/**
	 * True while the list shows pool cases; set by RefreshListEvent, by the success callback's
	 * argument and by isHavequestionPoll, and reset by onFreshPager and by opening a default
	 * order.
	 */
	private boolean isProblemPool;
	private TextView emptyTip;
	private LinearLayout bottomButtonLayout;
	/**
	 * Button that the popup was last opened for; setViewIsDisplay and the dismiss listener compare
	 * against it to decide which list is shown and whether to roll back the province.
	 */
	private TextView lastPop;
	/**
	 * Popup height in dp, converted to pixels with dip2px when the popup is built.
	 */
	private static final int POP_HEIGHT = 315;
	private LinearLayout llEmptyTipView;
	private LinearLayout llNoPatientView;
	private LinearLayout recommendTip;
	/**
	 * Count info from the first page of the default list; supplies the proposal count, plus the
	 * default province and area, which are applied once.
	 */
	private NetConsultEntity.ContentEntity.QuestionPollInfo questionPollInfo = new NetConsultEntity.ContentEntity.QuestionPollInfo();
	/**
	 * Category sent as the disease filter; an empty string means all diseases.
	 */
	private String cagetoryId = "";
	private String cagetoryName = "全部疾病";
	/**
	 * Province staged in the right column and sent as the filter; an empty string means no single
	 * province.
	 */
	private String provinceName = "";
	/**
	 * Committed area shown on the district button; "全国" is sent to the server as an empty string.
	 */
	private String mArea = "全国";
	// 记录当前被选择的区域
	private String mTempArea = "";
	// 记录当前被选择的省份
	private String mTempProvince = "";
	// 记录上一次被选择的省份
	private String mLastProvince = "";
	/**
	 * When true, the "全部" row of the right column is drawn as selected.
	 */
	private boolean isSelectProvinceAll = false;
	/**
	 * Ensures the server's default province and area overwrite the filter only once, not on every
	 * empty result.
	 */
	private boolean isFirst = true;
	/**
	 * Parsed proposal count; it stays at its previous value when the count is missing and becomes
	 * 0 when parsing fails.
	 */
	private int questionPollNum;
	Dialog mTipDialog = null;

	@Override
	protected int getContentLayout() {
		return R.layout.pre_consult_disease_district;
	}

	@Override
	protected int getEmptyLayout() {
		return R.layout.pre_empty_layout;
	}

	@Override
	protected int getLoadingLayout() {
		return R.layout.pre_newconsut_loading;
	}

	/**
	 * The filter buttons and header are looked up in the activity's layout, not in contentView, so
	 * they belong to the hosting NetConsultActivity.
	 */
	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		PullToRefreshListView pullList = (PullToRefreshListView) contentView
				.findViewById(R.id.netconsult_list);
		// The base class receives the pull-to-refresh list, not the whole content view.
		super.init(savedInstanceState, pullList);
		EventBus.getDefault().register(this);
		mActivity = (NetConsultActivity) getActivity();
		mTvAllDisease = (CheckedTextView) getActivity().findViewById(
				R.id.tv_all_disease);
		mTvDistrict = (CheckedTextView) getActivity().findViewById(
				R.id.tv_district);
		mLayoutDiseaseDistrict = (LinearLayout) getActivity().findViewById(
				R.id.layout_disease_district);
		recommendTip = (LinearLayout) mActivity.findViewById(R.id.netcase_header);
		mTvAllDisease.setOnClickListener(this);
		mTvDistrict.setOnClickListener(this);
		mActivity.mTvShadow.setOnClickListener(this);
		isProblemPool = false;
		mActivity.setGradOrderEnterData();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Data is reloaded only when the fragment is the one the user can see, so hidden pager
		// pages do not request on resume.
		if (getUserVisibleHint()) {
			 updateData();
		}
	}

	@Override
	public void onDestroyView() {
		// Paired with the registration in init; without it, EventBus would keep delivering
		// RefreshListEvent to a fragment whose view is gone.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}




	/**
	 * The empty layout has its own copy of both filter buttons with the same ids, so onClick's
	 * switch serves both copies.
	 */
	@Override
	protected void onEmptyLayoutInit(View view) {
		super.onEmptyLayoutInit(view);
		bottomButtonLayout = (LinearLayout) view.findViewById(R.id.layout_disease_district);
		emptyTip = (TextView) view.findViewById(R.id.no_people);
		mTvAllDiseaseEmpty = (CheckedTextView) view.findViewById(R.id.tv_all_disease);
		mTvDistrictEmpty = (CheckedTextView) view.findViewById(R.id.tv_district);
		llEmptyTipView = (LinearLayout)view.findViewById(R.id.ll_empty_tip_view);
		llNoPatientView = (LinearLayout)view.findViewById(R.id.ll_no_patient_view);
		llNoPatientClickView = (LinearLayout)view.findViewById(R.id.ll_no_patient_click_view);

		mTvAllDiseaseEmpty.setOnClickListener(this);
		mTvDistrictEmpty.setOnClickListener(this);
		llNoPatientClickView.setOnClickListener(this);
		// An empty-layout init always drops the category filter back to all diseases.
		cagetoryId = "";
		View top_tip = view.findViewById(R.id.top_tip);
		top_tip.setVisibility(View.GONE);
	}

	/**
	 * Pull-to-refresh handler. Without a network it only shows a toast and ends the pull;
	 * otherwise it reloads from page one and asks a still-running host activity to refresh its red
	 * point.
	 */
	protected void onFresh() {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(R.string.no_network);
			pullDone();
		} else {
			mActivity.setGradOrderEnterData();
			judgeRequest(true);
			FragmentActivity activity = getActivity();
			if (activity instanceof NetConsultActivity && activity != null  && !activity.isFinishing()) {
				((NetConsultActivity) activity).getRedPointRequest();
			}
		}
	}

	/**
	 * isFresh true restarts at INIT_DEFAULT_PAGE; false keeps currentPage, which onNextPage has
	 * already advanced.
	 */
	public void updateData(String cagetoryId,String provinceName,boolean isFresh) {
		currentPage = isFresh ? INIT_DEFAULT_PAGE : currentPage;
		requestData(cagetoryId,provinceName);
	}

	/**
	 * Stops once currentPage reaches pageCount, which getNetConsultSuccess takes from the last
	 * response.
	 */
	protected void onNextPage() {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(R.string.no_network);
			pullDone();
		} else if (currentPage >= pageCount) {
			ToastUtil.longShow(R.string.toast_no_more_data);
			pullDone();
		} else {
			// The page is advanced before the request because requestData sends currentPage as it
			// stands.
			currentPage = currentPage + 1;
			judgeRequest(false);
		}
	}

	/**
	 * 判断待诊问题池还是最新回复
	 *
	 * @param isFresh
	 */
	private void judgeRequest(boolean isFresh) {
		// The pool path needs the category and area filters; the default list goes through the
		// inherited initData.
		if (isProblemPool) {
			judgeParams(isFresh);
		} else {
			currentPage = isFresh ? INIT_DEFAULT_PAGE : currentPage;
			initData();
		}
	}

	/**
	 * Chooses the province parameter. If "全部" was picked, the area is sent instead, and "全国"
	 * becomes ""; otherwise provinceName is sent. Example: mTempProvince "全部" with mArea "全国"
	 * sends ""; a specific province sends that name.
	 */
	private void judgeParams(boolean isFresh) {
		String temp = "全国".equals(mArea) ? "" : mArea;
		String provinceParam = "全部".equals(mTempProvince) ? temp : provinceName;
		updateData(cagetoryId, provinceParam, isFresh);
	}

	/**
	 * Shows the loading view and re-requests the current page, because judgeRequest(false) does
	 * not reset it.
	 */
	@Override
	protected void onRefresh() {
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		judgeRequest(false);
		mActivity.setGradOrderEnterData();
	}


	@Override
	protected void onFreshPager() {
		// Leaving the pool first makes the base refresh load the default list.
		isProblemPool = false;
		super.onFreshPager();
	}

	/**
	 * Sends the current page, the category and the province, with this fragment passed to the API
	 * object.
	 */
	private void requestData(String cagetoryId, String provinceName) {
		UtilLog.d("jtr", System.currentTimeMillis() + "请求接口时间记录");
		HelperFactory.getInstance()
				.getAPIHelper()
				.putNewAPI(
						new GetNetConsultInfoApi(this, currentPage,
								"flowref_newRecommendCase", cagetoryId, provinceName));
	}

	/**
	 * Used after a filter change: scrolls to the top and restarts at page one, so old rows are
	 * cleared when the first page returns.
	 */
	private void freshData(String cagetoryId, String provinceName) {
		smoothScrollToTop();
		currentPage = INIT_DEFAULT_PAGE;
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		requestData(cagetoryId, provinceName);
	}

	/**
	 * Empty in the pool, "new" otherwise.
	 */
	@Override
	public String getListType() {
		return isProblemPool ? "" : LIST_TYPE_NEW;
	}

	@Override
	public String getConstsStr() {
		return "flowref_getNewThreadListAndRelatedInfo";
	}

	@Override
	public boolean isShowLastPost() {
		return false;
	}

	/**
	 * EventBus finds this handler by its onEvent name; it only records the mode and does not
	 * reload.
	 */
	public void onEvent(RefreshListEvent event) {
		isProblemPool = event.getIsProblemPool();
	}

	/**
	 * Only a first page of the default list refreshes the header and the proposal count. For an
	 * empty case list the first matching rule wins: admin closed, then service not opened, then
	 * apply-open with no questions, then new-max with no questions, then isSpaceProblemEmpty.
	 */
	public void getNetConsultSuccess(
			NetConsultEntity netConsultEntity, boolean isProblemPool) {
		this.isProblemPool = isProblemPool;
		UtilLog.d("jtr", System.currentTimeMillis() + "回调成功时间"
				+ isProblemPool);
		if (netConsultEntity != null && netConsultEntity.getContent() != null) {
			NetConsultEntity.PageInfoEntity pageInfo = netConsultEntity.getPageInfo();
			if (pageInfo != null) {
				// Pool responses are skipped here, so the proposal count and defaults come from
				// the default list only.
				if (Integer.parseInt(pageInfo.getPageId()) == INIT_DEFAULT_PAGE
						&& !isProblemPool) {
					initFirstPage(netConsultEntity);
					getQuestionPollNum(netConsultEntity);
				}
			}
			if (netConsultEntity.getContent().getCaseList().isEmpty()) {
				if (isAdminCloseCase) {
					setFragmentStatus(FRAGMENT_STATUS_EMPTY);
				} else if (!isCaseOpened) {
					setFragmentStatus(FRAGMENT_STATUS_CLOSE_SERVICE);
					showServiceCloseView();
				} else if (isCaseApplyOpen && questionPollNum == 0) {
					setFragmentStatus(FRAGMENT_STATUS_FORBID_QUESTION);
					showQuestionSettings(1);
				} else if (isAllowNewMaxNumber && questionPollNum == 0) {
					setFragmentStatus(FRAGMENT_STATUS_FORBID_QUESTION);
					showQuestionSettings(2);
				} else {
					isSpaceProblemEmpty(netConsultEntity, isProblemPool);
				}
			} else {
				List<NetConsultEntity.ContentEntity.CaseListEntity> caseListEntities = netConsultEntity
						.getContent().getCaseList();
				// A page-one response replaces the list; any later page is appended.
				if (currentPage == INIT_DEFAULT_PAGE) {
					mCaseList.clear();
				}
				// Each new case carries the current pool flag.
				setIsRecommend(caseListEntities, isProblemPool);
				// The filter bar and the recommend header are shown only in the pool.
				int visibility = isProblemPool ? View.VISIBLE : View.GONE;
				mLayoutDiseaseDistrict.setVisibility(visibility);
				recommendTip.setVisibility(visibility);
				mCaseList.addAll(caseListEntities);
				// Keeps pageCount current so onNextPage knows when to stop.
				if (pageInfo != null) {
					pageCount = Integer.parseInt(pageInfo.getPageCount());
				}
				setData(mCaseList);
				pullDone();
				isPoll = false;
				setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
			}
		} else {
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
		}
	}

	/**
	 * Leaves questionPollNum unchanged when the count info or the count is missing; a count that
	 * cannot be parsed becomes 0.
	 */
	private void getQuestionPollNum(NetConsultEntity netConsultEntity) {
		NetConsultEntity.ContentEntity.CntOfCaseEntity cntOfCase = netConsultEntity
				.getContent().getCntOfCase();
		if (cntOfCase != null) {
			questionPollInfo = cntOfCase.getQuestionPollInfo();
			if (questionPollInfo != null
					&& questionPollInfo.getProposalCount() != null) {
				try {
					questionPollNum = Integer.parseInt(questionPollInfo.getProposalCount());
				} catch (Exception e) {
					questionPollNum = 0;
				}
			}
		}
	}

	/**
	 * In the pool, a response without page info triggers the inherited reload; otherwise the empty
	 * view keeps the filter bar so the user can change filters. Outside the pool it applies the
	 * defaults once and then decides whether to enter the pool.
	 */
	private void isSpaceProblemEmpty(NetConsultEntity netConsultEntity,
									 boolean isProblemPool) {
		if (isProblemPool) {
			if (netConsultEntity.getPageInfo() == null) {
				updateData();
			} else {
				setFragmentStatus(FRAGMENT_STATUS_EMPTY);
				bottomButtonLayout.setVisibility(View.VISIBLE);
				llEmptyTipView.setVisibility(View.VISIBLE);
				llNoPatientView.setVisibility(View.GONE);
				emptyTip.setText("抱歉，暂时没有新的问题，请稍后再试");
				setButtonContent(provinceName, mArea, mTvDistrictEmpty);
				mTvAllDiseaseEmpty.setText(cagetoryName);
			}
		} else {
			this.isProblemPool = false;
			// Server defaults are copied only on the first empty default list, so later user
			// choices are not overwritten.
			if (isFirst && questionPollInfo != null) {
				provinceName = questionPollInfo.getToProvince();
				mArea = questionPollInfo.getToArea();
				isFirst = false;
				setDistrictName();
			}
			isHavequestionPoll(questionPollNum, isOpenRecommend);
		}
	}

	/**
	 * Enters the pool only when there are questions and recommendation is on. Example: 3 questions
	 * with recommendation on sends a filtered request; 0 questions shows the no-patient view.
	 */
	private void isHavequestionPoll(int questionPollNum, boolean isOpenRecommend) {
		if (questionPollNum > 0 && isOpenRecommend) {
			isProblemPool = true;
			judgeParams(false);
		} else {
			SpaceProblemEmptyDisplay();
		}
	}

	/**
	 * An empty province shows "全国" on the button.
	 */
	private void setDistrictName() {
		if (!provinceName.equals("")) {
			mTvDistrict.setText(provinceName);
		} else {
			mTvDistrict.setText("全国");
		}
	}

	/**
	 * The no-patient view hides both filter bars, because there is nothing to filter.
	 */
	private void SpaceProblemEmptyDisplay() {
		setFragmentStatus(FRAGMENT_STATUS_EMPTY);
		llEmptyTipView.setVisibility(View.GONE);
		llNoPatientView.setVisibility(View.VISIBLE);
		bottomButtonLayout.setVisibility(View.GONE);
		mLayoutDiseaseDistrict.setVisibility(View.GONE);
	}

	/**
	 * Shows the area when "全部" is staged, otherwise the province, and falls back to "全国" when the
	 * result is empty.
	 */
	private void setButtonContent(String provinceName, String mArea, TextView textView) {
		String name = mTempProvince.equals("全部") ? mArea : provinceName;
		if (name.equals("")) {
			textView.setText("全国");
		} else {
			textView.setText(name);
		}
	}

	/**
	 * Stamps every case in this page with the given flag before it is appended.
	 */
	private void setIsRecommend(
			List<NetConsultEntity.ContentEntity.CaseListEntity> caseListEntities,
			boolean flag) {
		for (NetConsultEntity.ContentEntity.CaseListEntity caseListEntity : caseListEntities) {
			caseListEntity.setIsRecommend(flag);
		}
	}

	/**
	 * Reports the tap to MobileDispatcher, then opens a screen by the first matching case field:
	 * MemberClub, isBelongZX "1", isOneCase "1", family doctor, isPeerRank "1" (which uses
	 * peerRankId), type "thread", and otherwise the default accept screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		List<Object> list = new ArrayList<Object>();
		list.add(parent);
		list.add(view);
		list.add(Integer.valueOf(position));
		list.add(Long.valueOf(id));
		MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/netconsult/NewConsultFragment",
				"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
		super.onItemClick(listView, view, position, id);
		NetConsultEntity.ContentEntity.CaseListEntity caseListEntity = mCaseList
				.get(position);
		if (StringUtils.isNotBlank(caseListEntity.serviceType) && "MemberClub".equals(caseListEntity.serviceType)) {
			ClubMemberDetailsActivity.startActivity(getActivity(), caseListEntity.getId());
		}	else if (caseListEntity != null && getActivity() != null) {
			if ("1".equalsIgnoreCase(caseListEntity.isBelongZX)) {
				AcceptOrderActivity.startActivity(getActivity(),
						caseListEntity.getId(), false, 0);
			} else if ("1".equalsIgnoreCase(caseListEntity.isOneCase)) {
				AcceptOrderActivity.startActivity(getActivity(),
						caseListEntity.getId(), false, 0);
			} else if (caseListEntity.isFamilyDoctor()) {
				FamilyDoctorOrderDetailActivity.startActivity(getActivity(), caseListEntity.getId());
			} else if ("1".equals(caseListEntity.isPeerRank)) {
				ReferralActivity.startActivity(getActivity(), caseListEntity.peerRankId, 1);
			} else if ("thread"
					.equalsIgnoreCase(caseListEntity.getType())) {
				String type = caseListEntity.getType();
				String caseId = caseListEntity.getId();
				String patientId = caseListEntity.getPatientId();
				String patientName = caseListEntity.getPatientName();
				SchemeFlowDetailActivity.startActivity(getActivity(), type,
						caseId, patientId, patientName, getListType());
			} else {
				DefaultAcceptOrderActivity.startActivity(getActivity(),
						caseListEntity.getId());
				// Only the default route leaves the pool.
				isProblemPool = false;
			}
		}
	}

	/**
	 * Disease counts are requested for the current area or province; both lists stay hidden behind
	 * the progress bar until getDiseaseSuccess.
	 */
	private void initDiseaseData() {
		String temp = "全国".equals(mArea) ? "" : mArea;
		String provinceParam = mTempProvince.equals("全部") ? temp : provinceName;
		HelperFactory
				.getInstance()
				.getAPIHelper()
				.putNewAPI(
						new GetDiseaseAPI(this, provinceParam));
		mPopProgressBar.setVisibility(View.VISIBLE);
		mDiseaseListView.setVisibility(View.GONE);
		mLayoutDistrictProvince.setVisibility(View.GONE);
	}

	/**
	 * Area counts are requested for the current category.
	 */
	private void initDistrictCategoryData() {
		HelperFactory
				.getInstance()
				.getAPIHelper()
				.putNewAPI(
						new GetDistrictCategoryAPI(this, cagetoryId));
		mPopProgressBar.setVisibility(View.VISIBLE);
		mLayoutDistrictProvince.setVisibility(View.GONE);
		mDiseaseListView.setVisibility(View.GONE);
	}

	/**
	 * The popup is built once and reused; opening it from the other button only swaps the visible
	 * list.
	 */
	@SuppressWarnings("deprecation")
	private void isShowPopup(TextView mText) {
		if (mPopup == null) {
			mPopup = showPopup(mText);
		} else if ((lastPop != null) && !lastPop.equals(mText)) {
			setViewIsDisplay(mText);
		}
		lastPop = mText;
		mPopup.update();
		// With Gravity.BOTTOM, the y offset lifts the popup by the filter bar's height, so it sits
		// just above the bar.
		mPopup.showAtLocation(mLayoutDiseaseDistrict, Gravity.BOTTOM, 0,
				mLayoutDiseaseDistrict.getHeight());
	}

	/**
	 * Inflates the popup and keeps its lists and progress bar in fields. Those fields exist only
	 * after this runs, which is why onClick shows the popup before requesting data.
	 */
	private PopupWindow showPopup(TextView mText) {
		View pop = View.inflate(getActivity(),
				R.layout.a_popup_diseaseordistrict, null);
		mDiseaseListView = (ListView) pop.findViewById(R.id.list_disease);
		mLeftDrstrictListView = (ListView) pop
				.findViewById(R.id.list_district_left);
		mRightProvinceListView = (ListView) pop
				.findViewById(R.id.list_province_right);
		mLayoutDistrictProvince = (LinearLayout) pop
				.findViewById(R.id.layout_area_province);
		mPopProgressBar = (ProgressBar) pop
				.findViewById(R.id.popup_progress_bar);
		setViewIsDisplay(mText);
		PopupWindow popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT,
				UtilsContext.dip2px(getActivity(), POP_HEIGHT));
		popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						if (mActivity.mTvShadow != null) {
							mActivity.mTvShadow.setVisibility(View.GONE);
						}
						// Closing the district popup returns the staged province to the committed one.
						if (mTvDistrict.equals(lastPop)) {
							// provinceItemClick dismisses first and assigns the new province
							// afterwards, so this rollback only discards choices that were never
							// committed.
							mTempProvince = mLastProvince;
							provinceName = mLastProvince;
						}
					}
				});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.background_shape_white));
		return popupWindow;

	}

	/**
	 * The disease list shows for the disease button; the two-column area and province layout shows
	 * for the district button.
	 */
	private void setViewIsDisplay(TextView mText) {
		if (mText.equals(mTvAllDisease)) {
			mDiseaseListView.setVisibility(View.VISIBLE);
			mLayoutDistrictProvince.setVisibility(View.GONE);
		} else {
			mDiseaseListView.setVisibility(View.GONE);
			mLayoutDistrictProvince.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Closes the popup and unchecks every filter button, so none stays checked when the screen
	 * comes back.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mPopup != null) {
			mPopup.dismiss();
			initBottomButtonStatus();
		}

	}
	/**
	 * The empty-layout buttons exist only after onEmptyLayoutInit, hence the null guard.
	 */
	private void initBottomButtonStatus() {
		if (mTvAllDiseaseEmpty != null && mTvAllDisease != null
				&& mTvDistrictEmpty != null && mTvDistrict != null) {
			mTvAllDisease.setChecked(false);
			mTvDistrict.setChecked(false);
			mTvDistrictEmpty.setChecked(false);
			mTvAllDiseaseEmpty.setChecked(false);
		}
	}

	/**
	 * A new adapter is created on every load; it reads diseaseEntityList from the fragment.
	 */
	@SuppressWarnings("unchecked")
	private void initDiseaseListView(ListView diseaseListview) {
		@SuppressWarnings("rawtypes")
		BaseAdapter mDiseaseAdapter = new DiseaseAdapter(this);
		diseaseListview.setAdapter(mDiseaseAdapter);
	}

	/**
	 * Position 0 is the synthetic all row and clears the category; any other position takes that
	 * row's id and name. Both branches keep the area and province filter and reload from page one.
	 */
	private void diseaseOnItemClick(int position) {
		mPopup.dismiss();
		mTvAllDisease.setChecked(false);
		mTvAllDiseaseEmpty.setChecked(false);
		if (position > 0) {
			if (diseaseEntityList != null
					&& diseaseEntityList.size() > 0) {
				cagetoryId = diseaseEntityList.get(
						position).getId();
				cagetoryName = diseaseEntityList.get(position)
						.getName();
				String temp = "全国".equals(mArea) ? "" : mArea;
				String tempParam = "全部".equals(mTempProvince) ? temp : provinceName;
				freshData(cagetoryId, tempParam);
				mTvAllDisease.setText(diseaseEntityList.get(position)
						.getName());
			}
		} else {
			cagetoryId = "";
			cagetoryName = "全部疾病";
			mTvAllDisease.setText(cagetoryName);
			String temp = "全国".equals(mArea) ? "" : mArea;
			String provinceParam = "全部".equals(mTempProvince)? temp : provinceName;
			freshData(cagetoryId, provinceParam);
		}
	}

	/**
	 * The left column is rebound on every district load.
	 */
	private void initDistrictListView(ListView districtListview) {
		@SuppressWarnings("rawtypes")
		BaseAdapter mDistrictLeftAdapter = new DistrictLeftAdapter(this);
		districtListview.setAdapter(mDistrictLeftAdapter);
	}

	/**
	 * Stages an area without committing it: clears the province, shows that area's provinces and
	 * stores mTempArea for highlighting. mArea changes only when a province row is clicked.
	 */
	private void initDistrictItemClick(int position, BaseAdapter mDistrictLeftAdapter) {
		mTempProvince = "";
		initProvinceListView(mRightProvinceListView, position);
		mProvinceRightAdapter.notifyDataSetChanged();
		mTempArea = districtCategoryEntityList.get(position).getAreaName();
		mRightProvinceListView.setVisibility(View.VISIBLE);
		provinceName = "";
		isSelectProvinceAll = false;
		mDistrictLeftAdapter.notifyDataSetChanged();
	}

	/**
	 * The adapter also keeps the area index, so a province click can find its area.
	 */
	private void initProvinceListView(ListView provinceListview, int selPosition) {
		List<GetDistrictCategoryEntity.Content.ProvinceEntityInfo> mlist = districtCategoryEntityList
				.get(selPosition).getProvince();
		mProvinceRightAdapter = new ProvinceRightAdapter(
				this, mlist, selPosition);
		provinceListview.setAdapter(mProvinceRightAdapter);
	}

	/**
	 * Commits the district choice. Row 0 ("全部") commits the whole area and sends the area name, or
	 * "" for "全国"; any other row commits that province.
	 */
	private void provinceItemClick(int position, int selPosition) {
		mPopup.dismiss();
		mTvDistrict.setChecked(false);
		mTvDistrictEmpty.setChecked(false);
		// Example: area "全国" with row 0 gives mArea "全国", provinceName "", and an empty area
		// parameter.
		if (position > 0) {
			provinceName = districtCategoryEntityList.get(selPosition)
					.getProvince().get(position).getProvince();
			mTempProvince = provinceName;
			mLastProvince = provinceName;
			freshData(cagetoryId, provinceName);
			mTvDistrict.setText(provinceName);
			isSelectProvinceAll = false;
			mArea = mTempArea;
		} else {
			mArea = districtCategoryEntityList.get(selPosition).getAreaName();
			provinceName = "";
			mLastProvince = "全部";
			mTempProvince = "全部";
			String areaParam = "全国".equals(mArea)? "" : mArea;
			freshData(cagetoryId, areaParam);
			mTvDistrict.setText(mArea);
			isSelectProvinceAll = true;
		}
	}

	/**
	 * Reports the click to MobileDispatcher. Opening one filter unchecks the other, so only one
	 * popup mode is active at a time.
	 */
	@Override
	public void onClick(View view) {
		List<Object> list = new ArrayList<Object>();
		list.add(view);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/netconsult/NewConsultFragment",
				"onClick", "onClick(Landroid/view/View;)V");
		switch (view.getId()) {
		case R.id.tv_shadow:
			mPopup.dismiss();
			initBottomButtonStatus();
			break;
		case R.id.tv_all_disease:
			CheckedTextView checkedTextView = (CheckedTextView) view;
			mTvDistrict.setChecked(false);
			mTvDistrictEmpty.setChecked(false);
			checkedTextView.toggle();
			if (checkedTextView.isChecked()) {
				// The popup must exist before initDiseaseData, which touches the popup's progress
				// bar and lists.
				isShowPopup(mTvAllDisease);
				initDiseaseData();
				mActivity.mTvShadow.setVisibility(View.VISIBLE);
			} else {
				mPopup.dismiss();
				mActivity.mTvShadow.setVisibility(View.GONE);
			}
			break;

		case R.id.tv_district:
			checkedTextView = (CheckedTextView) view;
			mTvAllDisease.setChecked(false);
			mTvAllDiseaseEmpty.setChecked(false);
			checkedTextView.toggle();
			if (checkedTextView.isChecked()) {
				isShowPopup(mTvDistrict);
				// Resets the staged area and province to the committed ones, so the highlights
				// match the current filter.
				mTempArea = mArea;
				provinceName = mLastProvince;
				initDistrictCategoryData();
				mActivity.mTvShadow.setVisibility(View.VISIBLE);
			} else {
				mPopup.dismiss();
				mActivity.mTvShadow.setVisibility(View.GONE);
			}
			break;

		// Opens the guidance page through Router only when online.
		case R.id.ll_no_patient_click_view:
			if (NetWorkUtil.isNetworkConnected()) {
				Router.go(getActivity(), -1, "https://m.consult.example/touch/auth/index?redirectUrl=https%3a%2f%2fm.consult.example%2fndoccenter%2ffollowup%2fguidance");
			} else {
				ToastUtil.longShow(R.string.no_internet);
			}
			break;
		default:
			break;
		}
	}

	public void getDiseaseSuccess(GetDiseaseEntity entity) {
		// Drops the response if the user has switched to the district popup meanwhile, so the
		// district view is not overwritten.
		if (mTvDistrict.isChecked() || mTvDistrictEmpty.isChecked()) {
			return;
		}
		diseaseEntityList.clear();
		mPopProgressBar.setVisibility(View.GONE);
		mDiseaseListView.setVisibility(View.VISIBLE);
		mLayoutDistrictProvince.setVisibility(View.GONE);
		if (entity.getContent() == null) {
			ToastUtil.longShow("没有疾病信息");
		} else {
			diseaseEntityList = entity.getContent().getProposalList();
			if (null == diseaseEntityList) {
				diseaseEntityList = new ArrayList<GetDiseaseEntity.Content.GetDiseaseEntityInfo>();
			}
			String mAllDiseaseCount = entity.getContent().getAllQuantity();
			// The all row is added only to a non-empty list; its id "" matches the empty
			// cagetoryId that means all diseases.
			if (diseaseEntityList != null && diseaseEntityList.size() > 0) {
				// 设置全部疾病
				GetDiseaseEntity.Content.GetDiseaseEntityInfo getDiseaseEntityInfo = new GetDiseaseEntity.Content.GetDiseaseEntityInfo();
				getDiseaseEntityInfo.setName("全部疾病");
				getDiseaseEntityInfo.setQuantity(mAllDiseaseCount);
				getDiseaseEntityInfo.setId("");
				diseaseEntityList.add(0, getDiseaseEntityInfo);
			}
			initDiseaseListView(mDiseaseListView);
		}
	}

	public void getDistrictCategorySuccess(GetDistrictCategoryEntity entity) {
		// Mirrors getDiseaseSuccess: drops the response if the disease popup is open.
		if (mTvAllDisease.isChecked() || mTvAllDiseaseEmpty.isChecked()) {
			return;
		}
		districtCategoryEntityList.clear();
		mPopProgressBar.setVisibility(View.GONE);
		mLayoutDistrictProvince.setVisibility(View.VISIBLE);
		mDiseaseListView.setVisibility(View.GONE);
		if (entity.getContent() == null) {
			ToastUtil.longShow("没有地区信息");
		} else {
			if (entity.getContent().getProposalList() != null) {
				districtCategoryEntityList = entity.getContent()
						.getProposalList();
				String mAllDistrictCount = entity.getContent().getAllQuantity();

				initDistrictListView(mLeftDrstrictListView);
				// Example: areas [A, B] with mArea equal to B become [全国, A, B], each starting
				// with a "全部" row, and postion ends at 2.
				if (districtCategoryEntityList != null
						&& districtCategoryEntityList.size() > 0) {
					// 设置全国的省份list
					int postion = 0;
					GetDistrictCategoryEntity.Content.GetDistrictCategoryEntityInfo districtCategoryEntityInfo = new GetDistrictCategoryEntity.Content.GetDistrictCategoryEntityInfo();
					districtCategoryEntityInfo.setAreaName("全国");
					districtCategoryEntityInfo.setAreaQuantity(mAllDistrictCount);
					List<GetDistrictCategoryEntity.Content.ProvinceEntityInfo> province = new ArrayList<GetDistrictCategoryEntity.Content.ProvinceEntityInfo>();
					districtCategoryEntityInfo.setProvince(province);
					districtCategoryEntityList.add(0, districtCategoryEntityInfo);
					// The left adapter already points at this same list, so the inserted rows are
					// part of its data.
					for (int i = 0; i < districtCategoryEntityList.size(); i++) {
						GetDistrictCategoryEntity.Content.ProvinceEntityInfo provinceEntityInfo = new GetDistrictCategoryEntity.Content.ProvinceEntityInfo();
						provinceEntityInfo.setProvince("全部");
						provinceEntityInfo
								.setQuantity(districtCategoryEntityList.get(i)
										.getAreaQuantity());
						districtCategoryEntityList.get(i).getProvince()
								.add(0, provinceEntityInfo);

						if (mArea.equals(districtCategoryEntityList.get(i)
								.getAreaName())) {
							postion = i;
						}
					}
					// Opens the right column on the committed area, or on "全国" when none matches.
					initProvinceListView(mRightProvinceListView, postion);
				}
			}
		}
	}

	@Override
	public void getNetConsultError(int errorCode, String msg) {
		defaultErrorHandle(errorCode, msg);
		setFragmentStatus(FRAGMENT_STATUS_ERROR);
	}

	/**
	 * Caches one disease row's name and count views.
	 */
	static class DiseaseViewHolder {
		TextView mDisease;
		TextView mDiseaseCount;
	}

	/**
	 * getItem returns the position and getItemId returns 0; each bind installs a click listener
	 * that captures its row position.
	 */
	private static class DiseaseAdapter extends BaseAdapter {
		private final NewConsultFragment mfragment;
		private final LayoutInflater mInflater;

		public DiseaseAdapter(NewConsultFragment fragment) {
			mfragment = fragment;
			mInflater = LayoutInflater.from(fragment.getActivity());
		}

		@Override
		public int getCount() {
			return mfragment.diseaseEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			DiseaseViewHolder viewHolder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_disease,
						null);
				viewHolder = new DiseaseViewHolder();

				viewHolder.mDisease = (TextView) convertView
						.findViewById(R.id.item_disease);
				viewHolder.mDiseaseCount = (TextView) convertView
						.findViewById(R.id.item_diseasecount);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (DiseaseViewHolder) convertView.getTag();
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// 监测埋点
					List<Object> list = new ArrayList<Object>();
					list.add(view);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/posttreatment/flow/netconsult/NewConsultFragment$DiseaseAdapter$1",
							"onClick", "onClick(Landroid/view/View;)V");
					mfragment.diseaseOnItemClick(position);
				}
			});

			if (mfragment.diseaseEntityList != null
					&& mfragment.diseaseEntityList.size() > 0) {
				viewHolder.mDisease
						.setText(mfragment.diseaseEntityList.get(position)
								.getName());
				viewHolder.mDiseaseCount
						.setText(mfragment.diseaseEntityList.get(position)
								.getQuantity());
				// A row is marked when its name equals cagetoryName, so the all row is marked
				// until a category is chosen.
				if (mfragment.cagetoryName.equals(viewHolder.mDisease.getText())) {
					viewHolder.mDisease.setSelected(true);
				} else {
					viewHolder.mDisease.setSelected(false);
				}
			}
			return convertView;
		}
	}

	/**
	 * Lists the areas from the fragment's field; a row click stages that area.
	 */
	private static class DistrictLeftAdapter extends BaseAdapter {
		private final NewConsultFragment mFragment;
		private final LayoutInflater mInflater;
		List<GetDistrictCategoryEntity.Content.GetDistrictCategoryEntityInfo> mlist;

		public DistrictLeftAdapter(NewConsultFragment fragment) {
			mFragment = fragment;
			mInflater = LayoutInflater.from(fragment.getActivity());
		}

		@Override
		public int getCount() {
			return mFragment.districtCategoryEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			DistrictCategoryViweHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.pre_list_item_left,
						null);
				holder = new DistrictCategoryViweHolder();
				holder.mTvItemDistrict = (TextView) convertView
						.findViewById(R.id.item_left_district);
				holder.mTvItemDistrictCount = (TextView) convertView
						.findViewById(R.id.item_left_district_count);

				convertView.setTag(holder);
			} else {
				holder = (DistrictCategoryViweHolder) convertView.getTag();
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					List<Object> list = new ArrayList<Object>();
					list.add(view);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/posttreatment/flow/netconsult/NewConsultFragment$DistrictLeftAdapter$1",
							"onClick", "onClick(Landroid/view/View;)V");
					mFragment.initDistrictItemClick(position, DistrictLeftAdapter.this);
				}
			});

			if (mFragment.districtCategoryEntityList != null
					&& mFragment.districtCategoryEntityList.size() > 0) {
				holder.mTvItemDistrict.setText(mFragment.districtCategoryEntityList
						.get(position).getAreaName());
				holder.mTvItemDistrictCount
						.setText("("
								+ mFragment.districtCategoryEntityList.get(position)
								.getAreaQuantity() + ")");

				// Marks the staged area; an empty mTempArea marks "全国".
				if (  mFragment.mTempArea
						.equals(holder.mTvItemDistrict.getText()) || ( mFragment.mTempArea.equals("") && holder.mTvItemDistrict.getText().equals("全国"))) {
					holder.mTvItemDistrict.setSelected(true);
					holder.mTvItemDistrictCount.setSelected(true);
				} else {
					holder.mTvItemDistrict.setSelected(false);
					holder.mTvItemDistrictCount.setSelected(false);
				}
			}
			return convertView;
		}
	}

	static class DistrictCategoryViweHolder {
		TextView mTvItemDistrict;
		TextView mTvItemDistrictCount;
	}

	/**
	 * Lists one area's provinces, with a "全部" row at index 0.
	 */
	private static class ProvinceRightAdapter extends BaseAdapter {
		private final NewConsultFragment mFragment;
		private final LayoutInflater mInflater;
		List<GetDistrictCategoryEntity.Content.ProvinceEntityInfo> mlist;
		private final int selPosition;

		public ProvinceRightAdapter(
				NewConsultFragment fragment,
				List<GetDistrictCategoryEntity.Content.ProvinceEntityInfo> mlist, int position) {
			mFragment = fragment;
			mInflater = LayoutInflater.from(fragment.getActivity());
			this.mlist = mlist;
			// The area index is passed back to provinceItemClick with the clicked row.
			selPosition = position;
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			ProvinceViewHolder provinceViewHolder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.pre_list_item_right,
						null);
				provinceViewHolder = new ProvinceViewHolder();
				provinceViewHolder.mTvItemProvince = (TextView) convertView
						.findViewById(R.id.item_right_province);
				provinceViewHolder.mTvItemProvinceCount = (TextView) convertView
						.findViewById(R.id.item_right_province_count);

				convertView.setTag(provinceViewHolder);
			} else {
				provinceViewHolder = (ProvinceViewHolder) convertView.getTag();
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					List<Object> list = new ArrayList<Object>();
					list.add(view);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/posttreatment/flow/netconsult/NewConsultFragment$ProvinceRightAdapter$1",
							"onClick", "onClick(Landroid/view/View;)V");
					mFragment.provinceItemClick(position, selPosition);
				}
			});
			provinceViewHolder.mTvItemProvince.setText(mlist.get(position)
					.getProvince());
			provinceViewHolder.mTvItemProvinceCount.setText(mlist.get(position)
					.getQuantity());

			// A row is marked when it equals the staged provinceName.
			if (mFragment.provinceName.equals(provinceViewHolder.mTvItemProvince
					.getText())) {
				provinceViewHolder.mTvItemProvince.setSelected(true);
			} else {
				provinceViewHolder.mTvItemProvince.setSelected(false);
			}
			// The "全部" row is also marked after a whole-area commit, while provinceName is "".
			if (mFragment.isSelectProvinceAll  && provinceViewHolder.mTvItemProvince.getText().equals("全部")) {
				provinceViewHolder.mTvItemProvince.setSelected(true);
			}
			return convertView;
		}
	}

	/**
	 * Caches one province row's name and count views.
	 */
	static class ProvinceViewHolder {
		TextView mTvItemProvince;
		TextView mTvItemProvinceCount;
	}
}
