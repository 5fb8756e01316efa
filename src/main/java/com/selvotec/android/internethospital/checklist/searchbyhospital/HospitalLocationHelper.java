/*
 * Turns province names into two-level key/value data for the location picker, and moves chosen
 * keys or values to given positions. Each key's values come from a string-array resource that
 * BdLocationHelpter finds by that name. The values are copied into a resizable list so keySort and
 * valueSort can move entries. Callers run filterLoction first, which clears a city or district
 * that the resources do not list, then build the data and reorder it.
 */
package com.selvotec.android.internethospital.checklist.searchbyhospital;

import com.selvotec.android.base.locations.BdLocationHelpter;
import com.selvotec.android.base.locations.HospitalLocation;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.components.maplistview.MapListDataItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HospitalLocationHelper {
    /**
     * 清除不属于所选省的市，以及不属于所选直辖市的区
     */
    public static void filterLoction(HospitalLocation filterHospitalLocation) {
        String province = filterHospitalLocation.getProvince();
        String city = filterHospitalLocation.getCity();
        String district = filterHospitalLocation.getDistrict();
        if (!StringUtils.isBlank(province)) {
            // The province name selects a resource array of its cities; a city missing from that
            // array clears both the city and the district.
            String[] cityArray = HelperFactory.getInstance().getContext().getResources().getStringArray(BdLocationHelpter.getResourceByName(province));
            List<String> cityList = Arrays.asList(cityArray);
            if (!StringUtils.isBlank(city) && !cityList.contains(city)) {
                filterHospitalLocation.setCity("");
                filterHospitalLocation.setDistrict("");
                // Resetting the local copy as well keeps the district check below from using the
                // discarded city.
                city = "";
            }
        }
        // Districts are checked only for cities where BdLocationHelpter.isDirectCity is true;
        // other districts are left as they are.
        if (BdLocationHelpter.isDirectCity(city)) {
            String[] districtArray = HelperFactory.getInstance().getContext().getResources().getStringArray(BdLocationHelpter.getResourceByName(city));
            List<String> districtList = Arrays.asList(districtArray);
            if (!StringUtils.isBlank(district) && !districtList.contains(district)) {
                filterHospitalLocation.setDistrict("");
            }
        }
    }


    /**
     * 获取省信息 解析成 二级列表形式
     *
     * @param provinceKeys 省名
     */
    public static List<MapListDataItem> parsingData(List<String> provinceKeys) {
        List<MapListDataItem> mapDatas = new ArrayList<>();
        for (String key : provinceKeys) {
            MapListDataItem<String, List> mapData = new MapListDataItem<>();
            mapData.t = key;
            // Arrays.asList is fixed-size, so it is copied into an ArrayList, because valueSort
            // removes from and inserts into this list.
            ArrayList valueList = new ArrayList<>(Arrays.asList(HelperFactory.getInstance().getContext().getResources().getStringArray(BdLocationHelpter.getResourceByName(key))));
            mapData.list = valueList;
            mapDatas.add(mapData);
        }
        return mapDatas;
    }

    /**
     * 获取省信息 解析成 二级列表形式，使用选择地区页面的资源
     *
     * @param provinceKeys 省名
     */
    public static List<MapListDataItem> parsingDataOnSicknessPage(List<String> provinceKeys) {
        List<MapListDataItem> mapDatas = new ArrayList<>();
        for (String key : provinceKeys) {
            MapListDataItem<String, List> mapData = new MapListDataItem<>();
            mapData.t = key;
            // Same as parsingData, except the arrays are found through
            // getResourceByNameOnSicknessPage.
            ArrayList valueList = new ArrayList<>(Arrays.asList(HelperFactory.getInstance().getContext().getResources().getStringArray(BdLocationHelpter.getResourceByNameOnSicknessPage(key))));
            mapData.list = valueList;
            mapDatas.add(mapData);
        }
        return mapDatas;
    }

    /**
     * 将指定的 key 移到指定位置
     */
    public static void keySort(List<MapListDataItem> mapDatas, String keySort, int sortLoction) {
        List<String> keySortList = null;
        MapListDataItem<String, String> keySortData = null;
        // If several items share the key, the last one is used.
        for (MapListDataItem mapData : mapDatas) {
            if (mapData.t.equals(keySort)) {
                keySortList = mapData.list;
                keySortData = mapData;
            }
        }
        mapDatas.remove(keySortData);
        MapListDataItem<String, String> sortData = new MapListDataItem<>();
        sortData.t = keySort;
        sortData.list = keySortList;
        // The old item is replaced by a new one holding the same list at sortLoction; e.g. keys
        // [A, B, C] with keySort(C, 1) become [A, C, B].
        mapDatas.add(sortLoction, sortData);
    }

    public static void valueSort(List<MapListDataItem> mapDatas, String keySort, String valueSort, int sortLocation) {
        List<String> valueList = null;
        for (MapListDataItem mapData : mapDatas) {
            if (mapData.t.equals(keySort)) {
                valueList = mapData.list;
            }
        }
        // Moves the first equal value to sortLocation in that key's list, e.g. [a, b, c] with c
        // moved to 1 becomes [a, c, b]. The list is changed in place, so the loop below stores the
        // same reference again.
        valueList.remove(valueSort);
        valueList.add(sortLocation, valueSort);
        for (MapListDataItem mapData : mapDatas) {
            if (mapData.t.equals(keySort)) {
                mapData.list = valueList;
            }
        }
    }
}
