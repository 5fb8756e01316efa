/*
 * Turns Baidu location results into HospitalLocation objects and maps Chinese province and city
 * names to string-array resources and short labels. getFormateLoc and getFormateLocOnSicknessPage
 * strip the 市 and 省 suffixes through getFormateCity and getFormateProvince. They give the four
 * municipalities a city only, and use isForeign, which checks against the app's province array, to
 * pick a fallback region. Other helpers build a display label from a HospitalLocation, or derive a
 * province from entered city and province text with hot-city overrides. Every method is static and
 * no state is kept between calls.
 */
package com.selvotec.android.base.locations;

import android.content.res.Resources;

import com.baidu.location.BDLocation;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 获取定位
 */
public class BdLocationHelpter {

    /**
     * Names are stored without the 省 or 市 suffix, so the equals checks against them only match
     * text that has already been normalized by getFormateCity, getFormateProvince or the stripping
     * in getCityName.
     */
    public final static String LOCATION_ALL = "全部";
    public final static String PROVINCE_QUANGUO = "全国";
    public final static String PROVINCE_NOTICE = "重点地区";
    public final static String PROVINCE_BEIJING = "北京";
    public final static String PROVINCE_SHANGHAI = "上海";
    public final static String PROVINCE_TIANJIN = "天津";
    public final static String PROVINCE_CHONGQING = "重庆";
    public final static String PROVINCE_HEBEI = "河北";
    public final static String PROVINCE_SHANXI = "山西";
    public final static String PROVINCE_NEIMENGGU = "内蒙古";
    public final static String PROVINCE_LIAONING = "辽宁";
    public final static String PROVINCE_JILIN = "吉林";
    public final static String PROVINCE_HEILONGJIANG = "黑龙江";
    public final static String PROVINCE_JIANGSU = "江苏";
    public final static String PROVINCE_ANHUI = "安徽";
    public final static String PROVINCE_FUJIAN = "福建";
    public final static String PROVINCE_JIANGXI = "江西";
    public final static String PROVINCE_SHANDONG = "山东";
    public final static String PROVINCE_HENAN = "河南";
    public final static String PROVINCE_HUBEI = "湖北";
    public final static String PROVINCE_HUNAN = "湖南";
    public final static String PROVINCE_GUANGDONG = "广东";
    public final static String PROVINCE_GUANGXI = "广西";
    public final static String PROVINCE_HAINAN = "海南";
    public final static String PROVINCE_GUIZHOU = "贵州";
    public final static String PROVINCE_SICHUAN = "四川";
    public final static String PROVINCE_YUNNAN = "云南";
    public final static String PROVINCE_XIZANG = "西藏";
    /**
     * A different name from PROVINCE_SHANXI, with its own resource array (ptt_province_shanxi_2);
     * the two must not be swapped.
     */
    public final static String PROVINCE_SHANXIN2 = "陕西";
    public final static String PROVINCE_GANSU = "甘肃";
    public final static String PROVINCE_QIGNHAI = "青海";
    public final static String PROVINCE_NINGXIA = "宁夏";
    public final static String PROVINCE_XINJIANG = "新疆";

    /**
     * 判断是否是直辖市
     *
     * @param city
     * @return
     */
    public static boolean isDirectCity(String city) {
        // The list is rebuilt on every call, and the match is exact, so "北京" returns true but
        // "北京市" returns false; callers pass names already stripped by getFormateCity. A null city
        // gives false.
        ArrayList<String> directCitys = new ArrayList<String>();
        directCitys.add(PROVINCE_BEIJING);
        directCitys.add(PROVINCE_SHANGHAI);
        directCitys.add(PROVINCE_TIANJIN);
        directCitys.add(PROVINCE_CHONGQING);
        return directCitys.contains(city);
    }


