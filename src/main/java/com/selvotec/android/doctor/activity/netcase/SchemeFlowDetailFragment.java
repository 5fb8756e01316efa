/*
 * Loads the case's posts through SchemeFlowDetailListApi one page at a time and reverses each page
 * so the newest post sits at the bottom. Older pages are prepended when the list is scrolled back
 * to the top. The first page also fills in the case info, the tips and the reply mode, which the
 * hosting SchemeFlowDetailActivity reads through public fields and isOldReply(). The activity's
 * callbacks drive the other actions: the title popup, navigation to related pages, and the refusal
 * flow. That flow either opens another page or shows a confirmation, which the activity turns into
 * a RefuseApi request through the reason methods. Paging state lives in mIsLoading, mNowPage and
 * pageCount. Both APIs call back only while the fragment is still attached.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.home.SelvotecWebActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.dialog.SchemeFlowPopupWindow;
import com.selvotec.android.doctor.activity.netcase.entity.SchemeFlowDetailEntity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListCaseActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.adapter.FlowDetailAdapter;
import com.selvotec.android.posttreatment.flow.dialog.FreshDialog;
import com.selvotec.android.posttreatment.flow.dto.FlowAdapterFactory;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.util.DialogUtil;
import com.selvotec.android.prehospital.managepatients.SelectGroupListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 未接诊问题的详情（SchemeFlowDetailActivity 中的 R.id.scheme_flow_detail_fragment）：
 * 只读的帖子列表（上拉到顶加载更早的帖子），底部“拒绝”“接受并回复”两个按钮交给页面的 onClick；
 * 标题下拉的患者信息弹框、互动记录、上传的病历、修改分组、保险详情，以及拒绝的理由选择和提交。
 */
public class SchemeFlowDetailFragment extends AbsBaseFragment {

	/**
	 * The first page number; dealSuccess uses it to tell a fresh load from an older page.
	 */
	private static final int INIT_DEFAULT_PAGE = 1;
	private static final int PAGE_SIZE = 10;

	/**
	 * 接诊前的提示（isAlert 为 "1" 时页面先弹确认框）
	 */
	public FlowDetailEntity.ContentEntity.CaseTipsEntity mCaseTipsEntity;
	/**
	 * 选中的拒绝理由：MISMATCH、INCOMPLETE、MISS、REPORT，确认框确定后由页面读取
	 */
	public String whichmodelRefuse = "";

	/**
	 * init casts the host to SchemeFlowDetailActivity, so any other host fails there; every list
	 * request reads the patient, case, type and tab values from it.
	 */
	private SchemeFlowDetailActivity activity;
	private ListView mListView;
	private ImageView ivStatus;
	/**
	 * Kept as the anchor for the refusal popup; it stays null when the content view is not a
	 * ViewGroup and no buttons were added.
	 */
	private TextView mTvNoReply;
	private FreshDialog refreshDialog;
	private DialogUtil dialogUtil;
	private SchemeFlowPopupWindow popupWindow;

	private FlowDetailEntity.ContentEntity.CaseInfoEntity mCaseInfoEntity;
	private List<FlowDetailEntity.ContentEntity.DetailInfoEntity> mDetailInfoEntityList = new ArrayList<FlowDetailEntity.ContentEntity.DetailInfoEntity>();
	private FlowDetailAdapter mFlowDetailAdapter;
	private String isOldReply;
	/**
	 * The page asked for by the next request; mNowPage and pageCount hold what the server last
	 * reported.
	 */
	private int pageId = INIT_DEFAULT_PAGE;
	private int mNowPage = INIT_DEFAULT_PAGE;
	private int pageCount = 1;
	/**
	 * True from the moment a request is queued until either callback runs, so scrolling cannot
	 * start a second page load meanwhile.
	 */
	private boolean mIsLoading = false;

	@Override
	protected int getContentLayout() {
		return R.layout.ptt_fragment_other_flow_detail_list;
	}

