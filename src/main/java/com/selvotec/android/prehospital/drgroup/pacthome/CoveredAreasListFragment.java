/*
 * Shows the partner doctors covering each area of a space as a two-pane key/value list. init
 * prepares the inflater and zero spacing, then loadData reads the spaceId extra from the host
 * activity and queues a LoadDateRequest. Its onSuccess turns the response into one MapListDataItem
 * per area and hands them to the base list through setData. Keys render as area labels with one
 * highlighted selection, and values render as per-doctor rows.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseMapListFragment;
import com.selvotec.android.prehospital.base.components.maplistview.MapListDataItem;
import com.selvotec.android.prehospital.drgroup.entity.CoverdAreasEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前页面说明:docter我的合作地区覆盖
 */
public class CoveredAreasListFragment extends AbsPreBaseMapListFragment {
	private List<MapListDataItem> mDataList;
	private final String TAG = "CoveredAreasListFragment";
	private LayoutInflater mInflater;
	
	@Override
	protected void init(Bundle savedInstanceState) {
		mInflater = LayoutInflater.from(getActivity());
		setKeyListSpacing(0);
		setValueListSpacing(0);
		loadData();
	}
	/**
	 * Label of the highlighted key. It starts empty so no key matches until data arrives;
	 * parsingDoctorData then sets it to the first area and onKeysClick moves it.
	 */
	private String selectedKeyOpsiton = ""; 
	
	private void loadData() {
		// Relies on the hosting activity having been started with a "spaceId" extra, as
		// CoveredAreasListActivity's launcher does; otherwise the id sent is null.
		String spaceId = getActivity().getIntent().getStringExtra("spaceId");
		LoadDateRequest request = new LoadDateRequest(this, spaceId);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
	}

	@Override
	public View getKeyView(View convertView, Object obj) {
		View view = mInflater.inflate(R.layout.pre_item_covered_areas_key, null);
		TextView cover_key = (TextView) view.findViewById(R.id.pre_item_covered_key_tv);
		ImageView cover_iv = (ImageView) view.findViewById(R.id.pre_item_covered_left_iv);

		cover_key.setText(obj.toString());
		// Compares whole labels such as "X  3", so the selection is tied to the exact text built
		// in parsingDoctorData.
		if (selectedKeyOpsiton.equals(obj.toString())) {
			cover_iv.setVisibility(View.VISIBLE);
			cover_key.setTextColor(0xFF4dd095);
			cover_key.setBackgroundColor(Color.WHITE);
		} else {
			cover_iv.setVisibility(View.GONE);
			cover_key.setTextColor(0xFF666666);			
			cover_key.setBackgroundColor(0xFFeeeeee);
		}
		
		return view;
	}
	
    @Override  
  
    protected void onRefresh() {  
        // Runs the base refresh, then re-issues the request; a successful reply resets the
        // selection to the first area.
        super.onRefresh();  
        loadData();
    }
    
	
	@Override
	public void onKeysClick(int position, Object obj) {
		// Key objects are the String labels built in parsingDoctorData, so this cast holds for
		// data loaded by this fragment.
		selectedKeyOpsiton = (String) obj;
		setOnKeyClickIsRefresh(true);
	}

