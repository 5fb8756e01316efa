/*
 * Shows a doctor's paged list of patient sign-ins, mixing PatientSigninDate header rows and
 * MyPatientInfo rows in one list, and pops up greeting, promotion and reminder dialogs. Loading
 * goes through getPatientSigninList, which queues a GetPatientSigninListAPI. Its onSuccess updates
 * the header and popups, then either reloads from page 0 through onFresh when the server's day has
 * changed, or passes the page through appendListData, getNewPatientSigninData and visibleData.
 * mLastPatientId, mLastCellContent, mPatientSigninEntity and mRelativePage carry paging state
 * between requests. clearMemery resets the first three. setIsAppendDate affects the first load
 * only if it is called before init(Bundle).
 */
package com.selvotec.android.doctor.patientsignin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.Constans;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientsignin.patientreport.PatientReportActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.PatientSigninIncompleteDialogAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.dialog.PatientSigninIncompleteDialogFragment;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.PatientSigninIncompleteDialogEntity;
import com.selvotec.android.doctor.patientsignin.dialog.RecentNoPatientSigninDialogFragment;
import com.selvotec.android.doctor.patientsignin.entity.RecentNoPatientSigninDialogEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class PatientSigninListFragment extends AbsBaseDragListFragment {

	/**
	 * View type ids returned by getAbsItemViewType; they must stay below getAbsViewTypeCount() (2)
	 * for the list adapter.
	 */
	private static final int DATE_ITEM_TYPE = 0;
	private static final int DETAIL_ITEM_TYPE = 1;

	/**
	 * Rows in display order; positions in getAbsItemViewType and onItemClick index straight into
	 * it, so it must match what setData/addData gave the adapter.
	 */
	private LinkedList<Object> mPatientSigninData;

	private View emptyView;

	PullToRefreshListView listview;

	/**
	 * patientsigninid of the last row received, sent as the paging cursor; while empty, the next
	 * result replaces the list instead of being appended (see visibleData).
	 */
	private String mLastPatientId = "";
	/***
	 * 保存上次娶得的最后一条数据的日期
	 */
	private String mLastCellContent = "";

	private String mLastSearchText = "";

	private Boolean mIsAppendDate = false;

	private String mSigninCnt = ""; // 已签约患者数

	/**
	 * Returned by getMode: 3 at first, 4 after init when not in append-date mode, 2 once that mode
	 * gets its first non-empty page.
	 */
	private int mTouchMode = 3;
	private PatientSigninListActivity mActivity;
	private Dialog mRoprtAudioDialog;

	public String webviewurl = Constans.BASE_URL
			+ "transmit/doctorapi/awardpolicy?spaceId=";

	private final String TAG = "PatientSigninListFragment";
	private final String NOT_SHOW_DIALOG = "0";
	private final String SHOW_DIALOG = "1";

	public void setIsAppendDate() {
		mIsAppendDate = true;
	}

	@Override
	protected int getMode() {
		return mTouchMode;
	}

	@Override
	protected int getAbsItemViewType(int position) {
		// Any row that is neither type yields -1.
		int type = -1;
		if (mPatientSigninData.get(position) instanceof PatientSigninEntity.MyPatientInfo) {
			type = DETAIL_ITEM_TYPE;
		} else if (mPatientSigninData.get(position) instanceof PatientSigninDate) {
			type = DATE_ITEM_TYPE;
		}
		return type;
	}

	@Override
	protected int getAbsViewTypeCount() {
		return 2;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		// Items are built per view type by the overload below.
		return null;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem(int viewType) {
		// Unknown view types get no item (null).
		AbsAdapterItem item = null;
		switch (viewType) {
		case DATE_ITEM_TYPE:
			item = new PatientSigninDateAdapteritem();
			break;
		case DETAIL_ITEM_TYPE:
			item = new PatientSigninDetailAdapteritem();
			break;
		default:
			break;
		}
		return item;
	}

	@Override
	protected int getHeaderLayout() {
		return 0;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		super.init(savedInstanceState, contentView);
		listview = (PullToRefreshListView) contentView;
	}

	@Override
	protected int getFooterLayout() {
		return 0;
	}

	@Override
	protected void onRefresh() {
		onFresh();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (PatientSigninListActivity) activity;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Without append-date mode no request is sent: the list starts empty and loading is simply
		// marked finished.
		if (!mIsAppendDate) {
			mTouchMode = 4;
		}
		mPatientSigninData = new LinkedList<>();
		if (mIsAppendDate) {
			getPatientSigninList("", "", "0");
		} else {
			pullDone();
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}
		if(needLoadDialogEntity()){
			loadDialogEntity();
		}
	}

	/**
	 * Reads "needLoadDialogInfo" from the launch Uri's query if there is a Uri, otherwise from the
	 * boolean extra (default false). "?needLoadDialogInfo=true" gives true, while a missing
	 * parameter parses as false. With no activity or intent it returns true.
	 */
	private boolean needLoadDialogEntity() {
		Intent intent = null;
		if(getActivity()!=null){
			intent = getActivity().getIntent();
		}
		if (intent != null) {
			Uri data = intent.getData();
			if (data != null) {
				return  Boolean.parseBoolean(data.getQueryParameter("needLoadDialogInfo"));
			} else {
				return intent.getBooleanExtra("needLoadDialogInfo",false);
			}
		}
		return true;
	}

	private void loadDialogEntity() {
		PatientSigninIncompleteDialogAPI api = new PatientSigninIncompleteDialogAPI(this);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
	}

	@Override
	protected void onInitHeader(View headerView) {
		super.onInitHeader(headerView);
		emptyView = headerView;
	}

	@Override
	protected void onFresh() {
		// Clearing the cursor first makes the page-0 response replace the list rather than append
		// to it.
		clearMemery();
		getPatientSigninList("", "", "0");
	}

	private void clearMemery() {
		mLastPatientId = "";
		mLastCellContent = "";
		mPatientSigninEntity = null;
	}

	private PatientSigninEntity mPatientSigninEntity;
	private int mRelativePage = 0;

	@Override
	protected void onNextPage() {
		// Expects a page to have loaded already; hasMore 0 means the server reported no further
		// pages, so loading just stops.
		if (mPatientSigninEntity.content.hasMore == 0) {
			ToastUtil.longShow("已无更多报到患者数据");
			pullDone();
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		} else {
			if (!isNetConnectTip()) {
				if (mIsAppendDate) {
					// Pre-increment sends the next page number (after page 0 it sends "1");
					// onSuccess then overwrites mRelativePage with the server's relativePage.
					getPatientSigninList("", mLastPatientId,
							String.valueOf(++mRelativePage));
				} else {
					getPatientSigninList(mLastSearchText, mLastPatientId,
							String.valueOf(++mRelativePage));
				}
			} else {
				pullDone();
				setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
			}
		}
	}

	/**
	 * 显示成就图标入口
	 */
	private void showProudIconEntry(PatientSigninEntity entity) {
		// A response can arrive after the activity has gone, so nothing is shown then.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		PatientSigninEntity.ActivityInfo activityInfo = entity.content.activityInfo;
		if (activityInfo != null) {
			mActivity.showProudEntry(activityInfo);
		}
	}

	/**
	 * 显示问候语弹窗
	 */
	private void showRoprtAudioDialog(final String url,
			final boolean isRoprtAudio) {
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		// The field may be replaced by a later call, so the click handlers close their own local
		// copy and clear the field only if it still points to that dialog.
		mRoprtAudioDialog = new Dialog(mActivity, R.style.FloatNormalDialogStyle);
		final Dialog dialog = mRoprtAudioDialog;
		mRoprtAudioDialog.setCanceledOnTouchOutside(false);
		mRoprtAudioDialog.setContentView(R.layout.home_greeting_dialog);
		final ImageView ivClose = (ImageView) mRoprtAudioDialog.findViewById(R.id.iv_close);
		GifImageView ivContent = (GifImageView) mRoprtAudioDialog.findViewById(R.id.iv_content);
		// The default image stays until Picasso loads the url; an empty url keeps it.
		ivContent.setBackgroundResource(R.drawable.ad_dialog_default_img);
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(mActivity).load(url).into(ivContent);
		}
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				// Each click is reported to MobileDispatcher's monitor before being handled.
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/patientsignin/PatientSigninListFragment$1", "onClick",
						"onClick(Landroid/view/View;)V");
				dialog.dismiss();
				if (mRoprtAudioDialog == dialog) {
					mRoprtAudioDialog = null;
				}
			}
		});
		ivContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/patientsignin/PatientSigninListFragment$2", "onClick",
						"onClick(Landroid/view/View;)V");
				dialog.dismiss();
				if (mRoprtAudioDialog == dialog) {
					mRoprtAudioDialog = null;
				}
				// Only the greeting popup (isRoprtAudio true, from spaceAudioInfo) opens
				// ReportGreetingActivity; the fdPopupInfo popup just closes.
				if (isRoprtAudio) {
					ReportGreetingActivity.startActivity(mActivity);
				}
			}
		});
		mRoprtAudioDialog.show();
	}

	private void getPatientSigninList(String searchWord, String lastPatientId,
			String relativePage) {
		// Page size is fixed at 40; an empty search word and cursor ask for the first page.
		GetPatientSigninListAPI mAPI = new GetPatientSigninListAPI(this,
				User.getInstance().getUserId() + "", searchWord,
				lastPatientId, "40", relativePage);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(mAPI);
	}

	private void appendListData(PatientSigninEntity.Content result) {
		if (result != null) {
			// A response arriving after the fragment is detached must not touch its views.
			if (!isAdded())
				return;
			// Expects infos to be non-null; an empty page hides the list view and ends loading.
			if (result.infos.size() > 0) {
				if (!mIsAppendDate) {
					mTouchMode = 2;
					refreshMode();
				}
				getNewPatientSigninData(result);
			} else {
				listview.setVisibility(View.GONE);
				updata();
				pullDone();
				setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
			}
		}
	}

	private void dealError(int errno, String error) {
		defaultErrorHandle(errno, error);
		pullDone();
		setFragmentStatus(FRAGMENT_STATUS_ERROR);
	}

	/****
	 * 判断responseTime与上次数据的responseTime是否不在同一天
	 * 
	 * @param responseTime
	 * @return 不在同一天返回true，否则返回false
	 */
	private boolean isOverDay(int responseTime) {
		boolean over = false;
		if (mPatientSigninEntity != null) {
			int nowData = mPatientSigninEntity.content.responseTime / 86400;
			int currentDate = responseTime / 86400;
			if (nowData != currentDate) {
				over = true;
			}
		}
		return over;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object itemObject = mPatientSigninData.get(position);
		if (itemObject instanceof PatientSigninEntity.MyPatientInfo) {
			PatientSigninEntity.MyPatientInfo mPatientInfo = (PatientSigninEntity.MyPatientInfo) itemObject;
			if (mPatientInfo.isDeleted == 1) {// 报道患者已删除
				ToastUtil.longShow("该患者报到信息已删除");
			} else {
				if (mPatientInfo.type == null
						|| mPatientInfo.type
								.equals("0")) {
					return;
				} else {
					PatientReportActivity.startActivity(getActivity(),
							mPatientInfo.patientsigninid, mPatientInfo.patientid);
				}

			}
		}
	}

	/**
	 * In append-date mode a header is added whenever cellContent differs from the previous row's,
	 * tracked across pages by mLastCellContent. The row just before a new header gets
	 * isDisplayLine false. Example: A, A, B gives [Date A, r1, r2 (no line), Date B, r3]. If the
	 * next page starts with B, no header is added.
	 */
	private void getNewPatientSigninData(PatientSigninEntity.Content result) {
		LinkedList<Object> newPatientSigninData = new LinkedList<>();
		List<String> patientids = new ArrayList<>();
		for (PatientSigninEntity.MyPatientInfo mPatientInfo : result.infos) {
			patientids.add(mPatientInfo.patientid);
			if (mIsAppendDate && !mLastCellContent.equals(mPatientInfo.cellContent)) {
				mLastCellContent = mPatientInfo.cellContent;
				if (newPatientSigninData.size() > 0) {
					// Each loop pass ends by adding a patient row, so the last element here is
					// always a MyPatientInfo.
					PatientSigninEntity.MyPatientInfo lastInfo = (PatientSigninEntity.MyPatientInfo) newPatientSigninData
							.getLast();
					lastInfo.isDisplayLine = false;
				}
				newPatientSigninData.add(new PatientSigninDate(
						mPatientInfo.cellContent, mPatientInfo.cellCnt));
			}
			mPatientInfo.isDisplayLine = true;
			newPatientSigninData.add(mPatientInfo);
		}
		visibleData(newPatientSigninData);
	}

	private void visibleData(LinkedList<Object> result) {
		// An empty cursor marks the first page: the backing list and adapter are reset. Otherwise
		// the rows are appended to both.
		if (mLastPatientId.isEmpty()) {
			mPatientSigninData.clear();
			setData(result);
		} else {
			addData(result);
		}
		mPatientSigninData.addAll(result);
		// The caller only passes pages with rows, and each ends in a patient row, so the cast and
		// getLast hold.
		PatientSigninEntity.MyPatientInfo lastItem = (PatientSigninEntity.MyPatientInfo) result
				.getLast();
		mLastPatientId = lastItem.patientsigninid;
		updata();
		pullDone();
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
	}

	/**
	 * 未联网时提示并返回true
	 */
	private Boolean isNetConnectTip() {
		// Shows a toast when offline; true tells the caller to skip the request.
		boolean isNetBreak = false;
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(R.string.net_break);
			isNetBreak = true;
		}
		return isNetBreak;
	}


	/**
	 * Only an isShow of "1" shows the dialog; a null getIsShow() shows nothing.
	 */
	public void dealGetDialogInfoSuccess(PatientSigninIncompleteDialogEntity entity) {
		if(entity==null||entity.getContent()==null||getActivity()==null){
			return;
		}
		if("1".equals(entity.getContent().getIsShow())){
			PatientSigninIncompleteDialogFragment patientSigninIncompleteDialogFragment = PatientSigninIncompleteDialogFragment.newInstance(entity.getContent());
			patientSigninIncompleteDialogFragment.show(getActivity().getSupportFragmentManager(),TAG);
		}
	}

	/**
	 * 近期没有患者报到的提示（GetRecentNoPatientSigninDialogInfo 的结果）：isShow 为 "1" 时弹出
	 */
	public void dealGetDialogInfoSuccess(RecentNoPatientSigninDialogEntity entity) {
		if (entity == null || entity.getContent() == null || getActivity() == null) {
			return;
		}
		if ("1".equals(entity.getContent().getIsShow())) {
			RecentNoPatientSigninDialogFragment dialogFragment = RecentNoPatientSigninDialogFragment.newInstance(entity.getContent());
			dialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
		}
	}

	/**
	 * Sends the user id, keyword, last sign-in id as cursor, page size and relative page, and
	 * routes the result back to the owning fragment.
	 */
	public static class GetPatientSigninListAPI
			extends AbsAPIRequestNew<PatientSigninListFragment, PatientSigninEntity> {

		public GetPatientSigninListAPI(PatientSigninListFragment OWNER,
				String doctorId, String searchWord, String lastPatientId,
				String pageSize, String relativePage) {
			super(OWNER);
			putParams("userId", doctorId);
			putParams("keyWord", searchWord);
			putParams("patientsigninId", lastPatientId);
			putParams("pageSize", pageSize);
			putParams("relativePage", relativePage);
		}

		@Override
		public Class<PatientSigninEntity> getClazz() {
			return PatientSigninEntity.class;
		}

		@Override
		public String getApi() {
			return "flowref_getPatientSigninListVerTwo";
		}

		@Override
		public void onError(PatientSigninListFragment ref, int errno,
				String error) {
			ref.dealError(errno, error);
		}

		@Override
		public void onSuccess(PatientSigninListFragment ref,
				PatientSigninEntity result) {
			// Loading is marked finished before the result is processed; the later steps mark it
			// again.
			ref.pullDone();
			ref.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

			/******
			 * 根据返回的 "switchTopSlogan" 是 0/1 控制签约活动是否显示
			 */
			if (result.content != null
					&& result.content.spaceAudioInfo != null
					&& ref.getActivity() != null) {
				// Any value other than "1", including null, hides the header.
				if ("1".equals(result.content.spaceAudioInfo.switchTopSlogan)) {
					((PatientSigninListActivity) ref.getActivity())
							.showHeader();
				} else {
					((PatientSigninListActivity) ref.getActivity())
							.hideHeader();
				}
				// 问候语广告弹层
				if ("1".equals(result.content.spaceAudioInfo.switchSpaceAudioPopup)) {
					if (ref.mRelativePage == 0) { // 初次进入页面才弹出
						ref.showRoprtAudioDialog(result.content.spaceAudioInfo.popupUrl,
								true);
					}
				}
			}

			// If both popup flags are "1" on page 0, two dialogs are shown and mRoprtAudioDialog
			// holds the later one.
			if (result.content != null && result.content.fdPopupInfo != null) {
				if ("1".equals(result.content.fdPopupInfo.switchSpaceAudioPopup)) {
					if (ref.mRelativePage == 0) { // 初次进入页面才弹出
						ref.showRoprtAudioDialog(result.content.fdPopupInfo.popupUrl,
								false);
					}
				}
			}

			// The signed-in count is only tracked in append-date mode.
			if (ref.mIsAppendDate) {
				if (!ref.mSigninCnt.equals(result.content.signinCnt)) {
					ref.mSigninCnt =  result.content.signinCnt;
				}
			}
			// When the server's day differs from the previous page's, the list is reloaded from
			// page 0. mPatientSigninEntity is then set to this result below, so the reload's
			// response compares against the same day and is appended normally.
			if (ref.isOverDay(result.content.responseTime)) {
				ref.onFresh();
			} else {
				ref.appendListData(result.content);
			}

			// 加载成就图标（放在appendListData之后）
			ref.showProudIconEntry(result);
			// Must come after isOverDay, which compares against the previous page's entity.
			ref.mPatientSigninEntity = result;
			ref.mRelativePage = result.content.relativePage;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page to Umeng analytics under this page name.
		UmengUtil.umengOnFragmentResume(this,"doctor_registration_patientlistpage");
	}

	@Override
	public void setFragmentType(int type) {
	}

}