	@Override
	public void setFragmentType(int fragmentType) {
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		activity = (SchemeFlowDetailActivity) getActivity();
		refreshDialog = new FreshDialog(activity);
		dialogUtil = new DialogUtil(activity);
		mListView = (ListView) contentView.findViewById(R.id.id_listview);
		ivStatus = (ImageView) contentView.findViewById(R.id.iv_status);
		// Hides the annotate button from the shared layout if it is present; this screen only
		// shows posts.
		View annotate = contentView.findViewById(R.id.pre_flow_annotate_showbutton);
		if (annotate != null) {
			annotate.setVisibility(View.GONE);
		}
		mListView.setOnScrollListener(scrollListener);
		addReplyButtons(contentView);
		// The first request goes out with pageId 1.
		getFlowDetailList();
	}

	/**
	 * 底部的“拒绝”“接受并回复”，点击交给页面的 onClick
	 */
	private void addReplyButtons(View contentView) {
		if (!(contentView instanceof ViewGroup)) {
			return;
		}
		LinearLayout bar = new LinearLayout(getActivity());
		bar.setOrientation(LinearLayout.HORIZONTAL);
		// The bar is 48dp high; both buttons get zero width and weight 1, so they split the row
		// equally.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
		// The ids let the activity's onClick tell the two buttons apart.
		mTvNoReply = newButton(R.id.tv_no_reply_problem, "拒绝");
		TextView tvReply = newButton(R.id.tv_reply_problem, "接受并回复");
		bar.addView(mTvNoReply, new LinearLayout.LayoutParams(0, height, 1));
		bar.addView(tvReply, new LinearLayout.LayoutParams(0, height, 1));
		((ViewGroup) contentView).addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private TextView newButton(int id, String text) {
		TextView tv = new TextView(getActivity());
		tv.setId(id);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/netcase/SchemeFlowDetailFragment$1", "onClick",
						"onClick(Landroid/view/View;)V");
				if (activity != null) {
					activity.onClick(v);
				}
			}
		});
		return tv;
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 滚到顶部且还有更早的帖子时加载下一页
			if (view.getFirstVisiblePosition() == 0 && !mIsLoading && mNowPage < pageCount) {
				// When offline, show a warning and stay on the current page; the next scroll stop
				// at the top tries again.
				if (!NetWorkUtil.isNetworkConnected()) {
					ToastUtil.longShow(R.string.no_network);
					return;
				}
				// Asks for the page after the last one loaded, e.g. mNowPage 1 of pageCount 3
				// requests page 2; only the response moves mNowPage forward.
				pageId = mNowPage + 1;
				getFlowDetailList();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	private void getFlowDetailList() {
		// Set before queuing so the scroll listener blocks duplicate loads until dealSuccess or
		// dealError clears it.
		mIsLoading = true;
		HelperFactory.getInstance().getAPIHelper().putNewAPI(new SchemeFlowDetailListApi(this, pageId,
				activity.getPatientId(), activity.getCaseId(), activity.getCaseType(), activity.getFrom()));
	}

	void dealSuccess(SchemeFlowDetailEntity entity) {
		mIsLoading = false;
		hideLoading();
		// A missing body shows the empty state and leaves the list and the paging counters as they
		// were.
		if (entity == null || entity.getContent() == null) {
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			return;
		}
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		SchemeFlowDetailEntity.SchemeContentEntity content = entity.getContent();
		List<FlowDetailEntity.ContentEntity.DetailInfoEntity> detailInfos = content.getDetailInfo();
		if (detailInfos == null) {
			detailInfos = new ArrayList<FlowDetailEntity.ContentEntity.DetailInfoEntity>();
		}
		// 服务器按新到旧返回，倒过来让最新的在最下面
		Collections.reverse(detailInfos);
		FlowDetailEntity.ContentEntity.PageInfoEntity pageInfo = content.getPageInfo();
		if (pageInfo != null) {
			// Page numbers that cannot be parsed fall back to page 1 of 1, which also stops
			// further paging.
			mNowPage = parseInt(pageInfo.getNowpage(), INIT_DEFAULT_PAGE);
			pageCount = parseInt(pageInfo.getPages(), 1);
		}
		// Page 1, or a later page that arrives before any adapter exists, rebuilds everything; any
		// other page adds older posts on top.
		if (mNowPage == INIT_DEFAULT_PAGE || mFlowDetailAdapter == null) {
			initFirstPage(content, detailInfos);
		} else {
			mDetailInfoEntityList.addAll(0, detailInfos);
			mFlowDetailAdapter.notifyDataSetChanged();
			// Selecting the number of prepended rows keeps the post the user was reading in place,
			// e.g. 10 new rows puts row 10, the former first post, at the top.
			mListView.setSelection(detailInfos.size());
		}
	}

	private void initFirstPage(SchemeFlowDetailEntity.SchemeContentEntity content,
			List<FlowDetailEntity.ContentEntity.DetailInfoEntity> detailInfos) {
		// Case info, tips and reply mode are read only from a first-page build; later pages only
		// add posts.
		mCaseInfoEntity = content.getCaseInfo();
		mCaseTipsEntity = content.caseTips;
		isOldReply = content.isOldReply;
		// The list object is replaced, not cleared, so the new adapter wraps this page's list and
		// later pages are prepended into that same instance.
		mDetailInfoEntityList = detailInfos;
		String spaceId = "";
		if (mCaseInfoEntity != null) {
			spaceId = mCaseInfoEntity.getSpaceId();
			// These values are set on the shared FlowAdapterFactory instance rather than passed to
			// the adapter.
			FlowAdapterFactory.getInstance().nextCaseType = activity.getCaseType();
			FlowAdapterFactory.getInstance().isPrivate = mCaseInfoEntity.getIsPrivate();
			FlowAdapterFactory.getInstance().isDoctorReply = mCaseInfoEntity.isDoctorReply;
			activity.setActionBarTitle(mCaseInfoEntity.getPatientName());
			// Only "0" means not yet seen; any other value, null included, shows the after-visit
			// icon.
			if ("0".equals(mCaseInfoEntity.getIsTreated())) {
				ivStatus.setBackgroundResource(R.drawable.ptt_before_see_doctor);
			} else {
				ivStatus.setBackgroundResource(R.drawable.ptt_after_see_doctor);
			}
		}
		mFlowDetailAdapter = new FlowDetailAdapter(activity, mDetailInfoEntityList, spaceId);
		mListView.setAdapter(mFlowDetailAdapter);
		// Scrolls to the last row so the newest post is visible first.
		mListView.setSelection(mFlowDetailAdapter.getCount());
		if (content.speedNetTips != null) {
			activity.showNoticeQuickCase(content.speedNetTips);
		}
	}

	void dealError(int errorCode, String msg) {
		mIsLoading = false;
		hideLoading();
		// The shared error handling runs first, then the error state is set and a toast shows the
		// server message.
		defaultErrorHandle(errorCode, msg);
		setFragmentStatus(FRAGMENT_STATUS_ERROR);
		ToastUtil.longShow(msg);
	}

	/**
	 * A null value also throws NumberFormatException, so it falls back to the default as well.
	 */
	private static int parseInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * 接诊时是否走原来的“接受并回复”（doctornetconsult_startNetConsult）
	 */
	public boolean isOldReply() {
		// Anything other than exactly "1", including null before the first page loads, means the
		// newer reply flow.
		return "1".equals(isOldReply);
	}

	// 顶部标题：显示/隐藏患者信息（弹框第一次用到时才创建）
	public void onCaseTitleClick() {
		// The popup is created on the first tap and reused afterwards, so each tap toggles the
		// same window.
		if (popupWindow == null) {
			popupWindow = new SchemeFlowPopupWindow(activity);
		}
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			// Passes null case info if the title is tapped before the first page arrives.
			popupWindow.show(mCaseInfoEntity, true);
		}
	}

	private void dismissPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	// 互动记录
	public void InteractionRecord() {
		// Each navigation action first closes the info popup, then does nothing until case info
		// has loaded.
		dismissPopupWindow();
		if (mCaseInfoEntity == null) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("patientId", mCaseInfoEntity.getPatientId());
		intent.putExtra("patientName", mCaseInfoEntity.getPatientName());
		intent.setClass(activity, OtherCaseActivity.class);
		startActivity(intent);
	}

	// 上传的病历
	public void UploadCourse() {
		dismissPopupWindow();
		if (mCaseInfoEntity == null) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("patientId", mCaseInfoEntity.getPatientId());
		intent.setClass(activity, PatientsListCaseActivity.class);
		startActivity(intent);
	}

	// 修改分组
	public void modifyGroups() {
		dismissPopupWindow();
		if (mCaseInfoEntity == null) {
			return;
		}
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
			return;
		}
		// patientGroupId is a comma-separated list of ids; e.g. "3, 7," gives [3, 7], because
		// blank parts are skipped and each part is trimmed.
		List<Long> idGroup = new ArrayList<Long>();
		String patientGroupId = mCaseInfoEntity.getPatientGroupId();
		if (StringUtils.isNotBlank(patientGroupId)) {
			for (String id : patientGroupId.split(",")) {
				if (StringUtils.isNotBlank(id)) {
					idGroup.add(Long.valueOf(Long.parseLong(id.trim())));
				}
			}
		}
		String patientId = mCaseInfoEntity.getPatientId();
		if (StringUtils.isBlank(patientId)) {
			// A blank patient id is sent as 0.
			patientId = "0";
		}
		SelectGroupListActivity.startActivity(activity, 65312, 65302, Long.parseLong(patientId), idGroup);
	}

	// 保险详情：最近一条带保险的帖子
	public void gotoSeeInsurance() {
		// Walks from the end because the list runs from oldest to newest, so the first match is
		// the latest post with an insurance link; if there is no match, nothing happens.
		for (int i = mDetailInfoEntityList.size() - 1; i >= 0; i--) {
			FlowDetailEntity.ContentEntity.DetailInfoEntity detail = mDetailInfoEntityList.get(i);
			if (detail != null && detail.insurance != null && !TextUtils.isEmpty(detail.insurance.insuranceDetailUrl)) {
				SelvotecWebActivity.startActivity(activity, detail.insurance.insuranceDetailUrl,
						getString(R.string.insurance_detail));
				return;
			}
		}
	}

	/**
	 * 拒绝：选择理由（信息不全、科室不符先确认再提交；其他理由、推荐其他医生另开页面）
	 */
	public void dealRefuse() {
		if (mCaseInfoEntity == null) {
			return;
		}
		// Offers four choices: "other reason" and "recommend" open their own pages with the case
		// id, while "incomplete data" and "department mismatch" store a reason code and ask for
		// confirmation.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.pre_question_noresponse_popupwindowlayout, null);
		final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		view.findViewById(R.id.pre_other_reason).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/netcase/SchemeFlowDetailFragment$3", "onClick",
						"onClick(Landroid/view/View;)V");
				// Passes the case id from mCaseInfoEntity; dealRefuse only builds this popup after
				// that info has loaded.
				OtherReasonActiviy.startOtherReasonActivity(getActivity(), mCaseInfoEntity.getId());
				mPopupWindow.dismiss();
			}
		});
		view.findViewById(R.id.pre_tuijian_doctororfaulty).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/netcase/SchemeFlowDetailFragment$4", "onClick",
						"onClick(Landroid/view/View;)V");
				RecommendDoctorFacultyActivity.startRecommendDoctorFacultyActivity(getActivity(), mCaseInfoEntity.getId());
				mPopupWindow.dismiss();
			}
		});
		view.findViewById(R.id.pre_incomplete_data).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/netcase/SchemeFlowDetailFragment$5", "onClick",
						"onClick(Landroid/view/View;)V");
				// Stored in the public field for the activity to read after the confirmation;
				// nothing is sent yet.
				whichmodelRefuse = "INCOMPLETE";
				dialogConfirmGiveUp();
				mPopupWindow.dismiss();
			}
		});
		view.findViewById(R.id.pre_notsame_major).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/netcase/SchemeFlowDetailFragment$6", "onClick",
						"onClick(Landroid/view/View;)V");
				whichmodelRefuse = "MISMATCH";
				dialogConfirmGiveUp();
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_popupwindow_background));
		// Drops down below the Refuse button, or below the list when the bottom bar was not added.
		mPopupWindow.showAsDropDown(mTvNoReply != null ? mTvNoReply : mListView);
	}

	/**
	 * 确认框的“确定”带 R.id.tv_no_reply_problem，页面据 whichmodelRefuse 提交
	 */
	private void dialogConfirmGiveUp() {
		// The second argument is the Refuse button's id as a string.
		dialogUtil.show("我们会根据您的选择改进工作，感谢您的指导！确定不回答该问题吗？",
				String.valueOf(R.id.tv_no_reply_problem));
	}

	// 信息不全
	public void incompleteData() {
		// Each of these four public methods maps one refusal choice to the reason code that
		// postRefuse sends.
		postRefuse("INCOMPLETE");
	}

	// 科室不符
	public void withoutMajor() {
		postRefuse("MISMATCH");
	}

	// 疾病不符
	public void getTheWrong() {
		postRefuse("MISS");
	}

	// 举报
	public void report() {
		postRefuse("REPORT");
	}

	private void postRefuse(String reason) {
		if (mCaseInfoEntity == null) {
			return;
		}
		// The spinner stays up until RefuseApi succeeds, which hides it and closes the page, or
		// fails and goes through dealError.
		showLoading();
		HelperFactory.getInstance().getAPIHelper().putNewAPI(new RefuseApi(this, mCaseInfoEntity.getId(), reason));
	}

	public void hideDialog() {
		dialogUtil.dismiss();
	}

	public void showLoading() {
		// The spinner is shown with ivStatus as its anchor view.
		refreshDialog.showDialog(ivStatus);
	}

	public void hideLoading() {
		refreshDialog.dismissDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume, not once, so the value is back in place whenever this screen
		// returns to the front.
		FlowAdapterFactory.getInstance().fromPage = 2;
	}

	/**
	 * 未接诊问题的帖子列表（每页 10 条）
	 */
	private static class SchemeFlowDetailListApi extends AbsAPIRequestNew<SchemeFlowDetailFragment, SchemeFlowDetailEntity> {

		SchemeFlowDetailListApi(SchemeFlowDetailFragment fragment, int pageId, String patientId, String caseId,
				String caseType, String tabType) {
			super(fragment);
			// Sends the page number with a fixed size of 10; spaceId comes from the global helper
			// and userId from the logged-in User.
			putParams("pageId", pageId + "");
			putParams("pageSize", PAGE_SIZE + "");
			putParams("patientId", patientId);
			putParams("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
			putParams("userId", User.getInstance().getUserId() + "");
			putParams("caseId", caseId);
			putParams("caseType", caseType);
			putParams("tabType", tabType);
		}

		@Override
		public Class<SchemeFlowDetailEntity> getClazz() {
			return SchemeFlowDetailEntity.class;
		}

		@Override
		public String getApi() {
			return "newflow_getCasePostListBySpaceIdAndPaitentId";
		}

		@Override
		public void onSuccess(SchemeFlowDetailFragment fragment, SchemeFlowDetailEntity entity) {
			// Callbacks are dropped once the fragment is detached, because dealSuccess works on
			// views and on the host activity.
			if (fragment.getActivity() != null) {
				fragment.dealSuccess(entity);
			}
		}

		@Override
		public void onError(SchemeFlowDetailFragment fragment, int errorCode, String msg) {
			if (fragment.getActivity() != null) {
				fragment.dealError(errorCode, msg);
			}
		}
	}

	/**
	 * 拒绝该问题（flowref_refuseThread），成功后关闭页面
	 */
	private static class RefuseApi extends AbsAPIRequestNew<SchemeFlowDetailFragment, RefusethreadEntity> {

		RefuseApi(SchemeFlowDetailFragment fragment, String threadId, String releaseReason) {
			super(fragment);
			putParams("spaceId", User.getInstance().getUserId() + "");
			putParams("threadId", threadId);
			putParams("releaseReason", releaseReason);
			// No detail text or recommendation is sent with these reason codes.
			putParams("reasonDetail", "");
			putParams("recommend", "");
		}

		@Override
		public Class<RefusethreadEntity> getClazz() {
			return RefusethreadEntity.class;
		}

		@Override
		public String getApi() {
			return "flowref_refuseThread";
		}

		@Override
		public void onSuccess(SchemeFlowDetailFragment fragment, RefusethreadEntity entity) {
			if (fragment.getActivity() != null) {
				fragment.hideLoading();
				// Success closes the whole detail page instead of refreshing it.
				fragment.getActivity().finish();
			}
		}

		@Override
		public void onError(SchemeFlowDetailFragment fragment, int errorCode, String msg) {
			if (fragment.getActivity() != null) {
				fragment.dealError(errorCode, msg);
			}
		}
	}
}