	@Override
	public View getValuesView(View convertView, Object obj) {		
		ValueViewHolde viewHolde = null;
		// Reuses a recycled row and its cached views when one is given, and inflates and tags a
		// new row only otherwise.
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.pre_item_covered_areas_value,null);
			viewHolde = new ValueViewHolde();
			viewHolde.headImageIv = (ImageView) convertView.findViewById(R.id.pre_item_doctor_head_iv);
			viewHolde.doctorNameTv = (TextView) convertView.findViewById(R.id.pre_item_covered_value_name_tv);
			viewHolde.titleNameTv = (TextView) convertView.findViewById(R.id.pre_item_covered_value_type_tv);
			viewHolde.hospitalNameTv = (TextView) convertView.findViewById(R.id.pre_item_covered_value_hospital_tv);
			viewHolde.locationTv = (TextView) convertView.findViewById(R.id.pre_item_covered_value_location_tv);
			convertView.setTag(viewHolde);
		}else{
			viewHolde = (ValueViewHolde) convertView.getTag();
		}
		CoverdAreasEntity.AreasDoctorEntity entity = (CoverdAreasEntity.AreasDoctorEntity) obj;
		// A null or whitespace-only URL falls back to the default photo; otherwise the untrimmed
		// URL is passed to the image helper.
		String i_url=entity.headImgUrl==null?null:entity.headImgUrl.trim();
		if(i_url==null||"".equals(i_url)){
			viewHolde.headImageIv.setImageResource(R.drawable.doctor_default_photo);
		}else{
			HelperFactory.getInstance().getImaghelper().load(entity.headImgUrl, viewHolde.headImageIv);
		}
		viewHolde.doctorNameTv.setText(entity.name);
		viewHolde.titleNameTv.setText(entity.position);
		viewHolde.hospitalNameTv.setText(entity.hospitalName);
		viewHolde.locationTv.setText(entity.province+"  "+entity.city);
		return convertView;
	}
	class ValueViewHolde{
		ImageView headImageIv;
		TextView doctorNameTv;
		TextView titleNameTv;
		TextView hospitalNameTv;
		TextView locationTv;
	}
	/**
	 * Static, so it holds no implicit outer reference; the fragment goes to the base request and
	 * comes back as the first argument of each callback.
	 */
	private static class LoadDateRequest extends
			AbsAPIRequestNew<CoveredAreasListFragment,CoverdAreasEntity> {

		public LoadDateRequest(CoveredAreasListFragment matcghBaseFragment,
				String spaceId) {
			super(matcghBaseFragment);
			this.putParams("spaceId", spaceId);
		}

		@Override
		public Class<CoverdAreasEntity> getClazz() {
			return CoverdAreasEntity.class;
		}

		@Override
		public String getApi() {
			return "doctorgroup_showPartners2Area4Space";
		}

		@Override
		public void onSuccess(CoveredAreasListFragment coveredAreasListFragment,
				CoverdAreasEntity doctor) {
			coveredAreasListFragment.mDataList=coveredAreasListFragment.parsingDoctorData(doctor);
			if(coveredAreasListFragment.mDataList==null||coveredAreasListFragment.mDataList.size()==0){
				coveredAreasListFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			}
			coveredAreasListFragment.setData(coveredAreasListFragment.mDataList);
			coveredAreasListFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}
		@Override
		public void onError(CoveredAreasListFragment coveredAreasListFragment,
				int errorCode, String msg) {
			// Leaves the on-screen error handling to the base fragment, then logs the code and
			// message under this fragment's tag.
			coveredAreasListFragment.defaultErrorHandle(errorCode, msg);
			UtilLog.e(coveredAreasListFragment.TAG,"errorCode ->"+errorCode+" msg ->"+msg);
		}

	}
	/**
	 * Builds one item per area. Key t is the area name, two spaces and the doctor count (area "X"
	 * with 3 doctors gives "X  3"), and list holds those doctors for the value pane. It also
	 * selects the first area so that key is highlighted.
	 */
	private List<MapListDataItem> parsingDoctorData(CoverdAreasEntity entity) {
		List<MapListDataItem> mList=new ArrayList<MapListDataItem>();
		List<CoverdAreasEntity.Content> c = entity.content;
		for (CoverdAreasEntity.Content ct:c) {
			MapListDataItem item=new MapListDataItem();
			item.t=ct.area+"  "+ct.doctorInfoArr.size();
			item.list=ct.doctorInfoArr;
			mList.add(item);
		}
		if (!mList.isEmpty()) {
			selectedKeyOpsiton = (String) mList.get(0).t;
		}
		return mList;
	}
}