    /**
     * Picks the string-array resource for a normalized province name. A null name throws on
     * name.equals. Any name without its own branch falls through to R.array.ptt_province_zhejiang,
     * including PROVINCE_QUANGUO, LOCATION_ALL or an unnormalized name such as "河北省".
     */
    public static int getResourceByName(String name) {
        int resource;
        if (name.equals(PROVINCE_NOTICE)) {
            resource = R.array.ptt_patient_province_notice;
        } else if (name.equals(PROVINCE_BEIJING)) {
            resource = R.array.ptt_province_beijing;
        } else if (name.equals(PROVINCE_SHANGHAI)) {
            resource = R.array.ptt_province_shanghai;
        } else if (name.equals(PROVINCE_TIANJIN)) {
            resource = R.array.ptt_province_tianjin;
        } else if (name.equals(PROVINCE_CHONGQING)) {
            resource = R.array.ptt_province_chongqing;
        } else if (name.equals(PROVINCE_ANHUI)) {
            resource = R.array.ptt_province_anhui;
        } else if (name.equals(PROVINCE_FUJIAN)) {
            resource = R.array.ptt_province_fujian;
        } else if (name.equals(PROVINCE_GANSU)) {
            resource = R.array.ptt_province_gansu;
        } else if (name.equals(PROVINCE_GUANGDONG)) {
            resource = R.array.ptt_province_guangdong;
        } else if (name.equals(PROVINCE_GUANGXI)) {
            resource = R.array.ptt_province_guangxi;
        } else if (name.equals(PROVINCE_GUIZHOU)) {
            resource = R.array.ptt_province_guizhou;
        } else if (name.equals(PROVINCE_HAINAN)) {
            resource = R.array.ptt_province_hainan;
        } else if (name.equals(PROVINCE_HEBEI)) {
            resource = R.array.ptt_province_hebei;
        } else if (name.equals(PROVINCE_HENAN)) {
            resource = R.array.ptt_province_henan;
        } else if (name.equals(PROVINCE_HEILONGJIANG)) {
            resource = R.array.ptt_province_heilongjiang;
        } else if (name.equals(PROVINCE_HUBEI)) {
            resource = R.array.ptt_province_hubei;
        } else if (name.equals(PROVINCE_HUNAN)) {
            resource = R.array.ptt_province_hunan;
        } else if (name.equals(PROVINCE_JILIN)) {
            resource = R.array.ptt_province_jilin;
        } else if (name.equals(PROVINCE_JIANGSU)) {
            resource = R.array.ptt_province_jiangsu;
        } else if (name.equals(PROVINCE_JIANGXI)) {
            resource = R.array.ptt_province_jiangxi;
        } else if (name.equals(PROVINCE_LIAONING)) {
            resource = R.array.ptt_province_liaoning;
        } else if (name.equals(PROVINCE_NEIMENGGU)) {
            resource = R.array.ptt_province_neimenggu;
        } else if (name.equals(PROVINCE_NINGXIA)) {
            resource = R.array.ptt_province_ningxia;
        } else if (name.equals(PROVINCE_QIGNHAI)) {
            resource = R.array.ptt_province_qinghai;
        } else if (name.equals(PROVINCE_SHANDONG)) {
            resource = R.array.ptt_province_shandong;
        } else if (name.equals(PROVINCE_SHANXI)) {
            resource = R.array.ptt_province_shanxi;
        } else if (name.equals(PROVINCE_SHANXIN2)) {
            resource = R.array.ptt_province_shanxi_2;
        } else if (name.equals(PROVINCE_SICHUAN)) {
            resource = R.array.ptt_province_sichuan;
        } else if (name.equals(PROVINCE_XIZANG)) {
            resource = R.array.ptt_province_xizang;
        } else if (name.equals(PROVINCE_XINJIANG)) {
            resource = R.array.ptt_province_xinjiang;
        } else if (name.equals(PROVINCE_YUNNAN)) {
            resource = R.array.ptt_province_yunnan;
        } else {
            resource = R.array.ptt_province_zhejiang;
        }

        return resource;
    }

