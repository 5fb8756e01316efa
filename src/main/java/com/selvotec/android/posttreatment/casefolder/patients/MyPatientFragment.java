/*
 * Hosts the doctor's patient list screen. init binds views, registers for events once and starts a
 * database count of patients. It also wires a child GroupsListFragment that owns the list, the
 * banner and the share indicator. The count decides the entries of a popup menu opened from
 * tvMore, and the menu's item tags route to group-selection, export or batch-grouping screens.
 * Becoming visible or resuming triggers throttled refreshes of the child list, plus an advert
 * request that feeds the banner and popup adverts. Event-bus onEvent handlers rerun initData or
 * the share-count request, and onDestroyView removes the child fragments.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.basic.home.IShareReFresh;
import com.selvotec.android.basic.home.MuiltyDialogManager;
import com.selvotec.android.basic.home.UpdateShareCallBack;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;
import com.selvotec.android.basic.home.entity.HomeBottomCountEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynStateEvent;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.groups.groups.GroupsEvent;
import com.selvotec.android.doctor.groups.groups.GroupsListFragment;
import com.selvotec.android.doctor.helper.FilterHelper;
import com.selvotec.android.doctor.home.UpdateCaseCallBack;
import com.selvotec.android.doctor.patientdetail.PatientDetailPopupWindow;
import com.selvotec.android.doctor.patientdetail.PatientDetailPopupWindowEntity;
import com.selvotec.android.doctor.patients.EditCaseEvent;
import com.selvotec.android.doctor.patients.ExportDataDialog;
import com.selvotec.android.doctor.sqlite.FindTypePatientsCountRequest;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.patientcourse.CreateCaseGuideActivity;
import com.selvotec.android.posttreatment.casefolder.patients.batchgrouping.PatientsBatchGroupingActivity;
import com.selvotec.android.posttreatment.casefolder.patients.entity.AdvertiseEntity;
import com.selvotec.android.prehospital.drgroupnew.managegroup.ManageGroupListActivity;
import com.selvotec.android.prehospital.massopz.MassSelectGroupActivity;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 我的患者Fragment
 */
