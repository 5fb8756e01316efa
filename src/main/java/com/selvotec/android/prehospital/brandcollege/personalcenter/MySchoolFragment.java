/*
 * Shows the current user's training groups as one sectioned list. onStart and onRefresh send a
 * MySchoolRequest for the user id, and updateUI takes the loaded entity: it either switches the
 * fragment to its empty layout or flattens the created, joined and managed groups into one list,
 * with a header string before each non-empty group. getAbsItemViewType maps each row to one of six
 * types by its position and class, and getAbsAdapterItem builds a header item or a
 * MyJoinSchoolItem for each type. Both create buttons debounce with Utils.isFastClick and send a
 * CanCreateSchoolRequest. isCanCreate(int, String) then either opens ChooseSchoolOfficeActivity or
 * shows the text as a toast.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.brandcollege.adapteritem.MyJoinSchoolItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.MySchoolStringGroupAdapterItem;
import com.selvotec.android.prehospital.brandcollege.entity.MySchoolEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset.CanCreateSchoolRequest;
import com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset.MySchoolRequest;

import java.util.ArrayList;
import java.util.List;

public class MySchoolFragment extends AbsPreBaseListFragment {

	/**
	 * Bound by ButterKnife.inject in init and set back to null in onDestroyView, so it only holds
	 * a view between those two calls.
	 */
	@InjectView(R.id.rl_finish_bt)
	RelativeLayout rlFinishBt;
	/**
	 * Set only in onEmptyLayoutInit; isCreateShow uses it when no group has any rows.
	 */
	RelativeLayout rlFinishBtEmpty;
	ListView listView;

	/**
	 * Odd values (1, 3, 5) are group header rows and even values (2, 4, 6) are the entity rows
	 * that follow each header.
	 */
	private final int LIST_TYPE_MY_FOUND_SCHOOL = 1;
	private final int LIST_TYPE_MY_FOUND_SCHOOL_LIST = 2;
	private final int LIST_TYPE_MANAGE_SCHOOL = 3;
	private final int LIST_TYPE_MANAGE_SCHOOL_LIST = 4;
	private final int LIST_TYPE_JOIN_SCHOOL = 5;
	private final int LIST_TYPE_JOIN_SCHOOL_LIST = 6;

    public String courseType;
    public String courseId;

	/**
	 * Holds the last entity passed to updateUI, including null.
	 */
	MySchoolEntity mySchoolEntity;

    @Override
    protected int getContentLayout() {
		return R.layout.pre_college_my_school_layout;
	}

	@Override
	protected int getEmptyLayout() {
		return R.layout.fragment_study_history_none;
	}

	@Override
	protected void onEmptyLayoutInit(View emptyLayout) {
		super.onEmptyLayoutInit(emptyLayout);

		ImageView iv_none = (ImageView) emptyLayout.findViewById(R.id.iv_none);
		TextView tv_none = (TextView) emptyLayout.findViewById(R.id.tv_none);
		iv_none.setImageResource(R.drawable.common_data_empty_icon_big);
		tv_none.setText("您还没有培训班");

		// The empty layout has its own create button, because the content button is not shown
		// while the fragment is in its empty status.
		rlFinishBtEmpty = (RelativeLayout) emptyLayout.findViewById(R.id.rl_finish_bt_empty);
		Button button = (Button) emptyLayout.findViewById(R.id.bt_finish_bt_empty);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				// Reports the click to MobileDispatcher before the debounce check, so every tap is
				// reported but only taps that are not too fast send the request.
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/brandcollege/personalcenter/MySchoolFragment$1", "onClick",
						"onClick(Landroid/view/View;)V");
				if (!Utils.isFastClick()) {
					isCanCreate();
				}
			}
		});
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		// The list view is found here and passed to the base init in place of the whole content
		// view; ButterKnife.inject then runs on the full content view so that rlFinishBt and the
		// create button are bound.
		listView = (ListView) contentView.findViewById(R.id.tz_college_home_pulllist);
		listView.setDividerHeight(0);
		super.init(savedInstanceState, listView);
		ButterKnife.inject(this, contentView );

	}

	@Override
	protected void init(Bundle savedInstanceState) {
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return null;
	}

	@Override
	protected int getAbsViewTypeCount() {
		return 4081;
	}

	@Override
	protected int getAbsItemViewType(int position) {
		// Position 0 always gets the first header type, whatever header string sits there. For
		// example, with no created groups, index 0 holds the joined-group header and still maps to
		// LIST_TYPE_MY_FOUND_SCHOOL.
		if (position == 0) {
			return LIST_TYPE_MY_FOUND_SCHOOL;
		}

		// Rows after index 0 are classified by runtime class. Header strings are matched by exact
		// text, and the created-group header matches none of these checks, so it only gets a type
		// through the position 0 rule.
		Object object = getData().get(position);
		if (object instanceof MySchoolEntity.FoundSchoolEntity) {
			//已经创建的培训班
			return LIST_TYPE_MY_FOUND_SCHOOL_LIST;
		} else if (object instanceof String && object.toString().equals("我管理的培训班")) {
			return LIST_TYPE_MANAGE_SCHOOL;
		} else if (object instanceof MySchoolEntity.ManagerSchoolEntity) {
			//管理的培训班
			return LIST_TYPE_MANAGE_SCHOOL_LIST;
		} else if (object instanceof String && object.toString().equals("我加入的培训班")) {
			return LIST_TYPE_JOIN_SCHOOL;
		} else if (object instanceof MySchoolEntity.JoinSchoolEntity) {
			//已经加入的培训班
			return LIST_TYPE_JOIN_SCHOOL_LIST;
		}
		return super.getAbsItemViewType(position);
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem(int viewType) {
		// All three header types use MySchoolStringGroupAdapterItem, with false only for the first
		// type and true for the other two. All entity rows share MyJoinSchoolItem.
		switch (viewType) {
			case LIST_TYPE_MY_FOUND_SCHOOL:
				return new MySchoolStringGroupAdapterItem(this, "", null, false);

			case LIST_TYPE_MY_FOUND_SCHOOL_LIST:
				return new MyJoinSchoolItem(this);

			case LIST_TYPE_MANAGE_SCHOOL:
				return new MySchoolStringGroupAdapterItem(this, "", null, true);

			case LIST_TYPE_MANAGE_SCHOOL_LIST:
				return new MyJoinSchoolItem(this);

			case LIST_TYPE_JOIN_SCHOOL:
				return new MySchoolStringGroupAdapterItem(this, "", null, true);

			case LIST_TYPE_JOIN_SCHOOL_LIST:
				return new MyJoinSchoolItem(this);
		}
		return super.getAbsAdapterItem(viewType);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads every time the fragment starts, so the list is fetched again after returning
		// from another activity.
		loadData();
	}

	/**
	 * Called by the injector through a DebouncingOnClickListener, and isFastClick adds a second
	 * guard against repeated taps.
	 */
	@OnClick(R.id.bt_finish_bt)
	public void onClick() {
		if (!Utils.isFastClick()){
			isCanCreate();
		}
	}

	public void isCanCreate(){
		// Appending "" converts the numeric user id into the string the request takes.
		HelperFactory.getInstance().getAPIHelper().putNewAPI(new CanCreateSchoolRequest(this, User.getInstance()
				.getUserId() + ""));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After reset, rlFinishBt stays null until the next init injects it again.
		ButterKnife.reset(this);
	}

	/**
	 * 加载我的培训班数据
	 */
	private void loadData() {
		HelperFactory.getInstance().getAPIHelper().putNewAPI(new MySchoolRequest(this, User.getInstance().getUserId()
				+ ""));
	}

	@Override
	public void setFragmentType(int type) {

	}

	/**
	 * The fragment counts as empty when the entity or its content is null, or when each of the
	 * three group lists is null or has size 0.
	 */
	public void updateUI(MySchoolEntity mySchoolEntity) {
		this.mySchoolEntity = mySchoolEntity;

		// A null group list counts as empty, so it is checked before its size() is read.
		if (mySchoolEntity == null ||
				mySchoolEntity.content == null ||
				((mySchoolEntity.content.foundSchoolList == null || mySchoolEntity.content.foundSchoolList.size() == 0)
						&& (mySchoolEntity.content.manageSchoolList == null || mySchoolEntity.content.manageSchoolList.size() == 0)
						&& (mySchoolEntity.content.joinSchoolList == null || mySchoolEntity.content.joinSchoolList.size() == 0))
				|| (mySchoolEntity.content.foundSchoolList == null
				&& mySchoolEntity.content.manageSchoolList == null
				&& mySchoolEntity.content.joinSchoolList == null)
				) {
			// Returns without calling setData, so the list is not rebuilt in the empty case.
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			return;
		}
		setData(initDataList(mySchoolEntity));

	}

	/**
	 * When isShowFoundBtn is 0 a button is hidden, and for any other value it is shown. The button
	 * affected is rlFinishBt if any group has rows, and rlFinishBtEmpty otherwise. A null content
	 * changes nothing.
	 */
	public void isCreateShow(MySchoolEntity.Content content) {
		if (content != null) {
			if (content.isShowFoundBtn == 0) {
				if ((content.foundSchoolList != null
						&& content.foundSchoolList.size() != 0)
						|| (content.manageSchoolList != null && content.manageSchoolList.size() != 0)
						|| (content.joinSchoolList != null && content.joinSchoolList.size() != 0)) {
					//--------隐藏
					rlFinishBt.setVisibility(View.GONE);
				} else {
					rlFinishBtEmpty.setVisibility(View.GONE);
				}
			} else {
				if ((content.foundSchoolList != null
						&& content.foundSchoolList.size() != 0)
						|| (content.manageSchoolList != null && content.manageSchoolList.size() != 0)
						|| (content.joinSchoolList != null && content.joinSchoolList.size() != 0)) {
					//--------显示
					rlFinishBt.setVisibility(View.VISIBLE);
				} else {
					rlFinishBtEmpty.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/**
	 * Only isPower 1 opens the group office chooser; any other value shows the text as a toast.
	 * The concatenation always produces a string, which is "null" when text is null.
	 */
	public void isCanCreate(int isPower,String text){
		if (isPower == 1){
			ChooseSchoolOfficeActivity.startActivity(getActivity(),null,false);
		}else {
			ToastUtil.longShow(""+text);
		}
	}

	/**
	 * 初始数据列表
	 */
	private List initDataList(MySchoolEntity mySchoolEntity) {
		// Groups are added in the order created, joined, managed, which differs from the numeric
		// order of the view types. For example, with no created groups, 2 joined and 1 managed,
		// the list is [join header, j1, j2, manage header, m1], so its size is 5.
		List<Object> list = new ArrayList<>();
		// A null group list is skipped like an empty one.
		if (mySchoolEntity.content.foundSchoolList != null && mySchoolEntity.content.foundSchoolList.size() > 0) {
			list.add("我创建的培训班");
			list.addAll(mySchoolEntity.content.foundSchoolList);
		}

		if (mySchoolEntity.content.joinSchoolList != null && mySchoolEntity.content.joinSchoolList.size() > 0) {
			list.add("我加入的培训班");
			list.addAll(mySchoolEntity.content.joinSchoolList);
		}

		if (mySchoolEntity.content.manageSchoolList != null && mySchoolEntity.content.manageSchoolList.size() > 0) {
			list.add("我管理的培训班");
			list.addAll(mySchoolEntity.content.manageSchoolList);
		}
		return list;
	}
}