    //ProvinceActivity需要个性化“定位问题”
    public static int getResourceByNameOnSicknessPage(String name) {
        int resource;
        // This differs from getResourceByName only in the PROVINCE_NOTICE branch, so the province
        // branches of the two methods must be edited together.
        if (name.equals(PROVINCE_NOTICE)) {
            resource = R.array.ptt_patient_sickness_province_notice;
        } else if (name.equals(PROVINCE_BEIJING)) {
            resource = R.array.ptt_province_beijing;
        } else if (name.equals(PROVINCE_SHANGHAI)) {
            resource = R.array.ptt_province_shanghai;
        } else if (name.equals(PROVINCE_TIANJIN)) {
            resource = R.array.ptt_province_tianjin;
        } else if (name.equals(PROVINCE_CHONGQING)) {
            resource = R.array.ptt_province_chongqing;
        } else if (name.equals(PROVINCE_ANHUI)) {
            resource = R.array.ptt_province_anhui;
        } else if (name.equals(PROVINCE_FUJIAN)) {
            resource = R.array.ptt_province_fujian;
        } else if (name.equals(PROVINCE_GANSU)) {
            resource = R.array.ptt_province_gansu;
        } else if (name.equals(PROVINCE_GUANGDONG)) {
            resource = R.array.ptt_province_guangdong;
        } else if (name.equals(PROVINCE_GUANGXI)) {
            resource = R.array.ptt_province_guangxi;
        } else if (name.equals(PROVINCE_GUIZHOU)) {
            resource = R.array.ptt_province_guizhou;
        } else if (name.equals(PROVINCE_HAINAN)) {
            resource = R.array.ptt_province_hainan;
        } else if (name.equals(PROVINCE_HEBEI)) {
            resource = R.array.ptt_province_hebei;
        } else if (name.equals(PROVINCE_HENAN)) {
            resource = R.array.ptt_province_henan;
        } else if (name.equals(PROVINCE_HEILONGJIANG)) {
            resource = R.array.ptt_province_heilongjiang;
        } else if (name.equals(PROVINCE_HUBEI)) {
            resource = R.array.ptt_province_hubei;
        } else if (name.equals(PROVINCE_HUNAN)) {
            resource = R.array.ptt_province_hunan;
        } else if (name.equals(PROVINCE_JILIN)) {
            resource = R.array.ptt_province_jilin;
        } else if (name.equals(PROVINCE_JIANGSU)) {
            resource = R.array.ptt_province_jiangsu;
        } else if (name.equals(PROVINCE_JIANGXI)) {
            resource = R.array.ptt_province_jiangxi;
        } else if (name.equals(PROVINCE_LIAONING)) {
            resource = R.array.ptt_province_liaoning;
        } else if (name.equals(PROVINCE_NEIMENGGU)) {
            resource = R.array.ptt_province_neimenggu;
        } else if (name.equals(PROVINCE_NINGXIA)) {
            resource = R.array.ptt_province_ningxia;
        } else if (name.equals(PROVINCE_QIGNHAI)) {
            resource = R.array.ptt_province_qinghai;
        } else if (name.equals(PROVINCE_SHANDONG)) {
            resource = R.array.ptt_province_shandong;
        } else if (name.equals(PROVINCE_SHANXI)) {
            resource = R.array.ptt_province_shanxi;
        } else if (name.equals(PROVINCE_SHANXIN2)) {
            resource = R.array.ptt_province_shanxi_2;
        } else if (name.equals(PROVINCE_SICHUAN)) {
            resource = R.array.ptt_province_sichuan;
        } else if (name.equals(PROVINCE_XIZANG)) {
            resource = R.array.ptt_province_xizang;
        } else if (name.equals(PROVINCE_XINJIANG)) {
            resource = R.array.ptt_province_xinjiang;
        } else if (name.equals(PROVINCE_YUNNAN)) {
            resource = R.array.ptt_province_yunnan;
        } else {
            resource = R.array.ptt_province_zhejiang;
        }

        return resource;
    }

    /**
     * 获取定位信息（百度定位）
     */
    public static HospitalLocation getFormateLocOnSicknessPage(BDLocation bdLocation) {
        // Used where a failed or foreign fix should fall back to the whole country
        // (PROVINCE_QUANGUO) with isKeyArea set true. No coordinates or fail flag are set here.
        HospitalLocation result = new HospitalLocation();
        result.setIsKeyArea(false);
        // All three address parts must be non-blank, even though the district is not used
        // afterwards, so a fix that lacks only a district still counts as failed.
        if (bdLocation == null
                || StringUtils.isBlank(bdLocation.getProvince())
                || StringUtils.isBlank(bdLocation.getCity())
                || StringUtils.isBlank(bdLocation.getDistrict())) {
            result.setMsg("定位失败");
            result.setIsKeyArea(true);
            result.setCity(PROVINCE_QUANGUO);
            return result;
        }
        String city = getFormateCity(bdLocation.getCity());
        // For a municipality only the city is set and the province stays unset. For example, "上海市"
        // becomes "上海", which passes isDirectCity.
        if (isDirectCity(city)) {
            result.setMsg("定位成功");
            result.setCity(city);
        } else {
            String province = getFormateProvince(bdLocation.getProvince());
            // The province is normalized before the foreign check because the resource array holds
            // short names. For example, "广西壮族自治区" becomes "广西" and is found as domestic.
            if (isForeign(province)) {
                //定位到港澳台或国外，返回全国
                result.setMsg("定位到港澳台或国外");
                result.setIsKeyArea(true);
                result.setCity(PROVINCE_QUANGUO);
            } else {
                result.setMsg("定位成功");
                result.setProvince(province);
                result.setCity(city);
            }
        }
        return result;
    }

