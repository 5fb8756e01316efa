/*
 * Lists hospitals for a location and lets the user filter them by category or open one's
 * department selection. On creation it builds two drop-down menus and asks LocationHelper for a
 * location. When the location arrives, it fills the header and requests the server's hospital list
 * for that province, city and district. The reply carries category names and a parallel list of
 * hospital groups: the first group fills the list, and picking a category swaps in the group at
 * the same index. Tapping the current-location row reloads for that location, tapping a hospital
 * opens department selection, and a local broadcast closes the screen.
 */
package com.selvotec.android.internethospital.checklist.searchbyhospital;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.view.SupportPopupWindow;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.locations.HospitalLocation;
import com.selvotec.android.base.locations.LocationHelper;
import com.selvotec.android.base.locations.LocationListener;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.DepartmentSelectActivity;
import com.selvotec.android.internethospital.checklist.adapteritem.HospitalItem;
import com.selvotec.android.internethospital.checklist.search.ReferralDoctorSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class OtherHospitalListActivity extends BaseListActivity {

	/**
	 * Both popups are created once in onRecyclerViewCreated; the show methods build one again only
	 * if its field is still null.
	 */
	private PopupWindow mHospitalDistrictMenu;
	private PopupWindow mHospitalCategoryMenu;

	@InjectView(R.id.ll_empty)
	LinearLayout llEmpty; // 空view
	@InjectView(R.id.base_libs_list_view)
	ListViewLayout mListViewLayout; // 医院列表
	@InjectView(R.id.loading_layout)
	LinearLayout llLoading; // 加载中转圈

	@InjectView(R.id.ll_filters_layout)
	LinearLayout llFiltersLayout; // 带有筛选按钮的布局view
	@InjectView(R.id.ll_location)
	LinearLayout llLocation; //定位控件（进入城市选择）
	@InjectView(R.id.tv_location_one)
	TextView tvLocationOne; //定位文本
	@InjectView(R.id.iv_location_arrow)
	ImageView ivLocationArrow; // 定位箭头
	@InjectView(R.id.iv_hosptype)
	ImageView ivHospitalType; // 筛选箭头
	@InjectView(R.id.tv_hosptype)
	TextView tvHospCategory; // 选择所有医院类型

	private SelectHospitalByDistrictFragment mHostpitalDistrictFragment; // 通过百度地图LBS定位的医院地区Fragment
	private TextView tvCurrentLocation; // 显示当前的百度LBS Loction

	private ListView lvSearchByCategory;

	private HospitalCategoryAdapter mHospitalTypesAdapter;

	/**
	 * Holds the category names from the last reply and is changed in place, so the adapter built
	 * over this same list sees the updates. Index i names the group at index i of
	 * arrOfHospitalEntities.
	 */
	private List<String> category = new ArrayList<String>();
	/**
	 * This is the backing list that getData hands to the base list. It is cleared and refilled in
	 * place, never replaced, and each change is followed by notifyDataSetChanged.
	 */
	private List<HospitalSearchByLocListEntity.ContentEntity.HospitalEntity> hospitalEntities = new ArrayList<HospitalSearchByLocListEntity.ContentEntity.HospitalEntity>();
	/**
	 * Holds the hospital groups from the last reply and is replaced as a whole on each successful
	 * reply. It becomes an empty list after a reply with no hospitals.
	 */
	private List<ArrayList<HospitalSearchByLocListEntity.ContentEntity.HospitalEntity>> arrOfHospitalEntities = new ArrayList<ArrayList<HospitalSearchByLocListEntity.ContentEntity.HospitalEntity>>();

	/**
	 * Header province and city, overwritten by every updateBottomTxt call.
	 */
	private String province;//省
	private String city;//市

	/**
	 * Set only in onLocation. On a failed fix both take the default 北京, while the failed location
	 * object itself still drives the header and the request.
	 */
	private String lbsProvince; // 省
	private String lbsCity; // 市
	/**
	 * mFirstLocation keeps the first fix and is always what the district menu's current-location
	 * row shows. mCurrentBaiduLocation follows the last chosen location and is what onReload
	 * requests again.
	 */
	private HospitalLocation mFirstLocation; // 第一次定位结果
	private HospitalLocation mCurrentBaiduLocation; // 当前选中的定位结果

	/**
	 * The two extras are read back from getIntent() when a hospital or the search header is
	 * tapped, and are passed on unchanged.
	 */
	public static void startActivity(Activity activity, String patientId, String doctorTeamHotId) {
		Intent intent = new Intent(activity, OtherHospitalListActivity.class);
		intent.putExtra("patientId", patientId);
		intent.putExtra("doctorTeamHotId", doctorTeamHotId);
		activity.startActivity(intent);
	}

	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
		titlebar.setTitle("转给院外医生");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_other_hospital;
	}

	@Override
	protected void onRecyclerViewCreated(View view) {
		// ButterKnife fills the annotated fields and click bindings before anything below touches
		// them. The list layout is then looked up in the passed view and given the grey
		// background.
		ButterKnife.inject(this);
		mListViewLayout = (ListViewLayout) view.findViewById(R.id.base_libs_list_view);
		mListViewLayout.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
		// The order matters: initLocation uses the injected location views, and the district menu
		// is built first so that onLocation finds it and can pass the fix to the district
		// fragment.
		initHospitalDistrictMenu();
		initLocation();
		initHospitalCategoryMenu();
		// 成功转诊广播
		IntentFilter intentFilter = new IntentFilter("com.selvotec.broadbroadcast.doctorreferralclose");
		// This receiver is unregistered inside its own onReceive or when the activity is
		// destroyed, whichever comes first.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onReload() {
		// Without a network only a toast is shown. With a network but before the first location,
		// there is nothing to reload, so it returns without doing anything.
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(R.string.no_internet);
		} else {
			if (mCurrentBaiduLocation == null) {
				return;
			}
			// Requests the last chosen location rather than the first fix, so a city picked from
			// the menu survives a reload.
			setStatus(3);
			llLoading.setVisibility(View.VISIBLE);
			getServiceHospitalList(mCurrentBaiduLocation);
		}
	}

	@Override
	public List getData() {
		return hospitalEntities;
	}

	@Override
	public ListViewItem getAdapterItem(int type) {
		return new HospitalItem();
	}

	@Override
	public void onItemClickListener(int position, Object t) {
		// The network check runs first, so no screen opens while offline; t is the tapped hospital
		// item.
		if (NetWorkUtil.isNetworkConnected()) { // 判断是是否有网络
			HospitalSearchByLocListEntity.ContentEntity.HospitalEntity entity = (HospitalSearchByLocListEntity.ContentEntity.HospitalEntity) t;
			DepartmentSelectActivity.startActivity(this, entity.getName(), entity.getId(),
					getIntent().getStringExtra("patientId"), getIntent().getStringExtra("doctorTeamHotId"));
		} else {
			ToastUtil.longShow(R.string.no_internet);
		}
	}

	@OnClick({R.id.ll_location, R.id.rl_hospital_types, R.id.ll_header_search})
	public void onClick(View v) {
		// All three ids reach here through the view injector's debouncing listeners.
		switch (v.getId()) {
			case R.id.ll_location: // 弹出百度LBS地区选择的popMenu
				// A second tap on an open menu closes it, and its dismiss listener turns the arrow
				// back down.
				if (mHospitalDistrictMenu != null && mHospitalDistrictMenu.isShowing()) {
					mHospitalDistrictMenu.dismiss();
				} else {
					tvLocationOne.setTextColor(getResources().getColor(R.color.blue_title));
					showHoapitalDistrictMenu();
				}
				break;

			case R.id.rl_hospital_types: // 弹出医院筛选的popMenu
				if (mHospitalCategoryMenu != null && mHospitalCategoryMenu.isShowing()) {
					mHospitalCategoryMenu.dismiss();
				} else {
					tvHospCategory.setTextColor(getResources().getColor(R.color.blue_title));
					showHoapitalTypeMenu();
				}
				break;
			// Opens the search screen with the forwarded extras and a fixed "2" argument.
			case R.id.ll_header_search://点击搜索
				ReferralDoctorSearchActivity.startActivity(this, getIntent().getStringExtra("patientId"), getIntent()
								.getStringExtra("doctorTeamHotId"),
						"2");
				break;
		}
	}

	/**
	 * 地区选择menu相关操作
	 */
	public void showHoapitalDistrictMenu() {
		// The current-location row is fed mFirstLocation, not the current one. llLocation is made
		// clickable only in onLocation, just before mFirstLocation is stored.
		if (mHospitalDistrictMenu == null) {
			initHospitalDistrictMenu();
		}
		updateTvCurrentLoc(mFirstLocation);
		if (mHospitalDistrictMenu != null) {
			mHospitalDistrictMenu.setFocusable(true);
			mHospitalDistrictMenu.setOutsideTouchable(true);
			// A transparent background together with outside-touchable lets a touch outside the
			// popup dismiss it on platform versions that need a background for that.
			mHospitalDistrictMenu.setBackgroundDrawable(new ColorDrawable(0));
			// Drops down under the filter bar, using the full width and height the popup was
			// created with.
			mHospitalDistrictMenu.showAsDropDown(llFiltersLayout, 0, 0);
			ivLocationArrow.setBackgroundResource(R.drawable.ptt_search_hospital_arrow_up_gray);
		}
	}

	/**
	 * 更新当前位置
	 * @param lBSLocation
	 */
	private void updateTvCurrentLoc(HospitalLocation lBSLocation) {
		// Two message values make the row unclickable: for example, msg "定位失败" shows that text and
		// the row ignores taps. Otherwise, province "广东" plus city "深圳" gives "广东深圳" with no
		// space, unlike the header, and the row reloads that location when tapped.
		String txt = "";
		if (lBSLocation.getMsg().equals("定位失败")) {// 获取不到
			// 百度定位失败
			txt = "定位失败";
			setTvCurrentLocUnClick();
		} else if (lBSLocation.getMsg().equals("定位到港澳台或国外")) {// 定位到港澳台或国外
			txt = "港澳台及国外地区暂不提供服务";
			setTvCurrentLocUnClick();
		} else {
			String province = lBSLocation.getProvince();
			String city = lBSLocation.getCity();
			if (!StringUtils.isBlank(province)) {
				txt = province;
			}
			if (!StringUtils.isBlank(city)) {
				txt = txt + city;
			}
			setTvCurrentLocClick(lBSLocation);
		}
		if (tvCurrentLocation != null) {
			tvCurrentLocation.setText(txt);
		}
	}

	/**
	 * 设置当前位置不可点
	 */
	private void setTvCurrentLocUnClick() {
		if (tvCurrentLocation != null) {
			tvCurrentLocation.setClickable(false);
		}
	}

	/**
	 *  当前位置设置点击事件
	 * @param lBSLocation
	 */
	private void setTvCurrentLocClick(final HospitalLocation lBSLocation) {
		if (tvCurrentLocation != null) {
			// Each call attaches a new listener that captures this location, replacing any earlier
			// one.
			tvCurrentLocation.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<Object>();
					list.add(v);
					// Reports the click and its view to MobileDispatcher before the handling
					// below; every listener in this class follows the same pattern.
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/internethospital/checklist/searchbyhospital/OtherHospitalListActivity$1",
							"onClick", "onClick(Landroid/view/View;)V");
					if (NetWorkUtil.isNetworkConnected()) { // 判断是否有网络
						// Closes the menu, resets the category label and requests hospitals for
						// this location.
						changeCategory(lBSLocation);
					} else {
						ToastUtil.longShow(R.string.no_internet);
					}
				}
			});
		}
	}

	/**
	 * 初始化百度定位选择的popMenu
	 */
	private void initHospitalDistrictMenu() {
		// Each call inflates a fresh view and popup, replacing the old ones and pointing
		// tvCurrentLocation at the new row.
		View hospitalDistricView = View.inflate(this, R.layout.referral_search_menu_district, null);
		// The fragment is looked up by id through the activity's fragment manager. It may be null,
		// and onLocation checks for that.
		mHostpitalDistrictFragment = (SelectHospitalByDistrictFragment) getSupportFragmentManager().findFragmentById(
				R.id.f_menu_select_hospital);
		tvCurrentLocation = (TextView) hospitalDistricView.findViewById(R.id.tv_current_loc);
		View vAlphaArea = hospitalDistricView.findViewById(R.id.v_alpha_area);
		vAlphaArea.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				list.add(event);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/internethospital/checklist/searchbyhospital/OtherHospitalListActivity$2",
						"onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
				// Touching the shaded area closes the menu. Returning false leaves the event
				// unconsumed.
				if (mHospitalDistrictMenu != null && mHospitalDistrictMenu.isShowing()) {
					mHospitalDistrictMenu.dismiss();
				}
				return false;
			}
		});

		mHospitalDistrictMenu = new SupportPopupWindow(hospitalDistricView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mHospitalDistrictMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() { //收回提示
				// Restores the down arrow however the popup closes, whether by a tap, an outside
				// touch or a location choice.
				ivLocationArrow.setBackgroundResource(R.drawable.ptt_search_hospital_arrow_down);
			}
		});

	}

	/**
	 * 初始化医院筛选的popMenu
	 */
	private void initHospitalCategoryMenu() {
		View hospitalCategoryView = View.inflate(this, R.layout.ptt_popwindow_search_by_hospital_type_menu, null);
		// This list gets its adapter only later, in setHospitalCategoryListData, once categories
		// arrive.
		lvSearchByCategory = (ListView) hospitalCategoryView.findViewById(R.id.lv_hospital_type);
		View vAlphaArea = hospitalCategoryView.findViewById(R.id.v_alpha_area);
		LinearLayout llAlphaLayout = (LinearLayout) hospitalCategoryView.findViewById(R.id.ll_alpha_layout);
		vAlphaArea.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				list.add(event);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/internethospital/checklist/searchbyhospital/OtherHospitalListActivity$4",
						"onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
				if (mHospitalCategoryMenu != null && mHospitalCategoryMenu.isShowing()) {
					mHospitalCategoryMenu.dismiss();
				}
				return false;
			}
		});
		// Tapping this layout also closes the menu.
		llAlphaLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/internethospital/checklist/searchbyhospital/OtherHospitalListActivity$5",
						"onClick", "onClick(Landroid/view/View;)V");
				if (mHospitalCategoryMenu != null && mHospitalCategoryMenu.isShowing()) {
					mHospitalCategoryMenu.dismiss();
				}
			}
		});
		mHospitalCategoryMenu = new SupportPopupWindow(hospitalCategoryView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mHospitalCategoryMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				ivHospitalType.setBackgroundResource(R.drawable.ptt_search_hospital_arrow_down);
			}
		});
	}


	/**
	 * 设置定位部分不可点
	 */
	private void setLocationViewUnclick() {
		llLocation.setClickable(false);
	}

	/**
	 * 设置定位部分可点
	 */
	private void setLocationViewclick() {
		llLocation.setClickable(true);
	}

	/**
	 * 初始化百度定位并返回定位信息
	 */
	private void initLocation() {
		// 定位不可点
		setLocationViewUnclick();
		// Hides the arrow and shows 定位中 while waiting; updateLocationView shows the arrow again.
		ivLocationArrow.setVisibility(View.GONE);
		tvLocationOne.setText("定位中");
		// The result arrives through the listener and goes to onLocation, which handles both
		// success and failure.
		LocationHelper.getInstance().requestLocation(this, new LocationListener() {
			@Override
			public void onReceiveLocation(HospitalLocation location) {
				onLocation(location);
			}
		});
	}

	/**
	 *  处理定位之后的回调信息
	 * @param location
	 */
	private void onLocation(HospitalLocation location) {
		if (location.isFail()) {
			lbsProvince = "北京";
			lbsCity = "北京";
		} else {
			// An empty province is filled from the city. For example, province "" with city "北京市"
			// sets both to "北京市", and the header then shows just "北京市 ".
			if (TextUtils.isEmpty(location.getProvince())) {// 一般会有市而没有省
				location.setProvince(location.getCity());
			}
			lbsProvince = location.getProvince();
			lbsCity = location.getCity();
		}
		updateLocationView(location);

		// 第一次请求医院列表
		mFirstLocation = location;
		// Both fields start at this fix; only changeCategory moves mCurrentBaiduLocation
		// afterwards.
		mCurrentBaiduLocation = location;
		// 默认城市
		getServiceHospitalList(location);

		// Passes the fix to the district fragment only when both the menu and the fragment exist.
		if (mHospitalDistrictMenu != null) {
			if (mHostpitalDistrictFragment != null) {
				mHostpitalDistrictFragment.loadData(location);
			}
		}
	}

	/**
	 * 更新头部选择栏状态和标题
	 * @param location
	 */
	private void updateLocationView(HospitalLocation location) {
		ivLocationArrow.setVisibility(View.VISIBLE);
		// 更新头部显示地区文本
		updateBottomTxt(location);
		// 定位可点
		setLocationViewclick();
	}


	/**
	 * 头部显示地区文本更新
	 * @param lBSLocation
	 */
	public void updateBottomTxt(HospitalLocation lBSLocation) {
		// Worked examples: province "广东" with city "深圳" gives "广东 深圳 "; province and city both
		// "北京" give "北京 "; a blank province with district "朝阳区" appends the district after any
		// city.
		String txt = "";
		// These assignments write the province and city fields, not local variables.
		province = lBSLocation.getProvince();
		city = lBSLocation.getCity();
		if (!StringUtils.isBlank(province)) {
			txt = province + " ";
		}
		if (!StringUtils.isBlank(city) && !StringUtils.equals(province, city)) {
			txt = txt + city + " ";
		}
		// 没有省的地区显示区县
		if (StringUtils.isBlank(province) && !StringUtils.isBlank(lBSLocation.getDistrict())) {
			txt = txt + lBSLocation.getDistrict() + " ";
		}
		tvLocationOne.setText(txt);
	}


	/**
	 * 根据location 获取后台返回的地区数据
	 * @param lBSLocation
	 */
	private void getServiceHospitalList(HospitalLocation lBSLocation) {
		// Each non-empty part becomes a request parameter; empty parts are left out.
		String province = lBSLocation.getProvince();
		String city = lBSLocation.getCity();
		String district = lBSLocation.getDistrict();
		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("doctorclinic_getHospitalListWithCategory");
		builder.clazz(HospitalSearchByLocListEntity.class);
		if (!TextUtils.isEmpty(province)) {
			builder.put("province", province);
		}
		if (!TextUtils.isEmpty(city)) {
			builder.put("city", city);
		}
		if (!TextUtils.isEmpty(district)) {
			// Only a district ending in 区 is sent, cut before the first 区, so "朝阳区" is sent as
			// "朝阳". Other districts are not sent at all.
			if (district.endsWith("区")) {
				String filterDistrict = StringUtils.substring(district, 0, district.indexOf("区"));
				builder.put("district", filterDistrict);
			}
		}
		builder.callback(new RequestCallback() {
			@Override
			public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
				// A null entity changes nothing, including the loading view.
				if (entity != null) {
					// A non-zero errorCode passes status 4 to the base class and leaves both lists
					// unchanged.
					if (entity.errorCode != 0) {
						// 加载失败
						setStatus(4);
					} else {
						HospitalSearchByLocListEntity mEntity = (HospitalSearchByLocListEntity) entity;

						// Categories are replaced only when the reply carries a category list, and
						// an empty one clears them. setHospitalCategoryListData then binds or
						// refreshes the filter list.
						if (mEntity.getContent() != null && mEntity.getContent().getCategory() != null) {
							category.clear();
							if (mEntity.getContent().getCategory().size() > 0) {
								category.addAll(mEntity.getContent().getCategory());
							}
							setHospitalCategoryListData();
						}

						if (mEntity.getContent() != null && mEntity.getContent().getHospital() != null
								&& mEntity.getContent().getHospital().size() > 0) {
							// The first group is what the list shows until a category is picked.
							arrOfHospitalEntities = mEntity.getContent().getHospital();
							llEmpty.setVisibility(View.GONE);
							llLoading.setVisibility(View.GONE);
							hospitalEntities.clear();
							hospitalEntities.addAll(mEntity.getContent().getHospital().get(0));
							notifyDataSetChanged();
							mListViewLayout.onRefreshComplete();
						} else {
							// With no hospitals, the groups are emptied too, so later category
							// picks also show the empty view.
							arrOfHospitalEntities = new ArrayList<ArrayList<HospitalSearchByLocListEntity.ContentEntity.HospitalEntity>>();
							hospitalEntities.clear();
							notifyDataSetChanged();
							llLoading.setVisibility(View.GONE);
							llEmpty.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
		builder.request();
	}



	/**
	 *   切换百度定位地点的时候相关操作
	 * @param lBSLocation
	 */
	public void changeCategory(HospitalLocation lBSLocation) {
		// Called from the current-location row; it closes the district menu before reloading.
		if (mHospitalDistrictMenu != null && mHospitalDistrictMenu.isShowing()) {
			mHospitalDistrictMenu.dismiss();
		}
		// The label is reset because the reply shows group 0 again.
		tvHospCategory.setText("全部医院分类");
		tvHospCategory.setTextColor(getResources().getColor(R.color.common_g2));

		llLoading.setVisibility(View.VISIBLE);

		mCurrentBaiduLocation = lBSLocation;
		// 更新头部显示地区文本
		updateBottomTxt(mCurrentBaiduLocation);

		getServiceHospitalList(mCurrentBaiduLocation);
	}

	/**
	 * 医院筛选menu相关操作
	 */
	public void showHoapitalTypeMenu() {
		if (mHospitalCategoryMenu == null) {
			initHospitalCategoryMenu();
		}
		if (mHospitalCategoryMenu != null) {
			mHospitalCategoryMenu.setFocusable(true);
			mHospitalCategoryMenu.setOutsideTouchable(true);
			mHospitalCategoryMenu.setBackgroundDrawable(new ColorDrawable(0));
			mHospitalCategoryMenu.showAsDropDown(llFiltersLayout, 0, 0);
			ivHospitalType.setBackgroundResource(R.drawable.ptt_search_hospital_arrow_up_gray);
		}
	}

	public void setHospitalCategoryListData() {
		// The adapter is built once over the category list itself. Later calls only notify it,
		// which works because category is changed in place.
		if (mHospitalTypesAdapter == null) {
			mHospitalTypesAdapter = new HospitalCategoryAdapter(this, category);
			if (lvSearchByCategory != null) {
				lvSearchByCategory.setAdapter(mHospitalTypesAdapter);
			}
		} else {
			mHospitalTypesAdapter.notifyDataSetChanged();
		}

		if (lvSearchByCategory != null) {
			// The item listener is set again on each call, replacing the previous one.
			lvSearchByCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					List<Object> list = new ArrayList<Object>();
					list.add(parent);
					list.add(view);
					list.add(Integer.valueOf(position));
					list.add(Long.valueOf(id));
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/internethospital/checklist/searchbyhospital/OtherHospitalListActivity$9",
							"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");

					if (mHospitalCategoryMenu != null && mHospitalCategoryMenu.isShowing()) {
						mHospitalCategoryMenu.dismiss();
					}
					// Position indexes both category and arrOfHospitalEntities; a category with
					// no entry in the hospital table shows the empty view.
					tvHospCategory.setText(category.get(position));
					refreshHospitalListData(position);
				}
			});

		}
	}

	/**
	 * 类型更改之后刷新listView
	 * @param position
	 */
	public void refreshHospitalListData(int position) {
		hospitalEntities.clear();
		// For example, with 4 categories and 3 groups, position 3 fails this check and leaves the
		// list empty.
		if (position < arrOfHospitalEntities.size()) {
			hospitalEntities.addAll(arrOfHospitalEntities.get(position));
		}
		notifyDataSetChanged();
		// Hides the loading spinner in both branches, since this can follow a reload that showed
		// it.
		if (hospitalEntities.size() == 0) {// 显示空view
			llLoading.setVisibility(View.GONE);
			llEmpty.setVisibility(View.VISIBLE);
		} else {
			llLoading.setVisibility(View.GONE);
			llEmpty.setVisibility(View.GONE);
		}
	}

	/**
	 * 监听转诊成功
	 */
	private BroadcastReceiver receiver=new BroadcastReceiver() {

		// Any broadcast with the action registered in onRecyclerViewCreated closes the screen,
		// whatever the intent contains.
		@Override
		public void onReceive(Context context, Intent intent) {
			// Unregistering here runs before finish so that no second broadcast reaches a closing
			// activity.
			LocalBroadcastManager.getInstance(OtherHospitalListActivity.this).unregisterReceiver(receiver);
			OtherHospitalListActivity.this.finish();
		}
	};
}
