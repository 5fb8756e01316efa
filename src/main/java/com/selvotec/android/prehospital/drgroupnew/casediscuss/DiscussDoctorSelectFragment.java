/*
 * Shows a doctor picker for a case discussion. Doctors come either from a ContentEntity passed in
 * the launching intent or from the getCooperationDoctorList API. posttingDate flattens each
 * initial-letter group into one list: a header string followed by that group's doctors. initData
 * and initDiscussData then mark doctors, matched by spaceId, as preselected or as already in the
 * discussion, and getDiscussDoctorNum pushes the selection count and select-all state to the host
 * DiscussDoctorSelectActivity. indexList records group boundaries, which the scroll listener uses
 * to drive a pinned section title owned by the activity, and onSubmit returns the chosen doctors
 * as an activity result and finishes.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

public class DiscussDoctorSelectFragment extends AbsPreBaseListFragment {
	/**
	 * View type for header rows, whose list element is a String initial; with DOCTOR_ITEM it must
	 * stay within the two types reported by getAbsViewTypeCount.
	 */
	private final int GROUP_ITEM = 0;
	private final int DOCTOR_ITEM = 1;
	/**
	 * Mixed rows in display order: a String header followed by the DoctorListEntity rows of its
	 * group, repeated per group; this is the list handed to setData.
	 */
	public List list = new ArrayList();
	/**
	 * Scratch reference reused by the marking loops in initData and initDiscussData.
	 */
	private CooperationDoctorEntity.DoctorListEntity mEntity;
	/**
	 * Every doctor across all groups, without headers; posttingDate derives allContact from it and
	 * onSubmit counts against the cap with it.
	 */
	public ArrayList<CooperationDoctorEntity.DoctorListEntity> doctorListEntities = new ArrayList<>();
	/**
	 * Doctors already in the discussion, from the DISCUSS_DOCTOR extra; matching rows become
	 * isDiscuss and can no longer be toggled.
	 */
	private ArrayList<DiscussDrInfo> discussDoctorList;
	/**
	 * Doctors selected earlier, from the SELECT_DR_LIST extra; init replaces this empty list,
	 * possibly with null, which initData checks for.
	 */
	private ArrayList<DiscussDrInfo> mDoctorList = new ArrayList<DiscussDrInfo>();
	/**
	 * Group boundaries: entry i plus one is the position of header i, and each later entry is the
	 * last row of the group before it. For group A with two doctors and group B with one, list is
	 * [A, d1, d2, B, d3] and indexList is [-1, 2, 4].
	 */
	public List<Integer> indexList = new ArrayList<Integer>();
	/**
	 * Position last passed to getAbsItemViewType; DoctorItemAdapterItem.bindData reads it to
	 * decide on the divider.
	 */
	private int currentIndex = 0;
	/** 滚动时一屏内可见的第一个item的值 */
	private int lastFirstVisibleItem = -1;
	/**
	 * Static host reference set in init; the scroll listener, the counting code and the submit
	 * path read its views and flags and call its methods.
	 */
	public static DiscussDoctorSelectActivity mActivity;

	public static final String SELECT_DR_LIST = "select_dr_list";
	public static final String DISCUSS_DOCTOR = "discuss_doctor";
	/**
	 * Team size cap from the canSelectNumber extra, default 200; onSubmit rejects totals that
	 * reach it.
	 */
	public int intExtraNumber;
	/**
	 * Recomputed in posttingDate; zero makes getDiscussDoctorNum mark select-all unavailable.
	 */
	public int allContact = 0;// 除了讨论组的剩余联系人数
	private int selectedDoctorNum;

	@Override
	protected int getAbsViewTypeCount() {
		// Two row kinds, header and doctor, matching GROUP_ITEM and DOCTOR_ITEM.
		return 2;
	}

	@Override
	protected void onEmptyLayoutInit(View emptyView) {
		super.onEmptyLayoutInit(emptyView);
		String from = getActivity().getIntent().getStringExtra("from");
		Button btnInvite = (Button) emptyView.findViewById(R.id.pre_btn_cooperation_invite);
		TextView emptyTextView = (TextView) emptyView.findViewById(R.id.pre_btn_cooperation_empty_tip);
		// Opened with from = brandCollege, the invite button is hidden and a tip is shown instead;
		// otherwise the button opens NotificationDoctorActivity.
		if ("brandCollege".equals(from)) {
			emptyTextView.setText("暂时无可邀请的医生，您可以去医生合作中进行添加");
			btnInvite.setVisibility(View.GONE);
		} else {
			btnInvite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> args = new ArrayList<>();
					args.add(v);
					MobileDispatcher.monitorListener(args,
							"com/selvotec/android/prehospital/drgroupnew/casediscuss/DiscussDoctorSelectFragment$1",
							"onClick", "onClick(Landroid/view/View;)V");
					NotificationDoctorActivity.startActivity(getActivity(), null);
				}
			});
		}
	}

	@Override
	protected int getAbsItemViewType(int position) {
		// Records the position so the doctor row about to be bound can check it against indexList;
		// a DoctorListEntity element is a doctor row, anything else (the String initials) is a
		// header.
		currentIndex = position;
		Object obj = getData().get(position);
		if (obj instanceof CooperationDoctorEntity.DoctorListEntity) {
			return DOCTOR_ITEM;
		} else {
			return GROUP_ITEM;
		}
	}

	@Override
	protected int getContentLayout() {
		return R.layout.pre_doctor_cooperation_list;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem(int viewItemType) {
		// Any type other than GROUP_ITEM gets a doctor row.
		if (viewItemType == GROUP_ITEM) {
			return new DrGroupAdapterItem();
		} else {
			return new DoctorItemAdapterItem();
		}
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

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return null; // 不适用
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// The cast means this fragment only works inside DiscussDoctorSelectActivity.
		mActivity = (DiscussDoctorSelectActivity) getActivity();
		mDoctorList = (ArrayList<DiscussDrInfo>) getActivity().getIntent().getSerializableExtra(SELECT_DR_LIST);
		discussDoctorList = (ArrayList<DiscussDrInfo>) getActivity().getIntent().getSerializableExtra(DISCUSS_DOCTOR);
		intExtraNumber = mActivity.getIntent().getIntExtra("canSelectNumber", 200);
		// loadData runs before the count so the count sees the intent data; on the network path
		// the list is still empty here, and the count is redone when the response arrives.
		loadData();
		getDiscussDoctorNum();// 获取已选中医生的个数
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		super.init(savedInstanceState, contentView);
		// Light grey background; the content view is then cast to ListView and given a scroll
		// listener that keeps the activity's title bar showing the current group's initial and
		// pushes it up as the next header arrives.
		contentView.setBackgroundColor(0xfff0f0f0);

		((ListView) contentView).setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Nothing happens while indexList has fewer than two entries, as before any data
				// arrives.
				if (getTitleIndex(firstVisibleItem) != -1) {
					// Despite its name, this is the position of the current group's own header,
					// whose string becomes the title.
					int nextTitleIndex = indexList.get(getTitleIndex(firstVisibleItem)) + 1;
					// Position of the next group's header; for the last group this is one past the
					// last row.
					int nextSecPosition = indexList.get(getTitleIndex(firstVisibleItem) + 1) + 1;
					// The title is reset and relabelled only when the first visible row changes.
					if (firstVisibleItem != lastFirstVisibleItem) {
						ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mActivity.titleLayout.getLayoutParams();
						params.topMargin = 0;
						mActivity.titleLayout.setLayoutParams(params);
						mActivity.title.setText((String) list.get(nextTitleIndex));
					}
					// When the next header is the second visible row, the title is pushed up by
					// however much the first row's bottom falls short of the title height: a 40 px
					// title and a bottom of 25 px give topMargin -15.
					if (nextSecPosition == firstVisibleItem + 1) {
						View childView = view.getChildAt(0);
						if (childView != null) {
							int titleHeight = mActivity.titleLayout.getHeight();
							int bottom = childView.getBottom();
							ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mActivity.titleLayout.getLayoutParams();
							if (bottom < titleHeight) {
								float pushedDistance = bottom - titleHeight;
								params.topMargin = (int) pushedDistance;
								mActivity.titleLayout.setLayoutParams(params);
							} else {
								// Restores the margin once the first row is tall enough, skipping
								// the layout call when it is already zero.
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

	// 通过firstvisibleItem获取title是第一个visibleItem上方的第几个index
	public int getTitleIndex(int firstVisibleItem) {
		// Scans consecutive indexList pairs for the range from entry i + 1 up to entry i+1 + 1
		// that holds firstVisibleItem. The last group (i = size - 2) is returned without a range
		// check, and fewer than two entries give -1. With [-1, 2, 4], item 1 gives 0 and item 4
		// gives 1.
		int titleIndex = -1;
		int sum = indexList.size();
		for (int i = 0; i < sum; i++) {
			if (i < sum - 2) {
				if (firstVisibleItem >= indexList.get(i) + 1 && firstVisibleItem < indexList.get(i + 1) + 1) {
					titleIndex = i;
					break;
				}
			} else if (i == sum - 2) {
				titleIndex = i;
				break;
			} else {
				break;
			}
		}
		return titleIndex;
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

	private void loadData() {
		// Intent data is tried in the order contentEntity, contentEntityCommon, memberList; the
		// API is called only when none of them is present.
		CooperationDoctorEntity.ContentEntity entity = (CooperationDoctorEntity.ContentEntity) getActivity().getIntent().getSerializableExtra("contentEntity");
		CooperationDoctorEntity.ContentEntity entityCommon = (CooperationDoctorEntity.ContentEntity) getActivity().getIntent().getSerializableExtra("contentEntityCommon");
        CooperationDoctorEntity.ContentEntity memberList = (CooperationDoctorEntity.ContentEntity) getActivity().getIntent().getSerializableExtra("memberList");
        if (entity != null) {
			posttingDate(entity.cooperationList);
		} else if (entityCommon != null) {
			posttingDate(entityCommon.cooperationList);
		} else if (memberList != null) {
            posttingDate(memberList.cooperationList);
        } else {
			// Offline with no intent data: a toast, the error status and no request.
			if (!NetWorkUtil.isNetworkConnected()) {
				ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
				setFragmentStatus(FRAGMENT_STATUS_ERROR);
				return;
			}
			HelperFactory.getInstance().getAPIHelper().putNewAPI(new LoadDrDataRequest(this));
		}
		// Runs even before a network response arrives, over whatever the list holds at that point.
		initData();
	}

	@Override
	protected void onRefresh() {
		loadData();
	}

	public void initData() {
		//标记已选中的医生
		if (mDoctorList != null && mDoctorList.size() != 0) {
			int sum = list.size();
			for (int i = 0; i < sum; i++) {
				if (list.get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
					mEntity = (CooperationDoctorEntity.DoctorListEntity) list.get(i);
					int sumSelect = mDoctorList.size();
					for (int j = 0; j < sumSelect; j++) {
						if (mEntity.spaceId.equals(mDoctorList.get(j).getSpaceId())) {
							// Doctors already in the discussion are never marked selected here.
							if (!mEntity.isDiscuss) {
								mEntity.isSelect = true;
							}
						}
					}
				}
			}
		}
		// The activity's arrayList is applied second, so for the same spaceId its isSelect
		// overrides the intent preselection, including clearing it.
		if (mActivity.arrayList != null && mActivity.arrayList.size() != 0) {
			int sum = list.size();
			for (int i = 0; i < sum; i++) {
				if (list.get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
					mEntity = (CooperationDoctorEntity.DoctorListEntity) list.get(i);
					int sumSelect = mActivity.arrayList.size();
					for (int j = 0; j < sumSelect; j++) {
						if (mEntity.spaceId.equals(mActivity.arrayList.get(j).spaceId)) {
							if (!mEntity.isDiscuss) {
								mEntity.isSelect = mActivity.arrayList.get(j).isSelect;
							}
						}
					}
				}
			}
		}
		getDiscussDoctorNum();//获取已选中医生的个数
		updata();//告诉adapter数据改成功,该刷新啦
	}


    public void initDiscussData() {
        //标记已在讨论组中的医生
        if (discussDoctorList != null && discussDoctorList.size() != 0) {
            int sum = list.size();
            for (int i = 0; i < sum; i++) {
                if (list.get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
                    mEntity = (CooperationDoctorEntity.DoctorListEntity) list.get(i);
                    int sumSelect = discussDoctorList.size();
                    for (int j = 0; j < sumSelect; j++) {
                        if (mEntity.spaceId.equals(discussDoctorList.get(j).getSpaceId())) {
                            if (!mEntity.isDiscuss) {
                                // posttingDate runs this after initData, so discussion membership
                                // clears any selection made there.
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
     * Only ever clears mActivity.isSelectAll: any doctor that is neither selected nor in the
     * discussion sets it false, and nothing here sets it true.
     */
    public void isSelectAll() {
        int sum = list.size();
        for (int i = 0; i < sum; i++) {
            if (list.get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
                if (((CooperationDoctorEntity.DoctorListEntity) list.get(i)).isSelect == false) {
                    if (((CooperationDoctorEntity.DoctorListEntity) list.get(i)).isDiscuss == false) {
                        mActivity.isSelectAll = false;
                    }
                }
            }
        }
    }


	@Override
	protected int getEmptyLayout() {
		return R.layout.pre_fragment_cooperation_doctor_none;
	}

	private void updateUI(CooperationDoctorEntity entity) {
		posttingDate(entity.content.cooperationList);
	}

	private void posttingDate(List<CooperationDoctorEntity.ContentEntity.CooperationListEntity> cooperationListEntity) {
		// A null or empty group list shows the empty layout and leaves list untouched.
		if (cooperationListEntity == null || cooperationListEntity.size() == 0) {
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			return;
		}
		for (CooperationDoctorEntity.ContentEntity.CooperationListEntity cooperation : cooperationListEntity) {
			// The index is recorded before the header is added, so header i lands at entry + 1;
			// the first entry is -1 when list starts empty.
			indexList.add(list.size() - 1);
			list.add(cooperation.initial);
			list.addAll(cooperation.doctorList);
			doctorListEntities.addAll(cooperation.doctorList);
		}
		mActivity.btnSearchDoctor.setEnabled(true);
		mActivity.rlSelectAll.setVisibility(View.VISIBLE);
		// Closing entry, the index of the last row, which lets getTitleIndex and onScroll bound
		// the last group.
		indexList.add(list.size() - 1);
		mActivity.titleLayout.setVisibility(View.VISIBLE);
		// Selection marks go first and discussion marks second, so discussion membership wins.
		initData();
		initDiscussData();
		// Counts only doctors outside the discussion, so select-all refers to the selectable
		// doctors.
		allContact = 0;
		for (CooperationDoctorEntity.DoctorListEntity doctorListEntity : doctorListEntities) {
			if (doctorListEntity.isDiscuss == false) {
				allContact = +allContact + 1;
			}
		}
        setData(list);
		getDiscussDoctorNum();//获取已选中医生的个数
	}

	private void getDiscussDoctorNum() {
		// Counts doctors that are selected and not in the discussion, then reports to the
		// activity. With allContact 5, five selections check select-all and four clear it;
		// allContact 0 makes select-all unavailable.
		selectedDoctorNum = 0;
		for (int j = 0; j < getData().size(); j++) {
			if (getData().get(j) instanceof CooperationDoctorEntity.DoctorListEntity) {
				if (((CooperationDoctorEntity.DoctorListEntity) getData().get(j)).isDiscuss == false) {
					if (((CooperationDoctorEntity.DoctorListEntity) getData().get(j)).isSelect == true) {
						selectedDoctorNum = selectedDoctorNum + 1;
					}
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
			mActivity.setDoctorSelectUnaviable();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Headers and doctors already in the discussion ignore clicks.
		if (getData().get(position) instanceof CooperationDoctorEntity.DoctorListEntity) {
			CooperationDoctorEntity.DoctorListEntity entity = (CooperationDoctorEntity.DoctorListEntity) getData().get(position);
            if (entity.isDiscuss) {
                return;
            }
			if (entity.isSelect) {
				entity.isSelect = !entity.isSelect;
				selectedDoctorNum = selectedDoctorNum - 1;
			} else {
				entity.isSelect = !entity.isSelect;
				selectedDoctorNum = selectedDoctorNum + 1;
			}
            // After the toggle, the activity's select-all flag may be cleared and the activity
            // refreshes its other fragment. The count is then recomputed from the data,
            // overwriting the change made just above.
            isSelectAll();
			mActivity.initData();//参数传给Activity另一个Fragment
			getDiscussDoctorNum();//获取已选中医生的个数
			mActivity.setBtnConfirm(selectedDoctorNum);
			updata();//更新adapter
		}
	}

	public void onSubmit() {
		// Only selected doctors not already in the discussion are returned.
		ArrayList<CooperationDoctorEntity.DoctorListEntity> arrayList = new ArrayList<>();
		for (int i = 0; i < getData().size(); i++) {
			if (getData().get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
				CooperationDoctorEntity.DoctorListEntity entity = (CooperationDoctorEntity.DoctorListEntity) getData().get(i);
				if (entity.isDiscuss == false) {//过滤掉已邀请的医生
					if (entity.isSelect == true) {
						arrayList.add(entity);
					}
				}
			}
		}
		// With isCommonBack, the list is returned as RESULT_CANCELED and the size cap is skipped.
		if (mActivity.isCommonBack) {
			getActivity().setResult(Activity.RESULT_CANCELED, new Intent().putExtra(SELECT_DR_LIST, arrayList));
		} else {
			// The cap counts discussion members plus selections: with canSelectNumber 10, three
			// members and seven selections give 10, which exceeds 9, so a toast shows and the
			// activity stays open.
			int selectSum = 0;
			int doctorListEntitiesSize = doctorListEntities.size();
			for (int i = 0; i < doctorListEntitiesSize; i++) {
				if (doctorListEntities.get(i).isDiscuss || doctorListEntities.get(i).isSelect) {
					selectSum = selectSum + 1;
				}
			}
			if (selectSum > intExtraNumber - 1) {
				ToastUtil.longShow("团队成员不能超过" + intExtraNumber + "位!");
				return;
			} else {
				getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(SELECT_DR_LIST, arrayList));
			}
		}
		getActivity().finish();
	}

	public void selectAll(boolean isAllBtnSelected) {//false为allBtn被取消，true为allBtn被选中
		// Every doctor outside the discussion takes the button state; discussion members keep
		// their flags.
		for (int i = 0; i < getData().size(); i++) {
			if (getData().get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
				if (((CooperationDoctorEntity.DoctorListEntity) getData().get(i)).isDiscuss == false) {
					((CooperationDoctorEntity.DoctorListEntity) getData().get(i)).isSelect = isAllBtnSelected;
				}
			}
		}
		getDiscussDoctorNum();//获取已选中医生的个数
		updata();//更新adapter
	}

	/**
	 * Requests the cooperation doctor list; the fragment is passed through so the callbacks
	 * receive it.
	 */
	public class LoadDrDataRequest extends AbsAPIRequestNew<DiscussDoctorSelectFragment, CooperationDoctorEntity> {

		public LoadDrDataRequest(DiscussDoctorSelectFragment activity) {
			super(activity);
		}

		@Override
		public Class<CooperationDoctorEntity> getClazz() {
			return CooperationDoctorEntity.class;
		}

		@Override
		public String getApi() {
			return "patientcasediscussion_getCooperationDoctorList";
		}

		@Override
		public void onSuccess(DiscussDoctorSelectFragment discussDoctorSelectFragment,
							  CooperationDoctorEntity doctorEntity) {
			UtilLog.i("onSuccess");
			// Feeds the groups through updateUI into posttingDate.
			discussDoctorSelectFragment.updateUI(doctorEntity);
		}

		@Override
		public void onError(DiscussDoctorSelectFragment discussDoctorSelectFragment, int errorCode, String msg) {
			// Default error handling first, then the error status layout.
			discussDoctorSelectFragment.defaultErrorHandle(errorCode, msg);
			discussDoctorSelectFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
	}

	/**
	 * Header row showing one group's initial string.
	 */
	public class DrGroupAdapterItem extends AbsAdapterItem<String> {
		TextView tvDrGroup;

		@Override
		public int getItemLayout() {
			return R.layout.pre_group_select_doctor;
		}

		@Override
		public void init(View contentView) {
			tvDrGroup = (TextView) contentView.findViewById(R.id.pre_tv_select_doctor_group);
		}

		@Override
		public void bindData(String doctorGroup) {
			tvDrGroup.setText(doctorGroup);
		}
	}

	/**
	 * Doctor row showing checkbox state, image, name, hospital and faculty, plus a divider that
	 * depends on the row's position.
	 */
	public class DoctorItemAdapterItem extends AbsAdapterItem<CooperationDoctorEntity.DoctorListEntity> {
		private TextView dividerLineDoctor;
		private ImageView ivDrSelect;
		private RoundCornerImageView ivDrImg;
		private TextView tvDrName;
		private TextView tvDrHospital;

		@Override
		public int getItemLayout() {
			return R.layout.pre_item_select_dis_doctor;
		}

		@Override
		public void init(View contentView) {
			ivDrSelect = (ImageView) contentView.findViewById(R.id.pre_item_iv_coodr_sel);
			ivDrImg = (RoundCornerImageView) contentView.findViewById(R.id.pre_item_iv_coodr_img);
			tvDrName = (TextView) contentView.findViewById(R.id.pre_item_tv_coodr_name);
			tvDrHospital = (TextView) contentView.findViewById(R.id.pre_item_tv_coodr_hospital_faculty);
			dividerLineDoctor = (TextView) contentView.findViewById(R.id.divider_line_doctor);
		}

		@Override
		public void bindData(CooperationDoctorEntity.DoctorListEntity doctorDetail) {
			//选框样式
			if (doctorDetail.isSelect) {
				ivDrSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
			} else {
				ivDrSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
			}
			// Checked after the checkbox so that the invited icon replaces it for discussion
			// members.
			if (doctorDetail.isDiscuss) {
				ivDrSelect.setImageResource(R.drawable.pre_doctor_have_invite);
			}
			// Loads headImgUrl into the round view, with default_doc as the fallback image.
			HelperFactory.getInstance().getImaghelper()//头像
					.check_load(doctorDetail.headImgUrl, ivDrImg,
							R.drawable.default_doc);
			tvDrName.setText(doctorDetail.doctorName);//名字
			tvDrHospital.setText(doctorDetail.hospitalName + "    "
					+ doctorDetail.hospitalFacultyName); //医院
			UtilLog.i("currentIndex11==" + currentIndex + ",getData().size()11=="
					+ getData().size());
			// Entries of indexList other than -1 are the last rows of groups, so the divider is
			// hidden under each group's last doctor, such as positions 2 and 4 in [A, d1, d2, B,
			// d3].
			if (indexList.contains(currentIndex)) {
				dividerLineDoctor.setVisibility(View.GONE);
			} else {
				dividerLineDoctor.setVisibility(View.VISIBLE);
			}
		}
	}
}
