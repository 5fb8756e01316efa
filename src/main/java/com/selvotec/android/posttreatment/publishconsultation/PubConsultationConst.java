/*
 * Holds the string and number keys shared by the consultation-publishing screens. These are API
 * method names for the network layer, Intent extra keys and a request code for returning from date
 * selection. For example, ChooseNetPropertyActivity reads its net data under SETTING_INFO, and
 * AddConsultNetsActivity writes its add-net flag under IS_ADD_NET.
 */
package com.selvotec.android.posttreatment.publishconsultation;

public class PubConsultationConst {
    /*设置之前出诊信息*/
    public static final String EVECTION_HOME_API = "doctorevection_getLatestOrdersOrTravelList";
    /*获取出诊网络*/
    public static final String GET_EVECTION_NETS_API = "doctorevection_getevectionnets";
    /*获取地区信息*/
    public static final String GET_AREA_DATA_API = "doctorevection_getareas";
    /*获取地区信息版本号*/
    public static final String GET_AREA_VERSION_API = "doctorevection_getareasver";
    /*新建出诊网络*/
    public static final String ADDEVECTIONNECT_API = "doctorevection_addevectionnet";
    /*获取出诊费用信息*/
    public static final String GET_EVECTION_COST_INFO_API = "doctorevection_getCostInfo";
    /*跳转时间设置界面携带参数*/
    public static final String SPACE_ID = "spaceId";
    /*跳转到地域、列表，携带参数*/
    public static final String SETTING_INFO = "SettingInfo";
    /*是否为新设置网络？*/
    public static final String IS_ADD_NET = "isAddNet";

    /*返回日期选择界面code*/
    public static final int REQUEST_CODE_SET_DATE = 0x10;

}
