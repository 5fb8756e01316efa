/*
 * Holds the shared base URL and builds the common header and parameter maps that BaseAPI and
 * BaseAPINew merge into every request. getHeader writes two fixed entries into one static map and
 * returns that same map, so all callers share it; getParams builds a fresh FilterMap on each call
 * from the User singleton, device details and AppInfoHelper, mostly through filterPut.
 */
package com.selvotec.android.base.api;

import com.android.comm.utils.Eutils;
import com.selvotec.android.base.modules.app.AppInfoHelper;
import com.selvotec.android.base.utils.FilterMap;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

public class Constans {
	/**
	 * Public and not final, so it can be reassigned at runtime; each request reads it when it is
	 * built.
	 */
	public static String BASE_URL = "https://wifi-api.medportal.example/doctorapi/";
	private static HashMap<String, String> header = new HashMap<>();

	public static HashMap<String, String> getHeader() {
		header.put("User-Agent", "selvotec_app/1.0");
		header.put("Accept-Encoding","gzip, deflate");
		return header;
	}

	public static Map<String, String> getParams() {

		FilterMap<String, String> map = new FilterMap<>();
		AppInfoHelper app = HelperFactory.getInstance().getAppInfoHelper();
		map.filterPut("app", "SelvoTec");
		map.filterPut("api", "1.2");
		map.filterPut("deviceToken", Eutils.getDeviceId());
		// Added with plain put, unlike its neighbours.
		map.put("deviceType", Consts.DEVICE_OS);
		map.filterPut("userId", "" + User.getInstance().getUserId());
		map.filterPut("spaceId", "" + User.getInstance().getSpaceId());
		map.filterPut("certificateToken", User.getInstance()
				.getCertificateToken());

		map.filterPut("cid", "" + User.getInstance().getUserId());/*用户id*/
		map.filterPut("ct", User.getInstance().getCertificateToken());/*用户token*/
		map.filterPut("m", AppInfoHelper.DEVICE_MODEL);/*设备型号*/
		map.filterPut("os", "a");/*操作系统类型*/
		map.filterPut("sv", AppInfoHelper.DEVICE_VERSION);/*系统版本名*/
		map.filterPut("app", "d");/*App类型*/
		map.filterPut("v", app.getAppVersionName());/*App的版本名*/
		map.filterPut("s", app.getChannelTag());/*渠道*/
		map.filterPut("n", app.getNetType());/*网络标志*/
		map.filterPut("p", app.getCellularType());/*移动网络类型*/
        map.filterPut("di", Eutils.getDeviceIMEI());/*设备id*/
		return map;
	}
}