public class MyPatientFragment extends AbsBaseFragment implements
        IShareReFresh, PatientDetailPopupWindow.PopListOnItemClickListener {

	@InjectView(R.id.tv_add_new_patient)
	TextView tvAddNewPatient;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_more)
	TextView tvMore;
	@InjectView(R.id.listtop)
	RelativeLayout listtop;
	/**
	 * Created lazily by showWDialog and then reused; dismissWDialog does nothing if it was never
	 * created.
	 */
	private DialogWaiting mDialogWaiting;
	private PatientDetailPopupWindow mPatientDetailPopupWindow;
	/**
	 * Built on the first export request; later requests reuse the same dialog and its listener.
	 */
	private ExportDataDialog mExportDialog;
	private MuiltyDialogManager mDialogManager;
	private AdvertiseEntity mAdvertiseEntity;

	/**
	 * Each label and tag pair becomes one popup entry in updateGroupsActivityAction, and
	 * popListOnItemClick switches on the tag, so the five tags (1 to 5) must stay distinct.
	 */
	private static final String EXPORT_DATA = "导出数据";
	private static final int EXPORT_DATA_TAG = 4;

	public static final int ATTENTION_REQUESTCODE = 3;


	private static final String SEND_NOTICE = "通知提醒";
	private static final int SEND_NOTICE_TAG = 2;


	private static final String SHARE_ARTICLE = "患教文章";
	private static final int SHARE_ARTICLE_TAG = 1;

	private static final String KANG_FU = "调查表";
	private static final int KANG_FU_TAG = 3;
	private static final String EXPORT_GROUP = "批量分组";
	private static final int EXPORT_GROUP_TAG = 5;

	private GroupsListFragment mGroupsListfragment;
	/**
	 * Guards openEventBus so that repeated init calls on the same instance register this fragment
	 * only once.
	 */
	private boolean mHasRegEventBus = false;
	/**
	 * Passed with TAG to ClickUtil.isEffectiveClick in refreshData, so calls from onResume and
	 * setUserVisibleHint share one throttle key.
	 */
	private static final long REFRESH_INTERVAL = 2000;//默认的刷新间隔
	/**
	 * 转发给我RequestCode
	 */
	public static final int SHARE2ME_REQUESTCODE = 1;
	/**
	 * 被转发RequestCode
	 */
	public static final int SHARE2OTHER_REQUESTCODE = 2;

	private static final String TAG = "MyPatientFragment";

	/**
	 * The fragment takes no arguments; all of its state is set up in init.
	 */
	public static MyPatientFragment createForHome() {
		return new MyPatientFragment();
	}

	/**
	 * One handler serves all three views. The generated injector attaches a debouncing listener to
	 * each of them, and the switch on the view id picks the action.
	 */
	@OnClick({R.id.tv_more, R.id.tv_group_manage, R.id.tv_add_new_patient})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_more:
				createPopUpWindow(v);
				break;
			// 我的分组
			case R.id.tv_group_manage:
			{
				UmengUtil.umengClick(getActivity(), "MyPatient_GroupManager");
				Intent intent = new Intent(getActivity(), ManageGroupListActivity.class);
				getActivity().startActivity(intent);
				break;
			}
			case R.id.tv_add_new_patient:
				if (Config.RELEASE) MobclickAgent.onEvent(getActivity(), "creat_record");
				// Starts the guide from HelperFactory's top activity, not from this fragment's
				// activity, passing -1 and an empty string as given.
				CreateCaseGuideActivity.startCreateCaseGuideActivity(HelperFactory.getInstance().getTopActivity(), -1, "");
				break;
			default:
				break;
		}
	}

	@Override
	protected int getContentLayout() {
		return R.layout.ptt_casefolder_my_patient;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		// Must run first, because every later line that touches tvTitle, listtop or tvMore relies
		// on the fields it assigns.
		ButterKnife.inject(this, contentView);
		if (!mHasRegEventBus) {
			openEventBus();
			mHasRegEventBus = true;
		}
		tvTitle.setText("我的患者");
		contentView.setBackgroundColor(getResources().getColor(R.color.groups_layout_gray));
		initPopUpWindow();
		initData();
		setListener();
		// The child list is looked up by its layout id in the child fragment manager. The
		// reference is kept for refreshData, initBanner and reFresh.
		mGroupsListfragment = (GroupsListFragment) getChildFragmentManager().findFragmentById(R.id.fragment_groups_list);
		mGroupsListfragment.setListTopIsVListener(new GroupsListFragment.ListTopIsVListener() {
			// isShow starts false and listtop is hidden below, so a first onChanged(false) changes
			// nothing and onChanged(true) shows the bar. A value equal to the last one is ignored.
			boolean isShow;

			@Override
			public void onChanged(boolean isV) {
				if (isShow != isV) {
					listtop.setVisibility(isV ? View.VISIBLE : View.GONE);
					isShow = isV;
				}
			}
		});
		listtop.setVisibility(View.GONE);
		mGroupsListfragment.setListTopViewFragment(this);
		// Only confirmed doctors see tvMore, and onVisible repeats this check each time the
		// fragment becomes visible.
		if (!User.getInstance().isConfirmedDoctor()) {
			tvMore.setVisibility(View.GONE);
		} else {
			tvMore.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onVisible() {
		if (tvMore != null) {
			if (!User.getInstance().isConfirmedDoctor()) {
				tvMore.setVisibility(View.GONE);
			} else {
				tvMore.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 获取广告信息，添加banner内容
	 */
	private void getAdvertiseInfo() {
		// Requests adverts for locationIds "5,6" as an AdvertiseEntity. On errorCode 0 it fills
		// both the popup adverts and the banner. Any other code clears the banner with an empty
		// list, and a null entity changes nothing.
		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("multipoint_getMultipointOfCompanyHz");
		builder.put("locationIds", "5,6");
		builder.clazz(AdvertiseEntity.class);

		builder.callback(new RequestCallback() {
			@Override
			public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
				if (entity != null) {
					if (entity.errorCode == 0) {
						mAdvertiseEntity = (AdvertiseEntity) entity;
						if (mAdvertiseEntity != null) {
							initAdvertiseDialog(mAdvertiseEntity.getAdvertisementPopInfo());
							initBanner(mAdvertiseEntity.getAdvertisementBannerList());
						}
					} else {
						initBanner(new ArrayList<AdAboutInfoEntity.BannerListsBean>());
					}
				}
			}
		});
		builder.request();
	}

	/**
	 * Shows the loading state. The count request's callbacks then move the fragment to success
	 * (through initView) or to error. Event handlers call this to run the whole cycle again.
	 */
	private void initData() {
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		findAllCount();
	}

	private void setListener() {

	}


	private void findAllCount() {
		// Type 1 is passed to the count request as given, and the result comes back through
		// MyFindTypePatientsCountRequest's callbacks.
		HelperFactory.getInstance().getDbHelper()
				.exe(new MyFindTypePatientsCountRequest(1));
	}

	private void showWDialog() {
		if (mDialogWaiting == null) {
			mDialogWaiting = Dialog.getDialogWaiting();
		}
		// The text is set again on every show, so the reused dialog always shows the dialog_mode1
		// string.
		mDialogWaiting.setContent(
				getActivity().getResources().getString(R.string.dialog_mode1))
				.showD();
	}

	private void dismissWDialog() {
		if (mDialogWaiting != null) {
			mDialogWaiting.dismiss();
		}
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

	/**
	 * An inner, non-static class, so its callbacks can reach this fragment's initView and
	 * setFragmentStatus.
	 */
	class MyFindTypePatientsCountRequest extends FindTypePatientsCountRequest {

		public MyFindTypePatientsCountRequest(int type) {
			super(type);
		}

		@Override
		public void onCallBack(Long patientsCount) {
			UtilLog.d("--查询所有分组数量 onCallBack: patientsCount==" + patientsCount +
					";ct==" + System.currentTimeMillis());
			initView(patientsCount);
		}

		@Override
		public void onError(DbError error) {
			UtilLog.e("onError: error==" + error.msg + ";ct==" + System.currentTimeMillis());
			// Marks the error state before passing the error on to the parent class's handling.
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
			super.onError(error);
		}
	}

	/**
	 * @param count 分组数
	 */
	private void initView(Long count) {
		UtilLog.e("------count=" + count);
		// setIsShowMore with true builds the five-entry menu; for example, a confirmed doctor with
		// a count of 3 reaches the true branch. The status then moves to success.
		setIsShowMore(true);
		if (!User.getInstance().isConfirmedDoctor() || count <= 0) {
			setIsShowMore(false);
		} else {
			setIsShowMore(true);
		}
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
	}

	/**
	 * 设置更多菜单
	 */
	private void setIsShowMore(boolean isShowRight) {
		updateGroupsActivityAction(isShowRight);
	}

	private void initPopUpWindow() {
		mPatientDetailPopupWindow = new PatientDetailPopupWindow(getActivity());
	}

	private void createPopUpWindow(View view) {
		UtilLog.d("----createPopUpWindow");
		// The popup is created in initPopUpWindow during init, so a click before that shows
		// nothing.
		if (mPatientDetailPopupWindow != null) {
			// Shifts the dropdown 60 dp to the left of the anchor, converted to pixels for the
			// device density, with no vertical offset. At density 2.0 that is about 120 px.
			int x = UtilsContext.dip2px(getActivity(), 60);
			int y = UtilsContext.dip2px(getActivity(), 0);
			mPatientDetailPopupWindow.showAsDropDown(view, -x, y);
		}

	}

	/**
	 * 设置更多菜单
	 */
	public void updateGroupsActivityAction(boolean isShowRight) {
		// Builds a new list on each call, in the order notice, article, survey, export, batch
		// grouping, and registers this fragment for item clicks. A false argument leaves the
		// popup's current list and listener untouched.
		if (isShowRight) {
			List<PatientDetailPopupWindowEntity> mPoplist = new ArrayList<>();
			setPatientDetailPopupWindowEntity(mPoplist, SEND_NOTICE, SEND_NOTICE_TAG);
			setPatientDetailPopupWindowEntity(mPoplist, SHARE_ARTICLE, SHARE_ARTICLE_TAG);
			setPatientDetailPopupWindowEntity(mPoplist, KANG_FU, KANG_FU_TAG);
			setPatientDetailPopupWindowEntity(mPoplist, EXPORT_DATA, EXPORT_DATA_TAG);
			setPatientDetailPopupWindowEntity(mPoplist, EXPORT_GROUP, EXPORT_GROUP_TAG);
			mPatientDetailPopupWindow.setList(mPoplist);
			mPatientDetailPopupWindow.setOnItemClickListener(this);
		}
	}

	/**
	 * 设置菜单实体
	 *
	 * @param mPoplist
	 * @param name
	 * @param tag
	 */
	private void setPatientDetailPopupWindowEntity(List mPoplist, String name, int tag) {
		PatientDetailPopupWindowEntity entity = new PatientDetailPopupWindowEntity();
		entity.name = name;
		entity.tag = tag;
		mPoplist.add(entity);
	}

	@Override
	public void popListOnItemClick(int tag) {
		// The tags come from updateGroupsActivityAction. The three group-selection entries follow
		// one pattern: log an analytics event in release builds, stop with a toast when offline,
		// otherwise open MassSelectGroupActivity with the numeric codes as given. Export and batch
		// grouping skip the network check.
		switch (tag) {
			case SHARE_ARTICLE_TAG:
				//患教文章
				if (Config.RELEASE) {
					MobclickAgent.onEvent(getActivity(), "MyPatients_ShareArticle");
				}
				if (!NetWorkUtil.isNetworkConnected()) {
					ToastUtil.longShow(getResources().getString(R.string.no_network));
					// This break leaves the switch, so no screen opens while offline.
					break;
				}
				MassSelectGroupActivity.startActivityForResult(
						getActivity(), 65329, "", "", 40961, "");
				break;
			case SEND_NOTICE_TAG:
				//通知提醒
				if (Config.RELEASE) {
					MobclickAgent.onEvent(getActivity(), "MyPatients_GroupMessage");
				}
				if (!NetWorkUtil.isNetworkConnected()) {
					ToastUtil.longShow(getResources().getString(R.string.no_network));
					break;
				}

				MassSelectGroupActivity.startActivityForResult(
					getActivity(), 65328, "", "", 40961, "");
				break;
			case KANG_FU_TAG:
				//康复随访
				if (Config.RELEASE) {
					MobclickAgent.onEvent(getActivity(), "MyPatients_Survey");
				}
				if (!NetWorkUtil.isNetworkConnected()) {
					ToastUtil.longShow(getResources().getString(R.string.no_network));
					break;
				}

				MassSelectGroupActivity.startActivityForResult(
						getActivity(), 65330, "", "", 4083, "");
				break;
			case EXPORT_DATA_TAG:
				//导出数据
				if (Config.RELEASE) {
					MobclickAgent.onEvent(getActivity(), "PatientGroup_Export");
				}
				showExportDataDialog();
				break;
			case EXPORT_GROUP_TAG:
				UmengUtil.umengClick(getContext(), "dossiergrouppatient_click");
				PatientsBatchGroupingActivity.startActivity(getActivity());
				break;
			default:
				break;
		}
	}

	/**
	 * The dialog and its IDialog listener are created once. The left button only dismisses; the
	 * right button checks the entered address before exporting.
	 */
	private void showExportDataDialog() {
		if (mExportDialog == null) {
			mExportDialog = new ExportDataDialog();
			mExportDialog.setButtonOne(getResources().getString(R.string.dialog_cancel))
					.setButtonTwo(getResources().getString(R.string.dialog_ok))
					.setDOnClick(new IDialog() {
						@Override
						public void onClickButton(View v) {
							switch (v.getId()) {
								case R.id.dialog_export_data_left:
									if (mExportDialog != null) {
										mExportDialog.dismiss();
									}
									break;
								case R.id.dialog_export_data_right:
									// Blank input shows tips1, input that fails
									// FilterHelper.matchEmail shows tips2, and only input that
									// passes both calls exportData and closes the dialog. On
									// either failure the dialog stays open.
									if (StringUtils.isBlank(mExportDialog.getEditTextContent())) {
										ToastUtil.longShow(getResources().getString(R.string.toast_export_data_tips1));
									} else if (!FilterHelper.matchEmail(mExportDialog.getEditTextContent())) {
										ToastUtil.longShow(getResources().getString(R.string.toast_export_data_tips2));
									} else {
										exportData(mExportDialog.getEditTextContent());
										if (mExportDialog != null) {
											mExportDialog.dismiss();
										}
									}
									break;
								default:
									break;
							}
							// Runs after any button press, including the failed checks, and keeps
							// the soft keyboard hidden.
							getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
						}

						@Override
						public boolean onKeyBack() {
							return false;
						}
					});
		}
		mExportDialog.showD();
	}

	/**
	 * 导出数据的请求接口
	 *
	 * @param email
	 */
	private void exportData(String email) {
		// The waiting dialog opened here is dismissed by ExportDataAPI in both onSuccess and
		// onError.
		showWDialog();
		ExportDataAPI api = new ExportDataAPI(this, email);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
	}

	/**
	 * A static nested class; the fragment is passed to AbsAPIRequestNew as a reference and handed
	 * back to onSuccess and onError, so the class does not capture an enclosing instance.
	 */
	private static class ExportDataAPI extends AbsAPIRequestNew<MyPatientFragment, ResponseData> {

		public ExportDataAPI(MyPatientFragment reference, String email) {
			super(reference);
			putParams("email", email);
		}

		@Override
		public Class<ResponseData> getClazz() {
			return ResponseData.class;
		}

		@Override
		public String getApi() {
			return "patientclub_postExportRequest";
		}

		@Override
		public void onSuccess(MyPatientFragment fragmet, ResponseData responseData) {
			UtilLog.d("onSuccess: ct==" + System.currentTimeMillis());
			fragmet.dismissWDialog();
			// Only errorCode 0 counts as success; any other code shows the same tips4 message as a
			// request error.
			if (responseData.errorCode == 0) {
				ToastUtil.longShow(R.string.toast_export_data_tips3);
			} else {
				ToastUtil.longShow(R.string.toast_export_data_tips4);
			}
		}

		@Override
		public void onError(MyPatientFragment fragment, int errorCode, String msg) {
			UtilLog.e("onError: errorCode==" + errorCode + ";msg==" + msg +
					";ct==" + System.currentTimeMillis());
			fragment.dismissWDialog();
			ToastUtil.longShow(R.string.toast_export_data_tips4);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming refreshes the list only when this page is the one the user currently sees.
		if (getUserVisibleHint()) {
			refreshData();
		}

	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			refreshData();
			getAdvertiseInfo();
		}
	}

	/**
	 * Uses the child reference set in init.
	 */
	public void initBanner(List<AdAboutInfoEntity.BannerListsBean> advertiseDetailList) {
		mGroupsListfragment.setBannerData(advertiseDetailList);
	}

	public void initAdvertiseDialog(AdAboutInfoEntity.PopupBean bean) {
		if (bean != null) {
			// The manager is created once with a fixed key and count, then given each new popup
			// list. showNext runs only while the page is visible, so adverts that arrive after the
			// user has left are stored but not shown.
			if (mDialogManager == null) {
				mDialogManager = new MuiltyDialogManager(getActivity(), "doctor_ad_05", 5);
			}
			mDialogManager.setDataInfo(bean.getLists());
			if (getUserVisibleHint()) {
				mDialogManager.showNext();
			}
		}
	}

	private void refreshData() {
		// ClickUtil decides from TAG and REFRESH_INTERVAL whether this call counts, so calls from
		// onResume and setUserVisibleHint that arrive close together can result in a single child
		// refresh.
		if (ClickUtil.isEffectiveClick(TAG, REFRESH_INTERVAL)) {
			if (mGroupsListfragment != null) {
				mGroupsListfragment.refreshData();
			}
		}
	}


	/**
	 * 分组事件回调
	 *
	 * @param event
	 */
	public void onEvent(GroupsEvent event) {
		UtilLog.d("onEvent:GroupsEvent ct==" + System.currentTimeMillis());
		// Only events flagged for refresh restart the count; other events are ignored.
		if (event != null && event.isRefresh()) {
			initData();
		}
	}


	/**
	 * 同步状态回调
	 */
	public void onEvent(SynStateEvent callBack) {
		UtilLog.d("------------同步回调---------onEvent: " +
				"callBack.isSuccess=" + callBack.isSuccess());
		if (callBack != null && callBack.isSuccess()) {
			initData();
		}
	}

	public void onEvent(UpdateCaseCallBack event) {
		UtilLog.d("onEvent:UpdateCaseCallBack ct==" + System.currentTimeMillis());
		// Any non-null update event reruns the full loading and count cycle.
		if (event != null) {
			initData();
		}
	}

	public void onEvent(EditCaseEvent callBack) {
		if (callBack.mIsRefresh) {
			UtilLog.d("onEvent: EditCase , groups need to refresh ");
			initData();
		}
	}


	/**
	 * Fetches the bottom-bar counts and sets the child's share indicator. patientCaseShareTip 0
	 * makes it INVISIBLE, which keeps its space, and any other value makes it VISIBLE. A missing
	 * entity or content leaves it as it is, and both callbacks return false.
	 */
	private void reFresh(boolean newShare) {
		RequestBuilder builder = new RequestBuilder();
		builder.api("index_getBottomInfo4Doctor");
		builder.request(new RequestCallbackV3<HomeBottomCountEntity>() {

			@Override
			public Class<HomeBottomCountEntity> getClazz() {
				return HomeBottomCountEntity.class;
			}

			@Override
			public boolean onSuccess(APIRequest request, HomeBottomCountEntity entity) {
				if (entity != null && entity.content != null) {
					if (entity.content.patientCaseShareTip == 0) {
						mGroupsListfragment.setPatientShareVis(View.INVISIBLE);
					} else {
						mGroupsListfragment.setPatientShareVis(View.VISIBLE);
					}
				}
				return false;
			}

			@Override
			public boolean onFailed(APIRequest request, int errorCode, String errorMsg) {
				return false;
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Removes the layout's child fragments when the view is torn down. commitAllowingStateLoss
		// lets the removal commit even after state is saved, and an IllegalStateException from
		// either transaction is caught, so the second removal still runs.
		FragmentManager fm = getChildFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragment_groups_list);
		if (fragment != null) {
			try {
				FragmentTransaction ft = fm.beginTransaction();
				ft.remove(fragment);
				ft.commitAllowingStateLoss();
			} catch (IllegalStateException e) {
			}
		}
		Fragment fragmentSyn = fm.findFragmentById(R.id.fragment_syn);
		if (fragmentSyn != null) {
			try {
				FragmentTransaction ft = fm.beginTransaction();
				ft.remove(fragmentSyn);
				ft.commitAllowingStateLoss();
			} catch (IllegalStateException e) {
			}
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void shareRefresh(boolean newShare) {
		UtilLog.i("shareRefresh==" + newShare);
		HelperFactory.getInstance().eventPost(new UpdateShareCallBack().reFreshShare(newShare));
	}

	public void onEvent(UpdateShareCallBack callBack) {
		if (callBack != null) {
			// Casts the event payload to Boolean, the flag that reFreshShare stored when the event
			// was built.
			boolean newShare = (Boolean) callBack.getData();
			UtilLog.i("GroupsFragment==onEvent==" + newShare);
			reFresh(newShare);
		}
	}

}