    /**
     * Unlike the sickness-page variant, failure and foreign fixes fall back to Beijing, and the
     * result carries coordinates and a fail flag.
     */
    public static HospitalLocation getFormateLoc(BDLocation bdLocation) {
        HospitalLocation result = new HospitalLocation();
        result.setIsKeyArea(false);
        if (bdLocation == null
                || StringUtils.isBlank(bdLocation.getProvince())
                || StringUtils.isBlank(bdLocation.getCity())
                || StringUtils.isBlank(bdLocation.getDistrict())) {
            result.setMsg("定位失败");
            result.setCity(PROVINCE_BEIJING);
            // On failure the coordinates are zero and fail is true, so callers can tell a real
            // Beijing fix from this fallback only by isFail.
            result.setLatitude(0.0);
            result.setLongitude(0.0);
            result.setFail(true);
            return result;
        }

        result.setFail(false);

        // Coordinates are copied before the region checks, so a foreign fix keeps its real
        // latitude and longitude and fail stays false, even though its city is replaced with
        // Beijing.
        result.setLatitude(bdLocation.getLatitude());
        result.setLongitude(bdLocation.getLongitude());

        String city = getFormateCity(bdLocation.getCity());
        if (isDirectCity(city)) {
            result.setMsg("定位成功");
            result.setCity(city);
        } else {
            String province = getFormateProvince(bdLocation.getProvince());
            if (isForeign(province)) {
                //定位到港澳台或国外，返回北京
                result.setMsg("定位到港澳台或国外");
                result.setCity(PROVINCE_BEIJING);
            } else {
                result.setMsg("定位成功");
                result.setProvince(province);
                result.setCity(city);
            }
        }
        return result;
    }

    /**
     * Fields are checked in priority order. With both province and city set, the city is shown;
     * with a province only, the province; with city and district but no province, the two are
     * joined and cut to five characters without an ellipsis; otherwise the city is returned as is,
     * which may be null. A municipality result from getFormateLoc has no province or district, so
     * it reaches the last branch and its city is not shortened. A null argument throws.
     */
    public static String getFormatStrByHospitalLocation(HospitalLocation hospitalLocation) {
        // top1: 市
        // top2: 省（无市）
        // top3: 区
        if (StringUtils.isNotBlank(hospitalLocation
                .getProvince())
                && StringUtils.isNotBlank(hospitalLocation.getCity())) {
            return filterStrToFive(hospitalLocation.getCity(), false);
        } else if (StringUtils.isNotBlank(hospitalLocation
                .getProvince())) {
            return filterStrToFive(hospitalLocation.getProvince(), false);
        } else if (StringUtils.isNotBlank(hospitalLocation.getCity())
                && StringUtils.isNotBlank(hospitalLocation
                .getDistrict())) {
            return filterStrToFive(hospitalLocation.getCity() + hospitalLocation.getDistrict(), true);
        } else {
            return hospitalLocation.getCity();
        }
    }

    //市超过5个字的过滤
    private static String filterStrToFive(String s, boolean isHasEnd) {
        // Strings of up to five characters are returned unchanged. For a seven-character string,
        // isHasEnd true keeps the first five characters, while false keeps the first four plus
        // "...", which gives seven characters in total.
        if (s.length() > 5) {
            if (isHasEnd) {
                s = s.substring(0, 5);
            } else
                s = s.substring(0, 4) + "...";
        }
        return s;
    }

    /**
     * 是否是国外或港澳台地区
     *
     * @param province
     * @return
     */
    private static boolean isForeign(String province) {
        // The resource array is read on every call through HelperFactory's context, so that
        // context must be set before any location is formatted. The match is exact: any name not
        // in the array, including an unnormalized one, counts as foreign.
        Resources res = HelperFactory.getInstance().getContext().getResources();
        ArrayList<String> domestic = new ArrayList<String>(
                Arrays.asList(res
                        .getStringArray(R.array.ptt_patient_province)));
        if (!domestic.contains(province)) {
            return true;
        }
        return false;
    }

    /**
     * 获取区
     *
     * @param bdDistrict
     * @return
     */
    private static String getFormateDistrict(String bdDistrict) {
        // Adds 区 only when it is missing, so "海淀" becomes "海淀区" and "海淀区" stays as it is. A null
        // argument throws.
        String formateDistrict;
        if (bdDistrict.endsWith("区")) {
            formateDistrict = bdDistrict;
        } else {
            formateDistrict = bdDistrict + "区";
        }
        return formateDistrict;
    }

