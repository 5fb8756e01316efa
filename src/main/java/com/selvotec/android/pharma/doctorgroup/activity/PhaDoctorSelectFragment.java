/*
 * Shows a single-choice list of cooperating doctors grouped under initial-letter headers, with a
 * sticky section title on the host activity that follows the scroll position. Data comes from a
 * content entity passed in the launching intent or, when neither extra is present, from the
 * cooperation-doctor API. posttingDate flattens the groups into list, where each header string is
 * followed by that group's doctor entities, and records group boundaries in indexList. The adapter
 * picks a row type per element, the scroll listener maps the first visible row to its group
 * through getTitleIndex, and selection lives in each entity's isSelect and isDiscuss flags. The
 * static mActivity must be set in init before data is posted, since posting, clicks and select-all
 * all drive its buttons and title.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.android.comm.view.RoundCornerImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.NotificationDoctorActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDrInfo;

import java.util.ArrayList;
import java.util.List;

public class PhaDoctorSelectFragment extends AbsPreBaseListFragment {
	public static final String SELECT_DR_LIST = "select_dr_list";
	public static final String DISCUSS_DOCTOR = "discuss_doctor";
	/**
	 * View type codes; getAbsItemViewType returns one of these and getAbsAdapterItem maps it back,
	 * so both must stay in step with the count of 2 in getAbsViewTypeCount.
	 */
	private final int GROUP_ITEM = 0;
	private final int DOCTOR_ITEM = 1;
	private CooperationDoctorEntity.DoctorListEntity mEntity;
	private int selectedDoctorNum;
	/**
	 * Assigned in init(Bundle) before loadData; posttingDate, onScroll, onItemClick and the select
	 * methods all read its views and flags through it, so none of them may run before that
	 * assignment.
	 */
	public static PhaDoctorSelectActivity mActivity;
	/**
	 * Flattened rows: for each group, its initial string followed by its doctors, e.g. [A, d1, d2,
	 * B, d3].
	 */
	public List list = new ArrayList();
	public ArrayList<CooperationDoctorEntity.DoctorListEntity> doctorListEntities = new ArrayList<>();
	public CooperationDoctorEntity.DoctorListEntity entity;
	/**
	 * Holds, per group, the index just before its header (so -1 for the first), plus the last
	 * index of list at the end; for [A, d1, d2, B, d3] it is [-1, 2, 4], headers sit at each value
	 * + 1, and a doctor at one of these indexes ends its group.
	 */
	public List<Integer> indexList = new ArrayList<>();// 分组分割线index
	private ArrayList<DiscussDrInfo> discussDoctorList;
	/**
	 * Last position handed to getAbsItemViewType; DoctorItemAdapterItem.bindData reads it to
	 * choose the divider, so it describes the row being bound only when the type lookup for that
	 * row ran just before binding.
	 */
	private int currentIndex = 0;
	/**
	 * First visible row seen by the previous onScroll call; the title text is only rewritten when
	 * this changes.
	 */
	private int lastFirstVisibleItem = -1;
	/**
	 * Doctor count that means everything is selected; while it stays 0, getDiscussDoctorNum falls
	 * back to the activity's isSelectAll flag.
	 */
	public int allContact = 0;

	@Override
	protected int getAbsViewTypeCount() {
		return 2;
	}

	@Override
	protected int getEmptyLayout() {
		return R.layout.pre_fragment_cooperation_doctor_none;
	}

	@Override
	protected void onEmptyLayoutInit(View rootView) {
		super.onEmptyLayoutInit(rootView);
		Button imem = (Button) rootView.findViewById(R.id.pre_btn_cooperation_invite);

		// The invite button on the empty layout opens the doctor notification screen with an empty
		// argument.
		imem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> monitorArgs = new ArrayList<>();
				monitorArgs.add(v);
				// Reports the click and its view to the monitoring dispatcher before the screen is
				// opened.
				MobileDispatcher.monitorListener(monitorArgs,
						"com/selvotec/android/pharma/doctorgroup/activity/PhaDoctorSelectFragment$1", "onClick",
						"onClick(Landroid/view/View;)V");
				NotificationDoctorActivity.startActivity(getActivity(), "");
			}
		});
	}

	@Override
	protected int getAbsItemViewType(int position) {
		// Stored for the following bindData call, which uses it to hide the divider on the last
		// doctor of a group.
		currentIndex = position;
		int dataPosition = position;
		Object item = getData().get(dataPosition);
		// Header rows are Strings, so anything that is not a doctor entity gets the group layout.
		return item instanceof CooperationDoctorEntity.DoctorListEntity ? DOCTOR_ITEM : GROUP_ITEM;
	}

	@Override
	protected int getContentLayout() {
		return R.layout.pre_doctor_cooperation_list;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem(int viewType) {
		return viewType == GROUP_ITEM ? new DrGroupAdapterItem() : new DoctorItemAdapterItem();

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
	protected void onInitFooter(View footerView) {
		super.onInitFooter(footerView);
	}

	public class DrGroupAdapterItem extends AbsAdapterItem<String> {
		TextView tvDrGroup;

		@Override
		public int getItemLayout() {
			return R.layout.pre_group_select_doctor;
		}

		@Override
		public void init(View rootView) {
			tvDrGroup = (TextView) rootView.findViewById(R.id.pre_tv_select_doctor_group);
		}

		@Override
		public void bindData(String drGroupName) {
			tvDrGroup.setText(drGroupName);
		}
	}

	public class DoctorItemAdapterItem extends AbsAdapterItem<CooperationDoctorEntity.DoctorListEntity> {
		private ImageView ivDrSelect;
		private RoundCornerImageView ivDrImg;
		private TextView tvDrName;
		private TextView dividerLineDoctor;
		private TextView tvDrHospital;

		@Override
		public int getItemLayout() {
			return R.layout.pre_item_select_dis_doctor;
		}

		@Override
		public void init(View rootview) {
			ivDrSelect = (ImageView) rootview.findViewById(R.id.pre_item_iv_coodr_sel);
			ivDrImg = (RoundCornerImageView) rootview.findViewById(R.id.pre_item_iv_coodr_img);
			tvDrName = (TextView) rootview.findViewById(R.id.pre_item_tv_coodr_name);
			tvDrHospital = (TextView) rootview.findViewById(R.id.pre_item_tv_coodr_hospital_faculty);
			dividerLineDoctor = (TextView) rootview.findViewById(R.id.divider_line_doctor);
		}

		@Override
		public void bindData(CooperationDoctorEntity.DoctorListEntity doctorDetail) {
			// The checkbox reflects isSelect, but a doctor already in the discussion (isDiscuss)
			// has it overwritten with the invited icon whatever isSelect holds.
			if (doctorDetail.isSelect) {
				ivDrSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
			} else {
				ivDrSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
			}
			//已经邀请过了
			if (doctorDetail.isDiscuss) {
				ivDrSelect.setImageResource(R.drawable.pre_doctor_have_invite);
			}
			// Loads the head image into the round view, with the default doctor drawable as
			// fallback.
			HelperFactory.getInstance().getImaghelper()
					.check_load(doctorDetail.headImgUrl, ivDrImg, R.drawable.default_doc);
			tvDrName.setText(doctorDetail.doctorName);
			tvDrHospital.setText(doctorDetail.hospitalName + "    " + doctorDetail.hospitalFacultyName);
			UtilLog.i("currentIndex11==" + currentIndex + ",getData().size()11==" + PhaDoctorSelectFragment.this.getData().size());
			// indexList values are the last row of each group, so the divider is hidden there and
			// the next header separates the groups; with [-1, 2, 4], rows 2 and 4 lose their
			// divider.
			if (indexList.contains(currentIndex)) {
				dividerLineDoctor.setVisibility(View.GONE);
			} else {
				dividerLineDoctor.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return null;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Must precede loadData, since posting data touches the activity's buttons and title bar.
		mActivity = (PhaDoctorSelectActivity)getActivity();
		loadData();
	}

	@Override
	protected void init(Bundle savedInstanceState, View rootView) {
		super.init(savedInstanceState, rootView);
		rootView.setBackgroundColor(0xfff0f0f0);
		// The content layout's root is cast to ListView, so it must be one.
		ListView listView = (ListView)rootView;
		// 滑动时设置需要显示的特殊iemn
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Nothing happens until posting has filled indexList; while it is empty
				// getTitleIndex returns -1.
				int titleIndex = getTitleIndex(firstVisibleItem);
				if (titleIndex != -1) {
					// Header row of the section owning the first visible row; the next line reads
					// the following boundary, which for the last section is indexList's final
					// entry and gives list.size(). With [-1, 2, 4] and first visible row 1:
					// section 0, current header 0, next header 3.
					int currentSecPosition = indexList.get(getTitleIndex(firstVisibleItem)) + 1;
					int nextSecPosition = indexList.get(getTitleIndex(firstVisibleItem) + 1) + 1;
					// On a new first visible row the title returns to its resting place and shows
					// that section's header text.
					if (firstVisibleItem != lastFirstVisibleItem) {
						ViewGroup.MarginLayoutParams params =
								(ViewGroup.MarginLayoutParams)mActivity.titleLayout.getLayoutParams();
						params.topMargin = 0;
						mActivity.titleLayout.setLayoutParams(params);
						mActivity.title.setText((String)list.get(currentSecPosition));
					}
					// When the next header is the second visible row, the first child's bottom
					// decides how far the title is pushed up: title height 40 and child bottom 25
					// give topMargin -15; once the bottom is at or below the title height, the
					// margin goes back to 0.
					if (nextSecPosition == firstVisibleItem + 1) {
						View childView = view.getChildAt(0);
						if (childView != null) {
							int titleHeight = mActivity.titleLayout.getHeight();
							int bottom = childView.getBottom();
							ViewGroup.MarginLayoutParams params =
									(ViewGroup.MarginLayoutParams)mActivity.titleLayout.getLayoutParams();
							if (bottom < titleHeight) {
								float pushedDistance = bottom - titleHeight;
								params.topMargin = (int)pushedDistance;
								mActivity.titleLayout.setLayoutParams(params);
							} else {
								if (params.topMargin != 0) {
									params.topMargin = 0;
									mActivity.titleLayout.setLayoutParams(params);
								}
							}
						}
					}
					lastFirstVisibleItem = firstVisibleItem;
				}
			}
		});
	}

	/**
	 * Maps a list position to its group by checking the half-open range [indexList[i] + 1,
	 * indexList[i + 1] + 1). Only groups before the last are range-checked; reaching i == size - 2
	 * returns the last group for any remaining position. With [-1, 2, 4], positions 0 to 2 give 0
	 * and 3 or higher give 1; with fewer than two entries the result is -1.
	 */
	public int getTitleIndex(int position) {
		int size = indexList.size();
		int titlePosition = -1;
		for (int i = 0; i < size; i++) {
			if (i < size - 2) {
				// 判断列表的第一个 可见item处于那个区间,其对应的titleposition为区间的第一个
				if (position >= indexList.get(i) + 1 && position < indexList.get(i + 1) + 1) {
					return i;
				}
			} else if (i == size - 2) {
				return i;
			}
		}
		return titlePosition;
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

	@Override
	protected void onRefresh() {
		// Refreshing goes through the same source choice as the first load, so a screen opened
		// with an intent extra reposts that extra rather than calling the API.
		loadData();
	}

	private void loadData() {
		// contentEntity is used only when contentEntityCommon is absent, contentEntityCommon wins
		// whenever present, and only with neither extra does the API get called.
		CooperationDoctorEntity.ContentEntity mCooperationDoctorEntity = (CooperationDoctorEntity.ContentEntity)getActivity().getIntent().getSerializableExtra("contentEntity");
		CooperationDoctorEntity.ContentEntity mCommonCooperationDoctorEntity=(CooperationDoctorEntity.ContentEntity)getActivity().getIntent().getSerializableExtra("contentEntityCommon");
		if (mCooperationDoctorEntity != null && mCommonCooperationDoctorEntity==null) {
			posttingDate(mCooperationDoctorEntity.cooperationList);
		} else if (mCommonCooperationDoctorEntity!=null){
			posttingDate(mCommonCooperationDoctorEntity.cooperationList);
		} else {
			// Without a network the fragment shows its error state instead of sending the request.
			if (!NetWorkUtil.isNetworkConnected()) {
				ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
				setFragmentStatus(FRAGMENT_STATUS_ERROR);
				return;
			}
			// The request's onSuccess feeds the reply through updateUI into posttingDate.
			HelperFactory.getInstance().getAPIHelper().putNewAPI(new LoadDrDataRequest(this));
		}
	}

	/**
	 * 按页面中已选医生同步列表的选中状态
	 */
	public void initData() {
		// Copies isSelect from the activity's arrayList by matching spaceId; doctors already in
		// the discussion keep their own state, and a null or empty arrayList leaves every flag
		// unchanged before the refresh.
		if (null != mActivity.arrayList && mActivity.arrayList.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
					mEntity = (CooperationDoctorEntity.DoctorListEntity)list.get(i);
					for (int j = 0; j < mActivity.arrayList.size(); j++) {
						if (mEntity.spaceId.equals((mActivity.arrayList.get(j).spaceId))) {
							if (!mEntity.isDiscuss) {
								mEntity.isSelect = mActivity.arrayList.get(j).isSelect;
							}
						}
					}
				}
			}
		}
		updata();
	}

	public void initDiscussData() {
		if (null != discussDoctorList && discussDoctorList.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
					mEntity = (CooperationDoctorEntity.DoctorListEntity)list.get(i);
					for (int j = 0; j < discussDoctorList.size(); j++) {
						if (mEntity.spaceId.equals((discussDoctorList.get(j).getSpaceId()))) {
							if (!mEntity.isDiscuss) {
								mEntity.isSelect = false;
								mEntity.isDiscuss = true;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the activity's isSelectAll flag when any doctor is neither selected nor already
	 * invited; it never sets the flag to true.
	 */
	public void isSelectAll() {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
				if (!((CooperationDoctorEntity.DoctorListEntity)list.get(i)).isSelect && !((CooperationDoctorEntity.DoctorListEntity)list.get(i)).isDiscuss) {
					mActivity.isSelectAll = false;
				}
			}
		}
	}

	private void updateUI(CooperationDoctorEntity mCooperationDoctorEntity) {
		posttingDate(mCooperationDoctorEntity.content.cooperationList);
	}

	private void posttingDate(List<CooperationDoctorEntity.ContentEntity.CooperationListEntity> cooperationList){
		// A null or empty group list shows the empty layout and leaves the previous rows
		// untouched.
		if (null != cooperationList && cooperationList.size() != 0) {
			// All three collections are rebuilt together so list positions and indexList
			// boundaries stay consistent.
			list.clear();
			indexList.clear();
			doctorListEntities.clear();
			for (CooperationDoctorEntity.ContentEntity.CooperationListEntity data : cooperationList) {
				// Recorded before the header is added, so it is the last row of the previous
				// group, or -1 for the first.
				indexList.add(list.size() - 1);// 分组分割线index
				list.add(data.initial);
				list.addAll(data.doctorList);
				doctorListEntities.addAll(data.doctorList);
			}
			mActivity.btnSearchDoctor.setEnabled(true);
			// Closing boundary: the last row of the last group, which getTitleIndex and onScroll
			// read as the end of the final section.
			indexList.add(list.size() - 1);// 分组分割线index
			mActivity.titleLayout.setVisibility(View.VISIBLE);
			CooperationDoctorEntity.DoctorListEntity mEntitynew = (CooperationDoctorEntity.DoctorListEntity)getActivity().getIntent()
					.getSerializableExtra("selectedDoctorEntity");
			// A doctor passed in as selectedDoctorEntity is preselected by doctorId and kept as
			// entity, so confirming without a click returns it.
			if (mEntitynew != null && !TextUtils.isEmpty(mEntitynew.doctorId)) {

				for (int i = 0; i < list.size(); i++) {
					if (list.get(i) instanceof CooperationDoctorEntity.DoctorListEntity && ((CooperationDoctorEntity.DoctorListEntity)list.get(i)).doctorId
							.equals(mEntitynew.doctorId)) {
						((CooperationDoctorEntity.DoctorListEntity)list.get(i)).isSelect = true;
						mActivity.btnConfirm.setEnabled(true);
						entity = (CooperationDoctorEntity.DoctorListEntity)list.get(i);
					}
				}
			}
			setData(list);
			// The confirm count is 1 whenever the extra is present, even if no row matched its
			// doctorId.
			if (mEntitynew != null) {
				mActivity.setBtnConfirm(1);
			} else {
				mActivity.setBtnConfirm(0);
			}
		} else {
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
		}

	}

	private void getDiscussDoctorNum() {
		// Counts doctors selected and not yet invited, shows that count on the confirm button and
		// sets the select-all state: with allContact 5, a count of 5 marks all selected and 4 does
		// not.
		selectedDoctorNum = 0;
		int size = getData().size();
		for (int i = 0; i < size; i++) {
			if (getData().get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
				if (!((CooperationDoctorEntity.DoctorListEntity)getData().get(i)).isDiscuss && ((CooperationDoctorEntity.DoctorListEntity)getData().get(i)).isSelect) {
					selectedDoctorNum++;
				}
			}
		}
		mActivity.setBtnConfirm(selectedDoctorNum);
		if (allContact != 0) {
			if (allContact == selectedDoctorNum) {
				mActivity.setDoctorSelectAll(true);
			} else {
				mActivity.setDoctorSelectAll(false);
			}
		} else {
			mActivity.setDoctorSelectAll(mActivity.isSelectAll);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Confirm is enabled on any click, header rows included, though only a doctor row changes
		// the selection.
		mActivity.btnConfirm.setEnabled(true);
		int dataPosition = position;
		if (getData().get(dataPosition) instanceof CooperationDoctorEntity.DoctorListEntity) {
			entity = (CooperationDoctorEntity.DoctorListEntity)getData().get(dataPosition);
			// Single choice: the clicked doctor is selected and every doctor with a different
			// spaceId is cleared, so rows sharing the clicked spaceId keep their flag.
			entity.isSelect = true;
			for (int i = 0; i < getData().size(); i++) {
				if (getData().get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
					CooperationDoctorEntity.DoctorListEntity temp = (CooperationDoctorEntity.DoctorListEntity)getData().get(i);
					if (!entity.spaceId.equals(temp.spaceId)) {
						temp.isSelect = false;
					}
				}
			}
			updata();
			mActivity.setBtnConfirm(1);
		}
	}

	public void onSubmit() {
		// Returns entity, the doctor last clicked or preselected in posttingDate, under
		// selectedDoctor to the launching screen.
		getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("selectedDoctor", entity));
		getActivity().finish();
	}

	/**
	 * Sets isSelect on every doctor not yet invited, then recounts for the confirm button and
	 * select-all state before refreshing the rows.
	 */
	public void selectAll(boolean select) {
		int size = getData().size();
		for (int i = 0; i < size; i++) {
			if (getData().get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
				if (!((CooperationDoctorEntity.DoctorListEntity)getData().get(i)).isDiscuss) {
					((CooperationDoctorEntity.DoctorListEntity)getData().get(i)).isSelect = select;
				}
			}
		}

		getDiscussDoctorNum();
		updata();
	}

	/**
	 * 合作医生列表
	 */
	public class LoadDrDataRequest extends AbsAPIRequestNew<PhaDoctorSelectFragment, CooperationDoctorEntity> {
		public LoadDrDataRequest(PhaDoctorSelectFragment reference) {
			super(reference);
		}

		@Override
		public Class<CooperationDoctorEntity> getClazz() {
			return CooperationDoctorEntity.class;
		}

		@Override
		public String getApi() {
			// Endpoint name for the cooperation doctor list; the reply is parsed into
			// CooperationDoctorEntity as getClazz declares.
			return "patientcasediscussion_getCooperationDoctorList";
		}

		@Override
		public void onSuccess(PhaDoctorSelectFragment reference, CooperationDoctorEntity entity) {
			UtilLog.i("onSuccess");
			// Success posts content.cooperationList through updateUI.
			reference.updateUI(entity);
		}

		@Override
		public void onError(PhaDoctorSelectFragment reference, int errorCode, String msg) {
			reference.defaultErrorHandle(errorCode, msg);
			// After the shared error handling the fragment switches to its error layout.
			reference.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
	}

}
