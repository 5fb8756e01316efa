/*
 * Endpoint names shared by the red packet requests, each returned from some request's getApi.
 */
package com.selvotec.android.biz.redpacket.consts;

public class ApiConsts {

    //红包基本信息调用接口
    public static final String RED_PACKET_BASIC_INFO = "redpackage_redpackageinfo";

    //拆红包接口
    public static final String OPEN_RED_PACKET = "redpackage_openredpackage";


}