    /**
     * 获取市
     *
     * @param bdCity
     * @return
     */
    private static String getFormateCity(String bdCity) {
        String city;
        if (bdCity.endsWith("市")) {
            // The name is cut at the first 市 it contains. For example, "北京市" becomes "北京", and a
            // name without a trailing 市 is returned unchanged.
            city = bdCity.substring(0, bdCity.indexOf("市"));
        } else {
            city = bdCity;
        }
        return city;
    }

    /**
     * 获取省
     *
     * @param bdProvince
     * @return
     */
    private static String getFormateProvince(String bdProvince) {
        String formateProvince;
        // The 市 check comes first so municipalities such as "上海市" become "上海". Autonomous regions
        // end with neither suffix, so they are matched by their contained short name and replaced
        // with the constant. Anything else, such as a foreign or special-region name, is returned
        // unchanged and then caught by isForeign.
        if (bdProvince.endsWith("市")) {
            formateProvince = bdProvince.substring(0,
                    bdProvince.indexOf("市"));
        } else if (bdProvince.endsWith("省")) {
            formateProvince = bdProvince.substring(0,
                    bdProvince.indexOf("省"));
        } else if (bdProvince.contains("内蒙古")) {
            formateProvince = PROVINCE_NEIMENGGU;
        } else if (bdProvince.contains(PROVINCE_GUANGXI)) {
            formateProvince = PROVINCE_GUANGXI;
        } else if (bdProvince.contains(PROVINCE_NINGXIA)) {
            formateProvince = PROVINCE_NINGXIA;
        } else if (bdProvince.contains(PROVINCE_XINJIANG)) {
            formateProvince = PROVINCE_XINJIANG;
        } else if (bdProvince.contains(PROVINCE_XIZANG)) {
            formateProvince = PROVINCE_XIZANG;
        } else {
            formateProvince = bdProvince;
        }

        return formateProvince;
    }

    /**
     * 一级行政区与二级行政区名称不一致的热门城市（广州、深圳、南京、武汉、成都、西安）
     */
    public static final String CITY_GUANGZHOU = "广州";
    /**
     * Each city here is paired with its province in getImportantCityProvince and getKeyAreaMap, so
     * adding a city means updating both.
     */
    public static final String CITY_SHENZHEN = "深圳";
    public static final String CITY_NANJING = "南京";
    public static final String CITY_WUHAN = "武汉";
    public static final String CITY_CHENGDU = "成都";
    public static final String CITY_XIAN = "西安";


    /**
     * 获取特殊热门城市所属省份，其他城市返回空串
     *
     * @param city
     * @return
     */
    public static String getImportantCityProvince(String city) {
        // The match is exact and case-sensitive, so "广州市" or null falls through to the empty
        // string. 西安 maps to PROVINCE_SHANXIN2, not PROVINCE_SHANXI.
        if (CITY_GUANGZHOU.equals(city)) {
            return PROVINCE_GUANGDONG;
        }
        if (CITY_SHENZHEN.equals(city)) {
            return PROVINCE_GUANGDONG;
        }
        if (CITY_NANJING.equals(city)) {
            return PROVINCE_JIANGSU;
        }
        if (CITY_WUHAN.equals(city)) {
            return PROVINCE_HUBEI;
        }
        if (CITY_CHENGDU.equals(city)) {
            return PROVINCE_SICHUAN;
        }
        if (CITY_XIAN.equals(city)) {
            return PROVINCE_SHANXIN2;
        }
        return "";
    }

