/*
 * Shows one province's cities as keys on the left and, for the tapped city, that city's hospitals
 * as values on the right; tapping a hospital opens FacultyAndDoctorActivity with its hospitalId.
 * The province comes once from the intent extra "province" and is sent with both server requests.
 * init and onRefresh queue a city request, and its success rebuilds mDataList and selects the
 * first city. A key click queues a hospital request whose success writes into the mDataList entry
 * at the clicked key position, so the city list must have loaded before any hospital response
 * arrives.
 */
package com.selvotec.android.prehospital.drgroup.invite;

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
import com.selvotec.android.prehospital.drgroup.entity.CityInfo;
import com.selvotec.android.prehospital.drgroup.entity.HospitalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院
 *
 */
public class CityAndHospitalFragment extends AbsPreBaseMapListFragment {

    /**
     * Cities from the last successful city response; the list is cleared and refilled on each
     * success rather than appended to.
     */
    private List<String> mCityContent = new ArrayList<String>();
    private List<HospitalInfo.HospitalInfoEntity> mHospitalContent = new ArrayList<HospitalInfo.HospitalInfoEntity>();
    /**
     * One item per city, with the city name in t and that city's hospitals in list once loaded;
     * null until the first city response succeeds.
     */
    private List<MapListDataItem> mDataList;

    private LayoutInflater mInflater;
    /**
     * Key text to highlight; parsingData sets it to the first city and onKeysClick sets it to the
     * tapped one.
     */
    private String selectedKeyOpsiton = "";// 记录被选中的Key

    private String mProvince="";

    @Override
    protected void init(Bundle savedInstanceState) {
        mInflater = LayoutInflater.from(getActivity());
        // Read only here, so both request types send the province the activity was started with.
        mProvince=getActivity().getIntent().getStringExtra("province");
        setKeyListSpacing(0);
        setValueListSpacing(0);
        LoadCityRequest cityRequest=new LoadCityRequest(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(cityRequest);
    }

    @Override
    public View getKeyView(View convertView, Object key) {
        // A new view is inflated every call and convertView is ignored, so each key's highlight is
        // recomputed from selectedKeyOpsiton on every redraw.
        View view = mInflater.inflate(R.layout.pre_item_city_key, null);
        TextView mCityKey = (TextView) view.findViewById(R.id.pre_item_city_key_tv);
        ImageView mIvCity = (ImageView) view.findViewById(R.id.pre_item_city_left_iv);
        mCityKey.setText(key.toString());

        // Example: after parsingData on ["A","B"], "A" is drawn with the icon, green text and a
        // white background, and "B" with gray text on light gray and no icon.
        if (selectedKeyOpsiton.equals(key.toString())) {// 当前选中的Key高亮显示，否则显示原色
            mIvCity.setVisibility(View.VISIBLE);
            mCityKey.setTextColor(0xff4dd095);
            mCityKey.setBackgroundColor(Color.WHITE);

        }else{

            mIvCity.setVisibility(View.GONE);
            mCityKey.setTextColor(0xff666666);
            mCityKey.setBackgroundColor(0xffeeeeee);
        }

        return view;
    }

    @Override
    public View getValuesView(View convertView, Object value) {
        final ViewHoder viewHoder;
        // Value rows reuse convertView and keep the name TextView in the ViewHoder tag to avoid
        // repeated lookups.
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.pre_item_hospital_value, null);
            viewHoder = new ViewHoder();
            viewHoder.tvHospitalName = (TextView) convertView.findViewById(R.id.pre_item_hospital_value_tv);
            convertView.setTag(viewHoder);
        }else{
            viewHoder = (ViewHoder)convertView.getTag();
        }

