/*
 * Records the current network type in the global config from HelperFactory and reads it back
 * later. saveCellularType must run first; after that, isWifi and getCellularType answer from the
 * stored value instead of asking the device again.
 */
package com.selvotec.android.base.utils;

import android.content.Context;

import com.selvotec.android.base.modules.app.AppInfoHelper;
import com.selvotec.android.base.modules.config.GlobalConfigHelper;
import com.selvotec.android.doctor.app.HelperFactory;

public class CellularHelper {

	public static final String WIFI_TYPE_STR = "wifi";

	public static void saveCellularType(Context context) {
		 AppInfoHelper appInfoHelper=new AppInfoHelper(context);
		//Wifi网络
		String cellularTypeStr;
		// Wi-Fi is checked first. The cellular type from AppInfoHelper is stored only when Wi-Fi
		// is not connected.
		if(appInfoHelper.isWifiConnected()) {
			cellularTypeStr = WIFI_TYPE_STR;
		} else {
			cellularTypeStr = appInfoHelper.getCellularType();
		}
		HelperFactory.getInstance().getGlobalHelper().putCellularType(cellularTypeStr);
	}

	//判断Wifi和Gprs
	public static boolean isWifi() {
		GlobalConfigHelper mConfigHelper = HelperFactory.getInstance().getGlobalHelper();
		String netType=mConfigHelper.getCellularType();
		return netType.equals(WIFI_TYPE_STR);
	}

	public static String getCellularType() {
		GlobalConfigHelper mConfigHelper = HelperFactory.getInstance().getGlobalHelper();
		return mConfigHelper.getCellularType();
	}
}