    /**
     * 输入城市名称匹配后获取所属省份（同名的放在前面）
     * 主要为北京地区和重点地区
     *
     * @param cityName     输入的城市名，可能是“北京市”，如果是“北京”或是直辖市也是OK的
     * @param province     比如“河北省”
     * @param hotCityNames 热门城市名称
     * @return 省一级行政单位的名称，比如“河南”，或匹配到的热门城市名称
     */
    public static String getCityName(String cityName, String province, String[] hotCityNames) {
        String currentProvince;
        // A null or empty value in either argument returns Beijing without looking at the other
        // argument.
        if (StringUtils.isEmpty(cityName)
                || StringUtils.isEmpty(province)) {
            return "北京";
        }
        // This uses contains rather than endsWith, so the text is cut at the first 市 or 省 wherever
        // it appears. For example, "河北省" becomes "河北", and a province ending in neither is kept
        // whole.
        if (province.contains("市")) {
            currentProvince = province.substring(0, province.indexOf("市"));
        } else if (province.contains("省")) {
            currentProvince = province
                    .substring(0, province.indexOf("省"));
        } else {
            currentProvince = province;
        }
        List<String> hotcity = Arrays.asList(hotCityNames);
        // A city that contains 市 overrides the province only if its stripped name is in
        // hotCityNames. For example, "广州市" with "广州" in the list returns "广州" rather than the
        // province. A city without 市 wins only when it equals the raw province text, such as "北京"
        // with "北京".
        if (cityName.contains("市")) {
            if (hotcity.contains(cityName
                    .substring(0, cityName.indexOf("市")))) {
                currentProvince = cityName.substring(0,
                        cityName.indexOf("市"));
            }
        } else if (cityName.equals(province)) {
            // 如输入“北京“是可以的
            currentProvince = cityName;
        }
        // 以下做个性化处理
        if (currentProvince.contains("内蒙古")) {
            currentProvince = PROVINCE_NEIMENGGU;
        }
        if (currentProvince.contains(PROVINCE_GUANGXI)) {
            currentProvince = PROVINCE_GUANGXI;
        }
        if (currentProvince.contains(PROVINCE_NINGXIA)) {
            currentProvince = PROVINCE_NINGXIA;
        }
        if (currentProvince.contains(PROVINCE_XINJIANG)) {
            currentProvince = PROVINCE_XINJIANG;
        }
        if (currentProvince.contains(PROVINCE_XIZANG)) {
            currentProvince = PROVINCE_XIZANG;
        }

        // The checks before this return map any name that contains an autonomous-region name to
        // its short constant, so the result matches the province constants and resource lookups.
        return currentProvince;
    }

    /**
     * 输入城市名称匹配后获取所属省份（同名的放在前面），缺少输入时返回全国
     *
     * @param cityName     输入的城市名，可能是“北京市”，如果是“北京”或是直辖市也是OK的
     * @param province     比如“河北省”
     * @param hotCityNames 热门城市名称
     * @return 省一级行政单位的名称，比如“河南”，或匹配到的热门城市名称
     */
    public static String getCityNameForIntention(String cityName, String province, String[] hotCityNames) {
        // This follows the same steps as getCityName; the only difference is that missing input
        // returns PROVINCE_QUANGUO instead of Beijing, so changes to the parsing should be made in
        // both methods.
        String currentProvince;
        if (StringUtils.isEmpty(cityName) || StringUtils.isEmpty(province)) {
            return PROVINCE_QUANGUO;
        }

        if (province.contains("市")) {
            currentProvince = province.substring(0, province.indexOf("市"));
        } else if (province.contains("省")) {
            currentProvince = province
                    .substring(0, province.indexOf("省"));
        } else {
            currentProvince = province;
        }

        // hotCityNames must not be null, because Arrays.asList would then throw once the
        // empty-input check has passed.
        List<String> hotCity = Arrays.asList(hotCityNames);
        if (cityName.contains("市")) {
            if (hotCity.contains(cityName
                    .substring(0, cityName.indexOf("市")))) {
                currentProvince = cityName.substring(0,
                        cityName.indexOf("市"));
            }
        } else if (cityName.equals(province)) {
            // 如输入“北京“是可以的
            currentProvince = cityName;
        }
        // 以下做个性化处理
        if (currentProvince.contains("内蒙古")) {
            currentProvince = PROVINCE_NEIMENGGU;
        }
        if (currentProvince.contains(PROVINCE_GUANGXI)) {
            currentProvince = PROVINCE_GUANGXI;
        }
        if (currentProvince.contains(PROVINCE_NINGXIA)) {
            currentProvince = PROVINCE_NINGXIA;
        }
        if (currentProvince.contains(PROVINCE_XINJIANG)) {
            currentProvince = PROVINCE_XINJIANG;
        }
        if (currentProvince.contains(PROVINCE_XIZANG)) {
            currentProvince = PROVINCE_XIZANG;
        }

        return currentProvince;
    }

    /**
     * A new map is built on every call, so callers may change it freely. Keys are city names and
     * values are their provinces; 西安 maps to the same text as PROVINCE_SHANXIN2.
     */
    public static HashMap<String, String> getKeyAreaMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("北京", "北京");
        map.put("上海", "上海");
        map.put("广州", "广东");
        map.put("深圳", "广东");
        map.put("南京", "江苏");
        map.put("武汉", "湖北");
        map.put("成都", "四川");
        map.put("西安", "陕西");
        return map;
    }

}