        // Values are the HospitalInfoEntity objects stored by LoadHospitalRequest, so the cast
        // holds for rows this fragment filled.
        HospitalInfo.HospitalInfoEntity entity=(HospitalInfo.HospitalInfoEntity)value;
        viewHoder.tvHospitalName.setText(entity.hospitalName);
        return convertView;
    }

    @Override
    public void onKeysClick(int keyPosition, Object key) {
    
		selectedKeyOpsiton = (String) key;
		setOnKeyClickIsRefresh(true);

		// The key position travels with the request so that the response is written back to the
		// city that was tapped.
		LoadHospitalRequest hospitalRequest = new LoadHospitalRequest(
				this,keyPosition,selectedKeyOpsiton);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(hospitalRequest);
    }

    @Override
    public void onValuesClick(int keyPosition, int position, Object value) {

        super.onValuesClick(keyPosition, position, value);

        // Hands the hospitalId of the tapped row to the next screen after the base class has
        // handled the click.
        FacultyAndDoctorActivity.startActitity(getActivity(), ((HospitalInfo.HospitalInfoEntity) value).hospitalId);
    }
    
    /**
     * Wraps each city name in a MapListDataItem with only t set and selects the first entry; a
     * null or empty input gives an empty list and leaves the selection unchanged.
     */
    private List<MapListDataItem> parsingData(List<String> cityList){
		List<MapListDataItem> mList = new ArrayList<MapListDataItem>();
		if (cityList != null && cityList.size() > 0)
		{
			for (int i = 0; i < cityList.size(); i++)
			{
				MapListDataItem item = new MapListDataItem();
				item.t = cityList.get(i);
				mList.add(item);
			}
		}
		if (!mList.isEmpty()) {
			selectedKeyOpsiton = (String) mList.get(0).t;
		}
		return mList;
	}

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh reloads the cities, which replaces mDataList and resets the selection to the
        // first city, so hospital lists loaded earlier are dropped.
        LoadCityRequest cityRequest=new LoadCityRequest(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(cityRequest);
    }

    public class ViewHoder{
        TextView tvHospitalName;
    }

    private class LoadHospitalRequest extends
            AbsAPIRequestNew<CityAndHospitalFragment, HospitalInfo> {

        /**
         * Index into mDataList of the city this request is for.
         */
        private int keyPosition=0;

        public LoadHospitalRequest(CityAndHospitalFragment reference,int keyPosition, String cityName) {
            super(reference);
            putParams("province",mProvince);
            putParams("cityName", cityName);
            this.keyPosition=keyPosition;
        }

        @Override
        public Class<HospitalInfo> getClazz() {
            return HospitalInfo.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_showHospitalByCityName";
        }

        @Override
        public void onSuccess(CityAndHospitalFragment cityAndHospitalFragment, HospitalInfo hospitalInfo) {
            // A nonzero errorCode leaves the list unchanged and shows nothing to the user.
            if(hospitalInfo.errorCode==0){
                // A null content becomes an empty list, so the city shows no hospitals instead of
                // keeping a null list.
                if(hospitalInfo.content==null){
                    hospitalInfo.content=new ArrayList<HospitalInfo.HospitalInfoEntity>();
                }
                // The index is resolved against whatever mDataList is current when the response
                // arrives, not the list that existed when the request was made.
                mDataList.get(keyPosition).list=hospitalInfo.content ;
                notifyDataSetChanged();
            }

        }

        @Override
        public void onError(CityAndHospitalFragment cityAndHospitalFragment, int errorCode, String msg) {
            UtilLog.i("doctorgroup_showHospitalByCityName error");
            // Hospital failures go to DataError, while city failures use defaultErrorHandle.
            cityAndHospitalFragment.DataError(errorCode,msg);
        }
    }

    private class LoadCityRequest extends
            AbsAPIRequestNew<CityAndHospitalFragment, CityInfo> {

        public LoadCityRequest(CityAndHospitalFragment reference) {
            super(reference);
            putParams("province",mProvince);
        }

        @Override
        public Class<CityInfo> getClazz() {
            return CityInfo.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_showCityByProvince";
        }

        @Override
        public void onSuccess(CityAndHospitalFragment cityAndHospitalFragment, CityInfo cityInfo) {
            if(cityInfo.errorCode==0){
                // Only a null content shows the empty status; an empty non-null list takes the
                // success branch and shows an empty key list.
                if(cityInfo.content==null){
                    setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                }else{
                    mCityContent.clear();
                    mCityContent.addAll(cityInfo.content);
                    mDataList=parsingData(mCityContent);
                    setData(mDataList);
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                }
            }
        }

        @Override
        public void onError(CityAndHospitalFragment cityAndHospitalFragment, int errorCode, String msg) {
            UtilLog.i("doctorgroup_showCityByProvince error");
            cityAndHospitalFragment.defaultErrorHandle(errorCode,msg);
        }
    }
}
