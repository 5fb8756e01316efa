/*
 * Shows provinces as keys and their cities or districts as values in a two-pane list, and turns a
 * tapped value into a HospitalLocation for the hosting OtherHospitalListActivity. loadData clears
 * entries that do not fit, builds the data with HospitalLocationHelper, and moves the current
 * choice to a fixed position before selecting it. The selected key and a combined key-plus-value
 * id are shared by loadData, the click handlers and the row views, which use them for
 * highlighting. init has to run before any row is drawn, since it creates the inflater.
 */
package com.selvotec.android.internethospital.checklist.searchbyhospital;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.locations.BdLocationHelpter;
import com.selvotec.android.base.locations.HospitalLocation;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseMapListFragment;
import com.selvotec.android.prehospital.base.components.maplistview.MapListDataItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SelectHospitalByDistrictFragment extends AbsPreBaseMapListFragment {

    private LayoutInflater mInflater;
    /**
     * Name of the highlighted key; it is compared with each key's text when rows are drawn.
     */
    private String selectedKeyOpstion = "";
    /**
     * The selected key and value joined together, e.g. key "A" and value "B" give "AB", so a value
     * with the same name under another key is not highlighted.
     */
    private String selecteValueId = "";
    /**
     * Opaque ARGB colours: white goes behind the selected key and light grey behind the rest.
     */
    public final static int COLOR_WHITE = 0xffffffff;
    public final static int COLOR_GREY = 0xfff0f0f0;

    @Override
    protected void init(Bundle bundle) {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        mInflater = LayoutInflater.from(getActivity());
        this.setKeyListSpacing(0);
        this.setValueListSpacing(0);
    }

    public void loadData(HospitalLocation filterHospitalLocation) {
        // Runs first, so a city not in the province's list, or a district not in the city's, is
        // cleared before the case is chosen.
        HospitalLocationHelper.filterLoction(filterHospitalLocation);
        ArrayList<String> provinceArray = new ArrayList<>(Arrays.asList(HelperFactory.getInstance().getContext().getResources().getStringArray(R.array.ptt_patient_province)));
        List<MapListDataItem> dataList = HospitalLocationHelper.parsingData(provinceArray);
        // A key-area choice moves the city to the front of the "重点地区" values and selects key 0,
        // value 0.
        if (isKeyAreaSelect(filterHospitalLocation)) {
            String selectedCity = filterHospitalLocation.getCity();
            HospitalLocationHelper.valueSort(dataList, "重点地区", selectedCity, 0);
            initMapViewLoc(dataList, 0, 0);
        } else if (isProvinceAndAllSelect(filterHospitalLocation)) {
            String selectedProvince = filterHospitalLocation.getProvince();
            HospitalLocationHelper.keySort(dataList, selectedProvince, 1);
            initMapViewLoc(dataList, 1, 0);
        } else if (isCityAndAllSelect(filterHospitalLocation)) {
            String selectedCity = filterHospitalLocation.getCity();
            HospitalLocationHelper.keySort(dataList, selectedCity, 1);
            initMapViewLoc(dataList, 1, 0);
        } else if (isCityAndDistrictSelect(filterHospitalLocation)) {
            String selectedCity = filterHospitalLocation.getCity();
            String selecteDstrict = filterHospitalLocation.getDistrict();
            HospitalLocationHelper.keySort(dataList, selectedCity, 1);
            HospitalLocationHelper.valueSort(dataList, selectedCity, selecteDstrict, 1);
            initMapViewLoc(dataList, 1, 1);
        } else {
            String selectedProvince = filterHospitalLocation.getProvince();
            String selectedCity = filterHospitalLocation.getCity();
            HospitalLocationHelper.keySort(dataList, selectedProvince, 1);
            HospitalLocationHelper.valueSort(dataList, selectedProvince, selectedCity, 1);
            initMapViewLoc(dataList, 1, 1);
        }
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    private boolean isCityAndDistrictSelect(HospitalLocation filterHospitalLocation) {
        return !StringUtils.isBlank(filterHospitalLocation.getCity()) && !StringUtils.isBlank(filterHospitalLocation.getDistrict()) && StringUtils.isBlank(filterHospitalLocation.getProvince());
    }

    private boolean isCityAndAllSelect(HospitalLocation filterHospitalLocation) {
        return StringUtils.isBlank(filterHospitalLocation.getProvince()) && !StringUtils.isBlank(filterHospitalLocation.getCity()) && StringUtils.isBlank(filterHospitalLocation.getDistrict());
    }

    private boolean isProvinceAndAllSelect(HospitalLocation filterHospitalLocation) {
        return !StringUtils.isBlank(filterHospitalLocation.getProvince()) && StringUtils.isBlank(filterHospitalLocation.getCity()) && StringUtils.isBlank(filterHospitalLocation.getDistrict());
    }

    private boolean isKeyAreaSelect(HospitalLocation filterHospitalLocation) {
        return filterHospitalLocation.isKeyArea();
    }

    private void initMapViewLoc(List<MapListDataItem> mapListDataItems, int keyLoction, int valueLoction) {
        setData(mapListDataItems);
        initKeyLoc(mapListDataItems, keyLoction);
        initValueLoc(mapListDataItems, keyLoction, valueLoction);
    }

    private void initValueLoc(List<MapListDataItem> mapListDataItems, int keyLoction, int valueLoction) {
        // The key needs at least valueLoction + 1 values, or get throws; the pair is stored as one
        // id for getValuesView.
        String firstValue = mapListDataItems.get(keyLoction).list.get(valueLoction).toString();
        selecteValueId = selectedKeyOpstion + firstValue;
    }

    private void initKeyLoc(List<MapListDataItem> mapListDataItems, int keyLoction) {
        selectedKeyOpstion = mapListDataItems.get(keyLoction).t.toString();
        initFirstValueView(keyLoction);
        setOnKeyClickIsRefresh(true);
    }

    @Override
    public View getKeyView(View convertView, final Object keyData) {
        View mMenuView = mInflater.inflate(R.layout.ptt_item_select_hospital_by_district_left, null);
        TextView keyTv = (TextView) mMenuView.findViewById(R.id.ptt_item_keyname_tv);
        keyTv.setText(keyData.toString());
        // Only the key that matches selectedKeyOpstion is drawn white with blue text; the others
        // keep the text colour from the layout.
        if (selectedKeyOpstion.equals(keyData)) {
            keyTv.setBackgroundColor(COLOR_WHITE);
            keyTv.setTextColor(getResources().getColor(R.color.blue_title));
        } else {
            keyTv.setBackgroundColor(COLOR_GREY);
        }
        return mMenuView;
    }

    @Override
    public void onKeysClick(int keyPosition, Object keyData) {
        // Changing keys keeps selecteValueId, so the old value is highlighted again only while its
        // own key is shown.
        selectedKeyOpstion = keyData.toString();
        setOnKeyClickIsRefresh(true);
    }

    @Override
    public View getValuesView(View convertView, Object valuesData) {
        View mMenuView = mInflater.inflate(R.layout.ptt_item_select_hospital_by_district_right, null);
        TextView valueTv = (TextView) mMenuView.findViewById(R.id.ptt_item_valuename_tv);
        String values = valuesData.toString();
        valueTv.setText(values);
        // Key and value are joined the same way as in selecteValueId; unselected rows keep the
        // text colour from the layout.
        if (selecteValueId.equals(selectedKeyOpstion + valuesData.toString())) {
            valueTv.setTextColor(getResources().getColor(R.color.blue_title));
        }
        return mMenuView;
    }

    @Override
    public void onValuesClick(int keyPosition, int valuePosition, Object valuesData) {
        // Without a network only a toast is shown, and the selection is left unchanged.
        if (NetWorkUtil.isNetworkConnected()) {
            String selecteValue = valuesData.toString();
            selecteValueId = selectedKeyOpstion + selecteValue;
            HospitalLocation location = new HospitalLocation();
            // The location built here matches loadData's cases. The key area sets isKeyArea and
            // the city, a direct city sets the city and an optional district, and any other key
            // sets the province and an optional city. "全部" leaves the narrower field unset.
            if (selectedKeyOpstion.equals("重点地区")) {
                location.setIsKeyArea(true);
                location.setCity(selecteValue);
                postEvent(location);
            } else if (BdLocationHelpter.isDirectCity(selectedKeyOpstion)) {
                location.setCity(selectedKeyOpstion);
                if (!selecteValue.equals("全部")) {
                    location.setDistrict(selecteValue);
                }
                postEvent(location);
            } else {
                location.setProvince(selectedKeyOpstion);
                if (!selecteValue.equals("全部")) {
                    location.setCity(selecteValue);
                }
                postEvent(location);
            }
        } else {
            ToastUtil.longShow(R.string.no_internet);
        }
    }

    private void postEvent(HospitalLocation location) {
        // The fragment must be hosted by OtherHospitalListActivity, otherwise the cast throws
        // ClassCastException.
        OtherHospitalListActivity act = (OtherHospitalListActivity) getActivity();
        act.changeCategory(location);
    }
}
