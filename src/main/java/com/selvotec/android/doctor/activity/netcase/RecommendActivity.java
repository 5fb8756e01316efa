/*
 * Shows a paged list of recommended cases that can be filtered by category and by region or
 * province, and opens a case's detail when a row is tapped. Case and category data come through
 * queued BaseAPIForOld requests, and their results arrive in onEntityListCallback, which
 * dispatches on the action name. APIRequest reads the current filter fields and page id each time
 * it builds its parameters. Scrolling to the last row fetches the next page, while a filter tap
 * changes cagetoryId or provinceName and calls onRefresh. The canRequest flag, shared by the
 * scroll listener and the callbacks, keeps more than one case request from being queued at once.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.entity.PageEntity;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.netcase.CaseAdapter;
import com.selvotec.android.doctor.adapter.netcase.CategoryAdapter;
import com.selvotec.android.doctor.adapter.netcase.ProvinceAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecommendActivity extends ProfileLogicListActivity {
	CategoryAdapter adapter;
	ProvinceAdapter provinceAdaper;

	private CaseAdapter recommendCaseaDapter;

	/**
	 * Paging state: onEntityListCallback copies the server's page info into it, APIRequest sends
	 * its page id, onReset resets it, and the scroll listener asks it whether another page exists.
	 */
	private PageEntity pageEntity = new PageEntity();
	private boolean isBackFromFlow = false;
	private static final int REQUEST_CODE_CASE_DETAIL = 0XFF02;
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// True once the last row is on screen; for example, firstVisibleItem 45 with 5 visible
			// rows and 50 in total asks for the next page. canRequest stops repeated scroll events
			// from queuing that page again while a request is in flight.
			if ((firstVisibleItem + visibleItemCount) == totalItemCount) {

				if (pageEntity.isNextPage() && canRequest) {
					requestRecommendCase();
				}

			}
		}
	};
	/**
	 * Cleared by requestRecommendCase and set again by the error, entity-list and entity
	 * callbacks.
	 */
	private boolean canRequest = true;
	/**
	 * Empty means no category filter; sent as threadCategoryId.
	 */
	private String cagetoryId = "";
	/**
	 * Empty means nationwide; sent as province.
	 */
	private String provinceName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!mIsFinishing) {
			setChildContentView(R.layout.activity_recommend);
			recommendCaseaDapter = new CaseAdapter(RecommendActivity.this, getmList(), pageEntity, false);
			setListAdapter(recommendCaseaDapter);
			getListView().setOnScrollListener(scrollListener);
			// Hiding the panels inflates their ViewStubs first, so ll_province, ll_category and
			// their text views exist when onClick and changeTextDrawable look them up later.
			setCaseSelectRegionVisibility(View.GONE);
			initRegionAdapter();
			setCaseSelectCategoryVisibility(View.GONE);
			this.initCagetoryAdapter();
		}
	}

	@Override
	protected String onInitTitle() {
		return getString(R.string.case_recommend);
	}

	@Override
	protected void onRequest() {
		super.onRequest();
		requestRecommendCase();
	}

	@Override
	protected void onReset() {
		super.onReset();
		// Resets paging and empties the shared list before the adapter is set again, so the next
		// response fills it anew.
		pageEntity.reset();
		getmList().clear();
		setListAdapter(recommendCaseaDapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from a case detail opened in intentCaseDetail reloads the list from page one,
		// once. The list stays disabled until the case response arrives, which blocks taps on
		// stale rows.
		if (isBackFromFlow) {
			getListView().setEnabled(false);
			onReset();
			onRequest();
			isBackFromFlow = false;
		}
	}

	/**
	 * Queues the case request and marks it as in flight. The reply comes back in
	 * onEntityListCallback or onErrorCallBack, which remove the progress indicator and allow the
	 * next request.
	 */
	private void requestRecommendCase() {
		BaseAPIForOld mBaseAPIForOld = new BaseAPIForOld(this, new APIRequest(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(mBaseAPIForOld);
		showProgress();
		canRequest = false;
	}

	/**
	 * Called from onEntityListCallback only while listCategory is still empty.
	 */
	private void requestCategory() {
		BaseAPIForOld mBaseAPIForOld = new BaseAPIForOld(this, new APICategoryRequest(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(mBaseAPIForOld);
	}

	@Override
	public void onErrorCallBack(String action, int status, String message) {
		super.onErrorCallBack(action, status, message);
		// On failure, rows already shown are dropped, and both the list and the paging guard are
		// re-enabled so that a later request can run.
		if (getmList().size() > 0) {
			getmList().clear();
			recommendCaseaDapter.notifyDataSetChanged();
		}
		canRequest = true;
		getListView().setEnabled(true);
		stopReresh();
		removeProgress();
		showTip(message);
	}

	@Override
	public void onEntityListCallback(String action, int status, String message, List<Map<String, Object>> entityList,
			PageEntity pageInfoEntity) {
		super.onEntityListCallback(action, status, message, entityList, pageInfoEntity);
		removeProgress();
		if ("flowref_recommendCase".equals(action)) {
			getListView().setEnabled(true);
			canRequest = true;
			if (entityList != null) {
				if (pageInfoEntity != null) {
					// Page info is updated only when it is supplied; rows are appended, so later
					// pages extend the list.
					pageEntity.pageEntity(pageInfoEntity);
				}
				addAll(entityList);
				recommendCaseaDapter.notifyEmptyDataSetChanged();
			}
			// Categories are requested only after a case response, and only while none are loaded.
			if (listCategory == null || listCategory.size() == 0) {
				requestCategory();
			}
		} else if ("flowref_getThreadCategory".equals(action)) {
			if (entityList != null) {
				if (listCategory == null) {
					listCategory = new ArrayList<Object>();
				}
				listCategory.addAll(entityList);
				// A "全部" row with an empty id is put first as the unfiltered choice, and the
				// adapter is rebuilt so the new rows show.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", "");
				map.put("name", "全部");
				listCategory.add(0, map);
				this.initCagetoryAdapter();
			}

		}
	}

	@Override
	public void onEntityCallback(String action, int status, String message, Map<String, Object> entity) {
		super.onEntityCallback(action, status, message, entity);
		canRequest = true;
	}

	private class APIRequest extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "flowref_recommendCase";
		}

		@Override
		public Map<String, String> getParams() {
			// Built on every call, so a filter change or page advance made before the request goes
			// out is included. pageSize is fixed at 50 rows.
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", String.valueOf(User.getInstance().getUserId()));
			params.put("threadCategoryId", cagetoryId);
			params.put("province", provinceName);
			params.put("pageId", String.valueOf(pageEntity.getPageId()));
			params.put("pageSize", String.valueOf(50));
			return params;
		}
	}

	private class APICategoryRequest extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "flowref_getThreadCategory";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", String.valueOf(User.getInstance().getUserId()));
			return params;
		}
	}

	private void inflateStubView(ViewStub sv, int layoutID) {
		sv.setLayoutResource(layoutID);
		sv.inflate();
	}

	/**
	 * Shows or hides the category dropdown and swaps the arrow on tv_category between the yellow
	 * and gray icons. A ViewStub can be inflated only once, so it is inflated on first use and
	 * later calls only toggle the visibility of ll_category.
	 */
	private void setCaseSelectCategoryVisibility(int visible) {
		View gategorySelection = findViewById(R.id.ll_category);
		Drawable drawable = null;
		if (visible == View.VISIBLE) {
			if (gategorySelection == null) {
				inflateStubView((ViewStub) findViewById(R.id.vs_category), R.layout.layout_case_select1);
			} else {

				gategorySelection.setVisibility(View.VISIBLE);
			}
			drawable = getResources().getDrawable(R.drawable.icon_arrow_down_yellow_for_province);

			changeTextDrawable(R.id.tv_category, drawable);
		} else {
			if (gategorySelection != null) {

				gategorySelection.setVisibility(View.GONE);

			} else {
				// Hiding before any show still inflates the stub and then hides it, so tv_category
				// exists for changeTextDrawable below.
				inflateStubView((ViewStub) findViewById(R.id.vs_category), R.layout.layout_case_select1);
				findViewById(R.id.ll_category).setVisibility(View.GONE);
			}
			drawable = getResources().getDrawable(R.drawable.icon_arrow_down_gray);
			changeTextDrawable(R.id.tv_category, drawable);
		}

	}

	private void changeTextDrawable(int tvId, Drawable drawable) {
		TextView tv = (TextView) findViewById(tvId);
		tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}

	/**
	 * Follows the same pattern as the category selector, for the region panel and tv_city.
	 */
	private void setCaseSelectRegionVisibility(int visible) {
		View regionSelection = findViewById(R.id.ll_province);
		Drawable drawable = null;
		if (visible == View.VISIBLE) {
			if (regionSelection == null) {
				inflateStubView((ViewStub) findViewById(R.id.vs_province), R.layout.layout_case_select2);
			} else {

				regionSelection.setVisibility(View.VISIBLE);
			}
			drawable = getResources().getDrawable(R.drawable.icon_arrow_down_yellow_for_province);

			changeTextDrawable(R.id.tv_city, drawable);

		} else {
			if (regionSelection != null) {
				regionSelection.setVisibility(View.GONE);
			} else {
				inflateStubView((ViewStub) findViewById(R.id.vs_province), R.layout.layout_case_select2);
				findViewById(R.id.ll_province).setVisibility(View.GONE);
			}

			drawable = getResources().getDrawable(R.drawable.icon_arrow_down_gray);
			changeTextDrawable(R.id.tv_city, drawable);
		}
	}

	/**
	 * Opening either panel closes the other, and tapping the header of the open panel closes it.
	 * ll_category and ll_province are read without null checks, which relies on onCreate having
	 * inflated both stubs.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_category:
				if (findViewById(R.id.ll_category).getVisibility() == View.VISIBLE) {
					setCaseSelectCategoryVisibility(View.GONE);

				} else {
					setCaseSelectCategoryVisibility(View.VISIBLE);
					setCaseSelectRegionVisibility(View.GONE);
				}
				break;
			case R.id.tv_city:
				if (findViewById(R.id.ll_province).getVisibility() == View.VISIBLE) {

					setCaseSelectRegionVisibility(View.GONE);
				} else {
					setCaseSelectCategoryVisibility(View.GONE);
					setCaseSelectRegionVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}

	}

	Map<String, Object> caseEntity;

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		caseEntity = recommendCaseaDapter.getEntity(position);
		if (caseEntity != null) {
			intentCaseDetail(caseEntity);
		}
	}

	/**
	 * Each key used must map to a non-null value, because toString is called on each one. Setting
	 * isBackFromFlow makes onResume reload the list when this activity comes back to the front.
	 */
	private void intentCaseDetail(Map<String, Object> map) {
		String type = map.get("type").toString();
		String caseId = map.get("id").toString();
		String patientId = map.get("patientId").toString();
		String patientName = map.get("patientName").toString();
		FlowDetailActivity.startActivity(RecommendActivity.this, type, caseId, patientId, patientName, "");
		isBackFromFlow = true;
	}

	/**
	 * Puts "checked" only on the row at index and removes the key from all others. For example,
	 * index 2 in a four-row list leaves only the third map checked, and an index past the end
	 * leaves none checked.
	 */
	protected void addCheckedTab(List<Object> mList, int index) {
		int checktemp = 0;
		Iterator<?> iterator = mList.iterator();
		while (iterator.hasNext()) {
			Map<String, Object> map = (Map<String, Object>) iterator.next();
			if (checktemp == index) {
				map.put("checked", "checked");
			} else {
				map.remove("checked");
			}
			checktemp++;
		}
	}

	/**
	 * Wraps each string as a one-entry map under "name", the row shape given to the category and
	 * province adapters.
	 */
	protected ArrayList<Map<String, Object>> parseString2Map(List<String> list) {
		ArrayList<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		for (String str : list) {
			map = new HashMap<String, Object>();
			map.put("name", str);
			listMap.add(map);
		}
		return listMap;

	}

	private List<Object> listCategory;
	private List<Object> listRegion;
	private List<Object> listProvince;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result marks the list as changed for the caller, while the row updates in
		// updateAdaper run for every result, whatever its code.
		if (resultCode == RESULT_OK) {
			isNewCaseActivityRefresh = true;
		}
		this.updateAdaper(data);
	}

	private boolean isNewCaseActivityRefresh = false;

	/**
	 * Always returns RESULT_OK, with isNewCaseActivityRefresh true only after some started
	 * activity returned RESULT_OK.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("isNewCaseActivityRefresh", isNewCaseActivityRefresh);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	/**
	 * Applies status changes from the "statusCase" extra to rows with the same id. An isRead of
	 * "1" marks the row read, and an isPickUp or canNotPickUp of "1" removes it; for example, an
	 * entry with id "7" and isPickUp "1" drops the row with id "7". Rows are removed through the
	 * iterator, so the loop over the shared list stays valid.
	 */
	private void updateAdaper(Intent data) {
		if (data != null) {
			List<Map<String, Object>> mapsList = (List<Map<String, Object>>) data.getSerializableExtra("statusCase");
			List<Object> list = getmList();
			for (Map<String, Object> map : mapsList) {
				String activityId = getMapValueByKey(map, "id");
				Iterator<Object> iterator = list.iterator();
				while (iterator.hasNext()) {
					Map<String, Object> map2 = (Map<String, Object>) iterator.next();
					String id = getMapValueByKey(map2, "id");
					if (id.equals(activityId)) {
						if (getMapValueByKey(map, "isRead").equals("1")) {
							map2.put("isRead", "1");
						}

						if (getMapValueByKey(map, "isPickUp").equals("1")
								|| getMapValueByKey(map, "canNotPickUp").equals("1")) {
							iterator.remove();
						}
					}
				}
			}

			if (recommendCaseaDapter != null) {
				recommendCaseaDapter.notifyEmptyDataSetChanged();

			}
		}
	}

	private void initCagetoryAdapter() {
		ListView listCategory_lv = (ListView) findViewById(R.id.list_left_category);
		if (listCategory == null) {
			listCategory = new ArrayList<Object>();
		}
		// Called again once categories arrive, so the list view gets a new adapter over the filled
		// list.
		adapter = new CategoryAdapter(this, this.listCategory, null);
		listCategory_lv.setAdapter(adapter);
		listCategory_lv.setOnItemClickListener(itemClickListener);

	}

	private void initRegionAdapter() {
		ListView region_lv = (ListView) findViewById(R.id.list_left);
		if (listRegion == null) {
			listRegion = new ArrayList<Object>();
			listRegion.addAll(parseString2Map(Arrays.asList(Consts.REGION)));
		}
		adapter = new CategoryAdapter(this, listRegion, null);
		region_lv.setAdapter(adapter);
		region_lv.setOnItemClickListener(itemClickListener);
		// Consts.ALL is indexed by region position, so the province column starts with the entries
		// at index 0, matching the first region row.
		if (listProvince == null) {
			listProvince = new ArrayList<Object>();
		} else {
			listProvince.clear();
		}
		listProvince.addAll(parseString2Map(Arrays.asList(Consts.ALL[0])));
		this.initProvinceAdapter(listProvince);

	}

	private void initProvinceAdapter(List<Object> list) {
		ListView provinece_lv = (ListView) findViewById(R.id.list_right);
		provinceAdaper = new ProvinceAdapter(this, list, null);
		provinece_lv.setAdapter(provinceAdaper);
		provinece_lv.setOnItemClickListener(itemClickListener);
	}

	/**
	 * One listener serves all three list views and tells them apart by the parent's id.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			List<Object> args = new ArrayList<Object>();
			args.add(parent);
			args.add(view);
			args.add(Integer.valueOf(position));
			args.add(Long.valueOf(id));
			MobileDispatcher.monitorListener(args, "com/selvotec/android/doctor/activity/netcase/RecommendActivity$2",
					"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
			switch (parent.getId()) {
				case R.id.list_left_category:
					setCaseSelectCategoryVisibility(View.GONE);
					Object tag = view.getTag();
					// A row without a tag selects no category filter.
					cagetoryId = tag == null ? "" : tag.toString();
					addCheckedTab(listCategory, position);
					setTextValue(R.id.tv_category, ((TextView) view).getText().toString());
					onRefresh();
					break;
				case R.id.list_left:
					if (listProvince == null) {
						listProvince = new ArrayList<Object>();
					} else {
						listProvince.clear();
					}

					// The first region row also hides the panel, clears provinceName to mean
					// nationwide and refreshes at once. Other regions only fill the province
					// column and wait for a province tap.
					if (position == 0) {
						setCaseSelectRegionVisibility(View.GONE);
						provinceName = "";
						setTextValue(R.id.tv_city, "全国");
						onRefresh();
					}
					listProvince.addAll(parseString2Map(Arrays.asList(Consts.ALL[position])));
					initProvinceAdapter(listProvince);
					addCheckedTab(listRegion, position);
					((CategoryAdapter) parent.getAdapter()).notifyDataSetChanged();
					break;
				case R.id.list_right:
					setCaseSelectRegionVisibility(View.GONE);
					// The province name is taken from the row's tv_content text and is sent as the
					// province parameter.
					provinceName = ((TextView) view.findViewById(R.id.tv_content)).getText().toString();
					onRefresh();
					setTextValue(R.id.tv_city, provinceName);
					addCheckedTab(listProvince, position);
					provinceAdaper.notifyDataSetChanged();
					break;
				default:
					break;
			}

		}
	};
}
