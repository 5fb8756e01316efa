/*
 * Shows patients read from the local database, with the query, the click handling and the empty
 * layout chosen by the integer entry type. loadData sets the loading status and passes one nested
 * request subclass to the database helper. That request's onCallBack stores the result in
 * mPatients, may notify the data listener and fills the sid and ref subsets and selection flags;
 * initParams then puts the list in the adapter and sets the status. In the selection entry types,
 * clicks toggle Patient.isSelected while a running count and an all-selected flag keep pace. Other
 * types open detail screens, remove patients from the group, or call two network APIs.
 */
package com.selvotec.android.doctor.patients;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.groups.OnDataCallBackListener;
import com.selvotec.android.doctor.home.UpdateCaseCallBack;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.doctor.sqlite.FindPatientsByGroupIdRequest;
import com.selvotec.android.doctor.sqlite.FindSIdPatientsByGroupIdRequest;
import com.selvotec.android.doctor.sqlite.SearchPatientsByConditionRequest;
import com.selvotec.android.doctor.sqlite.SearchPatientsSidByConditionRequest;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.doctor.sqlite.update.DeletePatientFromGroup;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PatientsListFragment extends AbsBaseListFragment {

	/**
	 * Last list handed over by a load callback or by setPatients, and null until then; initParams,
	 * onItemClick and the selection code all read it.
	 */
	private List<Patient> mPatients;
	private String mGroupName;
	private long mGroupId;
	private String mGroupSId;
	private DialogHorizontalButton mRemovePatientDialog;
	private DialogWaiting mDialogWaiting;

	/**
	 * Chooses the query, the click behavior and the empty layout. setEntryType stores it, but
	 * getEmptyLayout reassigns it from the intent extra entry_type.
	 */
	private int mEntryType;
	/**
	 * Holds patients with a non-blank sid. collectSidPatients clears and refills it on each load
	 * callback, and collectSidPatientsWithRef also clears it.
	 */
	private List<Patient> mFilteredSidPatients = new ArrayList<Patient>();
	/**
	 * Running count of selected patients. Load callbacks set it to the list size and
	 * updatePromptMsg moves it by one per toggle; it is never recounted from the list.
	 */
	private int mLastSelectedPatientsNum;
	/**
	 * Starts true. Deselecting a patient clears it, as do setEntryType and loadData for some
	 * types; it is set again when the count reaches mPatients.size().
	 */
	private boolean mIsAllSelected = true;
	/**
	 * Refers to the same list last passed to collectSidPatientsWithRef, not a copy.
	 */
	private List<Patient> allPatients = new ArrayList<Patient>();
	/**
	 * Ref-filtered subset returned by getPatientWithRef; this one instance is cleared and
	 * refilled, so callers holding it see later refills.
	 */
	private List<Patient> filterSidPatients = new ArrayList<Patient>();
	/**
	 * Filled from the conditionTips intent extra only by the two search methods; stays null for
	 * other entry types.
	 */
	private String mConditionTips;

	@InjectView(R.id.no_patient_tv)
	TextView mTvPatientNone;
	/**
	 * Receives the raw loaded list in showSIdPatients and in most load callbacks; the condition
	 * sid search callback does not call it.
	 */
	private OnDataCallBackListener mOnDataCallBackListener;

	public void setOnDataCallBackListener(
			OnDataCallBackListener onLocalDataCallBackListener) {
		this.mOnDataCallBackListener = onLocalDataCallBackListener;
	}

	@OnClick(R.id.no_patient_tv)
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		case R.id.no_patient_tv:
			getDemoCaseUrl();
			break;

		default:
			break;
		}
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		// Checkbox clicks run through updatePromptMsg, the same path as row clicks in the
		// selection types, so the count and the 100 limit apply to both.
		PatientsListAdapterItem item = new PatientsListAdapterItem(mEntryType);
		item.setOnCheckBoxClickListener(new PatientsListAdapterItem.OnCheckBoxClickListener() {

			@Override
			public void onClick(Patient p) {
				updatePromptMsg(p);
			}
		});
		return item;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		UtilLog.d("init: ct==" + System.currentTimeMillis());
		loadData();
	}

	/**
	 * Expects mPatients to be non-null. An empty list shows the empty layout without touching
	 * adapter data; otherwise the list goes to the adapter, the view refreshes and the status
	 * becomes success.
	 */
	private void initParams() {
		if (mPatients.size() == 0) {
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
		} else {
			setData(mPatients);
			updata();
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}
	}

	/**
	 * Sets the loading status, then starts the query for the entry type; types 65300, 65301, 65319
	 * and 65321 clear mIsAllSelected first. Any other type, such as the 65280 default, starts no
	 * query and leaves the status at loading.
	 */
	public void loadData() {
		UtilLog.d("loadData: mEntryType==" + mEntryType);
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		switch (mEntryType) {
		case 65281:
			findPatients();
			break;
		case 65286:
		case 65287:
			findSIdPatients();
			break;
		case 65297:
			searchByCondition();
			break;
		case 65300:
		case 65301:
			mIsAllSelected = false;
			findConditionSIdPatients();
			break;
		case 65318:
		case 65320:
			findPatientsWithRef();
			break;
		case 65319:
		case 65321:
			mIsAllSelected = false;
			searchByConditionWithRef();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the search entity from the activity intent and queries patients with an sid; the
	 * callback dismisses the waiting dialog and selects every row.
	 */
	private void findConditionSIdPatients() {
		SearchByConditionEntity entity = (SearchByConditionEntity) getActivity()
				.getIntent().getExtras().get("entity");
		if (null == entity) {
			entity = new SearchByConditionEntity();
		}
		UtilLog.d("findConditionSIdPatients：ct==" + System.currentTimeMillis());
		HelperFactory.getInstance().getDbHelper()
				.exe(new MySearchPatientsSidByConditionRequest(entity));
	}

	/**
	 * Displays a list placed beforehand with setPatients instead of querying. A null list shows a
	 * toast and closes the activity; otherwise every patient is selected and both listeners are
	 * notified before initParams.
	 */
	public void showSIdPatients() {
		if (null == mPatients) {
			ToastUtil.shortShow("网站患者为空");
			getActivity().finish();
		} else {
			if (null != PatientsListFragment.this.mOnDataCallBackListener) {
				PatientsListFragment.this.mOnDataCallBackListener
						.onDataCallBack(mPatients);
			}
			for (Patient p : mPatients) {
				p.isSelected = true;
			}

			PatientsListFragment.this.mLastSelectedPatientsNum = mPatients
					.size();
			if (null != mOnPatientItemClickListener) {
				mOnPatientItemClickListener.onItemClick(null);
			}
			initParams();
		}
	}

	private void findPatients() {
		UtilLog.d("findPatients: groupId == " + mGroupId);
		HelperFactory.getInstance().getDbHelper()
				.exe(new MyFindPatientsByGroupIdRequest(mGroupId));
	}

	/**
	 * Same group query as findPatients, plus the flag that makes the callback build the ref
	 * subset.
	 */
	private void findPatientsWithRef() {
		UtilLog.d("findPatients: groupId == " + mGroupId);
		HelperFactory.getInstance().getDbHelper()
				.exe(new MyFindPatientsByGroupIdRequest(mGroupId, true));
	}

	/**
	 * Keeps patients whose sid is not blank. For example, sids "a1", " " and null leave only the
	 * first patient, since StringUtils.isBlank is true for null, empty and whitespace-only
	 * strings.
	 */
	private void collectSidPatients(List<Patient> patients) {
		mFilteredSidPatients.clear();
		if (null != patients && patients.size() > 0) {
			for (Patient p : patients) {
				if (StringUtils.isBlank(p.getSid())) {
					continue;
				}
				mFilteredSidPatients.add(p);
			}
		}
	}

	public List<Patient> getAllSelectedPatients() {
		// Reads the adapter's data rather than mPatients and builds a new list on each call, so
		// changing the returned list leaves the adapter list untouched.
		List<Patient> list = getData();
		List<Patient> tempPatients = new ArrayList<Patient>();
		for (Patient p : list) {
			if (p.isSelected) {
				tempPatients.add(p);
			}
		}
		return tempPatients;
	}

	public List<Patient> getPatientWithRef() {
		collectSidPatientsWithRef(getAllSelectedPatients());
		return filterSidPatients;

	}

	/**
	 * Fills filterSidPatients: a patient with isPatientCase 1 is kept only when isHasRef is true,
	 * and every other patient is kept. For example P1 (case 1, ref), P2 (case 1, no ref) and P3
	 * (case 0) give [P1, P3]. mFilteredSidPatients is emptied too, and patients must not be null.
	 */
	private void collectSidPatientsWithRef(List<Patient> patients) {
		allPatients = patients;
		mFilteredSidPatients.clear();
		filterSidPatients.clear();
		if (allPatients.size() > 0) {
			for (Patient p : allPatients) {
				if (p.getIsPatientCase() == 1) {
					if (p.isHasRef && p.getIsPatientCase() == 1) {
						filterSidPatients.add(p);
					} else {
						continue;
					}

				} else {
					filterSidPatients.add(p);
				}
			}
		}
	}

	private void findSIdPatients() {
		HelperFactory.getInstance().getDbHelper()
				.exe(new MyFindSIdPatientsByGroupIdRequest(mGroupId));
	}

	/**
	 * ----筛选的--------------
	 */
	private void searchByCondition() {
		Intent intent = getActivity().getIntent();
		mConditionTips = intent.getStringExtra("conditionTips");
		SearchByConditionEntity entity = (SearchByConditionEntity) intent
				.getExtras().get("entity");
		UtilLog.d("searchByCondition: mConditionTips==" + mConditionTips
				+ ";ct==" + System.currentTimeMillis());
		HelperFactory.getInstance()
				.getDbHelper()
				.exe(new MySearchPatientsByConditionRequest(entity));
	}

	/**
	 * ----筛选的--------------
	 */
	private void searchByConditionWithRef() {
		Intent intent = getActivity().getIntent();
		mConditionTips = intent.getStringExtra("conditionTips");
		SearchByConditionEntity entity = (SearchByConditionEntity) intent
				.getExtras().get("entity");
		UtilLog.d("searchByCondition: mConditionTips==" + mConditionTips
				+ ";ct==" + System.currentTimeMillis());
		HelperFactory
				.getInstance()
				.getDbHelper()
				.exe(new MySearchPatientsByConditionRequest(entity, true));
	}

	/**
	 * Without a connection only a toast appears; otherwise GetDemoCaseUrl is queued and its
	 * success callback opens the page through gotoDemoCaseUrl.
	 */
	private void getDemoCaseUrl() {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.shortShow(getResources().getString(R.string.no_network));
		} else {
			HelperFactory.getInstance().getAPIHelper()
					.putNewAPI(new GetDemoCaseUrl(this));
		}
	}

	private void gotoDemoCaseUrl(String url) {
		WebViewActivity.startWebViewActivity(getActivity(),
				WebViewActivity.DEMO_CASE, url);
	}

	/**
	 * ======接口回调==============
	 */

	class MyFindPatientsByGroupIdRequest extends
			FindPatientsByGroupIdRequest {
		private boolean flag;

		public MyFindPatientsByGroupIdRequest(long id) {
			super(id);
		}

		public MyFindPatientsByGroupIdRequest(long id, boolean flag) {
			super(id);
			this.flag = flag;
		}

		/**
		 * The listener sees the raw list first, then the sid subset is built and the ref subset
		 * after it. Because collectSidPatientsWithRef empties mFilteredSidPatients, that list ends
		 * up empty for ref loads. Only then is mPatients replaced and the view updated.
		 */
		@Override
		public void onCallBack(List<Patient> patients) {
			UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
			UtilLog.i("------------------小组列表" + patients);
			if (null != PatientsListFragment.this.mOnDataCallBackListener) {
				PatientsListFragment.this.mOnDataCallBackListener
						.onDataCallBack(patients);
			}
			collectSidPatients(patients);
			if(flag){
				collectSidPatientsWithRef(patients);
			}
			mPatients = patients;
			initParams();
		}

		/**
		 * Keeps the base handling, then shows the error status; mPatients keeps its previous
		 * value.
		 */
		@Override
		public void onError(DbError error) {
			super.onError(error);
			UtilLog.e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
			PatientsListFragment.this.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
	}

	class MyFindSIdPatientsByGroupIdRequest extends
			FindSIdPatientsByGroupIdRequest {

		public MyFindSIdPatientsByGroupIdRequest(long id) {
			super(id);
		}

		@Override
		public void onCallBack(List<Patient> patients) {
			UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
			if (null != PatientsListFragment.this.mOnDataCallBackListener) {
				PatientsListFragment.this.mOnDataCallBackListener
						.onDataCallBack(patients);
			}
			PatientsListFragment.this.mPatients = patients;
			// 默认是全选状态
			boolean isDefaultSelected = true;
			// Types 65318 to 65321 start with nothing selected; every other type selects each
			// loaded patient.
			switch (mEntryType) {
			case 65318:
			case 65319:
			case 65320:
			case 65321:
				isDefaultSelected = false;
				break;
			default:
				break;
			}
			if (isDefaultSelected) {
				for (Patient p : mPatients) {
					p.isSelected = true;
				}
			}

			PatientsListFragment.this.mLastSelectedPatientsNum = mPatients
					.size();
			// Null tells the listener that the selection changed as a whole rather than for one
			// patient.
			if (null != mOnPatientItemClickListener) {
				mOnPatientItemClickListener.onItemClick(null);
			}
			initParams();
		}

		@Override
		public void onError(DbError error) {
			super.onError(error);
			UtilLog.e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
			PatientsListFragment.this.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
	}

	class MySearchPatientsSidByConditionRequest extends
			SearchPatientsSidByConditionRequest {

		private boolean searchRef;
		public MySearchPatientsSidByConditionRequest(
				SearchByConditionEntity sbce) {
			super(sbce);
		}

		/**
		 * Dismisses the waiting dialog first, then selects every patient and sets the count to the
		 * list size. This callback neither notifies the data listener nor builds the sid subset.
		 */
		@Override
		public void onCallBack(List<Patient> patients) {
			UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
			dismissWDialog();

			mPatients = patients;
			for (Patient p : mPatients) {
				p.isSelected = true;
			}

			PatientsListFragment.this.mLastSelectedPatientsNum = mPatients
					.size();
			if (null != mOnPatientItemClickListener) {
				mOnPatientItemClickListener.onItemClick(null);
			}
			if(searchRef){
				collectSidPatientsWithRef(patients);
			}
			initParams();
		}

		@Override
		public void onError(DbError error) {
			super.onError(error);
			UtilLog.e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
			dismissWDialog();
			PatientsListFragment.this.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
	}

	/**
	 * The flag goes to the superclass query and is kept so onCallBack can add the ref subset; the
	 * one-argument form leaves it false.
	 */
	class MySearchPatientsByConditionRequest extends
			SearchPatientsByConditionRequest {
		private boolean searchRef;
		
		public MySearchPatientsByConditionRequest(SearchByConditionEntity sbce) {
			super(sbce);
		}

		public MySearchPatientsByConditionRequest(SearchByConditionEntity sbce,
				boolean isRefRequest) {
			super(sbce, isRefRequest);
			searchRef = isRefRequest;
		}

		@Override
		public void onCallBack(List<Patient> patients) {
			UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
			if (null != PatientsListFragment.this.mOnDataCallBackListener) {
				PatientsListFragment.this.mOnDataCallBackListener
						.onDataCallBack(patients);
			}
			// Unlike the sid loads, this leaves selection flags and the count as they were.
			PatientsListFragment.this.mPatients = patients;
			collectSidPatients(patients);
			if(searchRef){
				collectSidPatientsWithRef(patients);
			}
			initParams();
		}

		@Override
		public void onError(DbError error) {
			super.onError(error);
			UtilLog.e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
			PatientsListFragment.this.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}

	}

	/**
	 * Removes one patient from group mGroupId. On success the list reloads and an
	 * UpdateCaseCallBack marked 65282 is posted through HelperFactory.eventPost; on error only a
	 * toast shows and the list stays as it was.
	 */
	class MyDeletePatientFromGroup extends DeletePatientFromGroup {

		public MyDeletePatientFromGroup(long p_id, long g_id, String unGroup_id) {
			super(p_id, g_id);
		}

		@Override
		public void onCallBack(Boolean aBoolean) {
			UtilLog.d("onCallBack: delete patient from group succeed ; currentTime=="
					+ System.currentTimeMillis());
			dismissWDialog();
			ToastUtil.shortShow(R.string.toast_patietns_list_remove_success);
			loadData();
			HelperFactory
					.getInstance()
					.eventPost(
							new UpdateCaseCallBack()
									.isSuccess(65282));
		}

		@Override
		public void onError(DbError error) {
			dismissWDialog();
			ToastUtil.shortShow(R.string.toast_patietns_list_remove_error);
			UtilLog.d("error：" + error.msg + ";ct==" + System.currentTimeMillis());
		}
	}

	// 从分组中移除患者
	private void showRemovePatientDialog(final Long pId) {
		// The dialog object is created once and reused. Each call sets its texts and a new
		// listener, so the confirm button acts on the pId of the latest call.
		if (mRemovePatientDialog == null) {
			mRemovePatientDialog = Dialog.getDialogHorizontalButton();
		}
		mRemovePatientDialog
				.setButtonOne(
						getResources().getString(R.string.dialog_cancel))
				.setButtonTwo(getResources().getString(R.string.dialog_ok))
				.setTitle("")
				.setContent(
						getResources().getString(
								R.string.dialog_patients_remove_content))
				.setDOnClick(new IDialog() {
					@Override
					public boolean onKeyBack() {
						mRemovePatientDialog.dismiss();
						return true;
					}

					@Override
					public void onClickButton(View view) {
						switch (view.getId()) {
						case R.id.tv_dialog_horizontal_left:
							mRemovePatientDialog.dismiss();
							break;
						case R.id.tv_dialog_horizontal_right:
							mRemovePatientDialog.dismiss();
							removePatientFromGroup(pId);
							break;
						}
					}
				}).showD();
	}

	/**
	 * Opens the waiting dialog, which both callbacks of MyDeletePatientFromGroup dismiss, and
	 * reads the ungrouped id from the global helper for the request.
	 */
	private void removePatientFromGroup(Long pId) {
		showWDialog();
		String groupSid = HelperFactory.getInstance().getGlobalHelper()
				.getUnGroupId();
		UtilLog.d("removePatientFromGroup: pId==" + pId + ";gId==" + mGroupId + ";groupSId==" + groupSid);
		HelperFactory.getInstance()
				.getDbHelper()
				.exe(new MyDeletePatientFromGroup(pId, mGroupId, groupSid));
	}

	/**
	 * Toggles one patient's selection and keeps the count and the all-selected flag in step, then
	 * tells the item listener and refreshes the list.
	 */
	private void updatePromptMsg(Patient patient) {
		switch (mEntryType) {
		case 65318:
		case 65319:
		case 65320:
		case 65321:
			// In these types a new selection is refused once the count exceeds 99. With 100
			// selected, picking another only shows a toast; with 99, the pick falls through to the
			// toggle below and the count becomes 100. Deselecting always goes through.
			int countSid = getSelectedNum();
			// 选满后只拦截新增选中，取消选中仍然允许
			if (!patient.isSelected && 99 < countSid) {
				ToastUtil.shortShow("最多只能发送100人");
				break;
			}
		default:
			if (patient.isSelected) {
				patient.isSelected = false;
				mLastSelectedPatientsNum--;
				mIsAllSelected=false;
			} else {
				patient.isSelected = true;
				mLastSelectedPatientsNum++;
				// For example, with 5 patients and 4 selected, selecting the fifth makes the count
				// 5 and sets the flag.
				if (mLastSelectedPatientsNum == mPatients.size()) {
					mIsAllSelected = true;
				}
			}
			if (null != mOnPatientItemClickListener) {
				mOnPatientItemClickListener.onItemClick(patient);
			}
			updata();
			break;
		}

	}

	/**
	 * Position indexes mPatients directly. In types 65281 and 65297, isDiscuss 1 opens the online
	 * case screen by sid and any other value opens the local detail by id; the selection types
	 * toggle instead.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Patient patient = mPatients.get(position);
		switch (mEntryType) {
		case 65281:
			if (patient.getIsDiscuss() == 1) {
				OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(), patient.getSid());
			} else {
				LocalPatientCourseDetailActivity.startActivity(getActivity(),
					patient.getId());
			}
			break;
		case 65297:
			if (patient.getIsDiscuss() == 1){
				OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(), patient.getSid());
			} else {
				LocalPatientCourseDetailActivity.startActivity(getActivity(),
					patient.getId());
			}
			break;
		case 65318:
		case 65320:
		case 65319:
		case 65321:
		case 65300:
		case 65301:
		case 65287:
		case 65286:
			updatePromptMsg(patient);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 65281 reacts, and mGroupName must be set there. Returning true marks the press as
	 * handled; for the group named by the literal below, the press is swallowed with no action.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		UtilLog.v("onItemLongClick:" + position);
		switch (mEntryType) {
		case 65281:
			if (mGroupName.equals("未分组")) {
				UtilLog.d("onItemLongClick: deafault_group not response longClick event");
				return true;
			}
			if ((position - 1) < getPatientData().size()) {
				Patient p = getPatientData().get(position);
				UtilLog.d("onItemLongClick: name==" + p.getName() + ";pId=="
						+ p.getId() + ";pSId==" + p.getSid());
				showRemovePatientDialog(p.getId());
				return true;
			} else {
				return false;
			}
		default:
			return false;
		}
	}

	public List<Patient> getPatientData() {
		return this.getData();
	}

	public String getConditionTips() {
		return mConditionTips;
	}

	public void update(){
		updata();

	}
	public int getSelectedNum() {
		return mLastSelectedPatientsNum;
	}

	public void setSelectedNum(int selectedNum) {
		mLastSelectedPatientsNum = selectedNum;
	}

	public List<Patient> getFilteredSidPatients() {
		return mFilteredSidPatients;
	}

	public void setPatients(List<Patient> patients) {
		this.mPatients = patients;
	}

	@Override
	protected int getHeaderLayout() {
		return 0;
	}

	/**
	 * Only for type 65281 is the empty view's text view bound and given HTML text with an
	 * underlined colored part; its clicks reach onClick through the view injector.
	 */
	@Override
	protected void onEmptyLayoutInit(View emptyView) {
		if (null != emptyView && mEntryType == 65281) {
			ButterKnife.inject(this, emptyView);
			mTvPatientNone
					.setText(Html
							.fromHtml("从“未分组”中找患者；或添加新患者，<br>点击右上方的“新增病历”。"
									+ "<font color='#51a3ff'><u>示范病历</u></font>"));
		}

		super.onEmptyLayoutInit(emptyView);
	}

	/**
	 * Also reloads mEntryType from the intent extra, using 65280 when it is missing. Types 65281
	 * and 65296/65297 get their own empty layouts; all others use the base one.
	 */
	@Override
	protected int getEmptyLayout() {
		int id = 0;
		mEntryType = getActivity().getIntent().getIntExtra("entry_type",
				65280);
		switch (mEntryType) {
		case 65281:
			id = R.layout.a_group_all_group_patients_list_none;
			break;
		case 65296:
		case 65297:
			id = R.layout.a_group_patients_search_none;
			break;
		default:
			id = super.getEmptyLayout();
			break;
		}
		return id;
	}

	@Override
	protected int getFooterLayout() {
		return 0;
	}

	@Override
	public void setFragmentType(int fragmentType) {
	}

	public void setGroupId(long groupId) {
		this.mGroupId = groupId;
	}

	public void setGroupSId(String sId) {
		mGroupSId = sId;
	}

	public void setGroupName(String groupName) {
		this.mGroupName = groupName;
	}

	public void setEntryType(int entryType) {
		this.mEntryType = entryType;
		switch (mEntryType) {
		case 65318:
		case 65319:
		case 65320:
		case 65321:
			mIsAllSelected = false;
			break;
		}

	}

	public List<Patient> getPatients() {
		return mPatients;
	}

	public boolean isAllSelected() {
		return mIsAllSelected;
	}

	private OnPatientItemClickListener mOnPatientItemClickListener;

	public interface OnPatientItemClickListener {

		void onItemClick(Patient clickPatient);

	}

	public void setOnPatientItemClickListener(
			OnPatientItemClickListener onPatientItemClickListener) {
		this.mOnPatientItemClickListener = onPatientItemClickListener;
	}

	/**
	 * ================批量导出功能实现===================
	 */

	public void exportData(String email) {
		showWDialog();
		ExportDataAPI api = new ExportDataAPI(this, email);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
	}

	/**
	 * Creates the waiting dialog once and reuses it, resetting its text on each show.
	 */
	private void showWDialog() {
		if (mDialogWaiting == null) {
			mDialogWaiting = Dialog.getDialogWaiting();
		}
		mDialogWaiting
				.setContent(
						getActivity().getResources().getString(
								R.string.dialog_mode1)).showD();
	}

	private void dismissWDialog() {
		if (null != mDialogWaiting) {
			mDialogWaiting.dismiss();
		}
	}

	/**
	 * As a static nested class it has no implicit link to a fragment; its callbacks receive the
	 * fragment as a parameter.
	 */
	public static class ExportDataAPI extends
			AbsAPIRequestNew<PatientsListFragment, ResponseData> {

		public ExportDataAPI(PatientsListFragment reference, String email) {
			super(reference);
			putParams("email", email);
		}

		/**
		 * errorCode 0 shows the success tip; any other value shows the failure tip, the same one
		 * onError uses.
		 */
		@Override
		public void onSuccess(PatientsListFragment reference,
				ResponseData responseData) {
			UtilLog.d("onSuccess: ct==" + System.currentTimeMillis());
			reference.dismissWDialog();

			if (responseData.errorCode == 0) {
				ToastUtil.longShow(R.string.toast_export_data_tips3);
			} else {
				ToastUtil.longShow(R.string.toast_export_data_tips4);
			}
		}

		@Override
		public Class<ResponseData> getClazz() {
			return ResponseData.class;
		}

		@Override
	public void onError(PatientsListFragment reference, int errorCode, String msg) {
			UtilLog.e("onError: errorCode==" + errorCode + ";msg==" + msg + ";ct==" + System.currentTimeMillis());
			reference.dismissWDialog();
			ToastUtil.longShow(R.string.toast_export_data_tips4);
		}

		@Override
		public String getApi() {
			return "patientclub_postExportRequest";
		}
	}
	
	
	/**
	 * Fetches the demo case page address. A null response, content or url only logs an error, and
	 * failures go to the fragment's default error handling.
	 */
	public static class GetDemoCaseUrl extends
			AbsAPIRequestNew<PatientsListFragment,DemoCase> {
		public GetDemoCaseUrl(PatientsListFragment reference) {
			super(reference);
		}
		
		@Override
		public Class<DemoCase> getClazz() {
			return DemoCase.class;
		}

		@Override
		public String getApi() {
			return "patientcase_getPatientCaseTemplate";
		}

		@Override
		public void onSuccess(PatientsListFragment reference, DemoCase data) {
			UtilLog.d("onSuccess: ct==" + System.currentTimeMillis());
			if (data == null || data.content == null || data.content.url == null) {
				UtilLog.e("onSuccess: url is error");
				return;
			}
			reference.gotoDemoCaseUrl(data.content.url);
		}

		@Override
		public void onError(PatientsListFragment reference, int errorCode,
				String msg) {
			UtilLog.e("onError: errorCode==" + errorCode + ";msg==" + msg + ";ct==" + System.currentTimeMillis());
			reference.defaultErrorHandle(errorCode, msg);
		}
	}
}
