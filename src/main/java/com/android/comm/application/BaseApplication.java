/*
 * Holds app-wide configuration in static fields that are filled once at startup. onCreate stores
 * the instance as the static context and then calls the abstract hooks in a fixed order. They
 * cache version, vendor, name, database version, API version, device id and both base URLs before
 * onHttpPool runs. Static getters expose these values and getAppExtendUrl turns them into a query
 * string. isConnection checks the network through the stored context, so it needs onCreate to have
 * run first.
 */
package com.android.comm.application;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.app.DoctorApplication;
import com.selvotec.android.doctor.entity.User;

/**
 * common app application
 *
 */
public abstract class BaseApplication  extends DoctorApplication 
{
	private String TAG = null;
	private static BaseApplication context;
	private static String uuid;
	private static String baseUrl;
	private static String oldBaseUrl;
	public static String appVersion;
	private static String appVendor;
	public static String appName;
	private static int dbVersion;
	private static String apiVersion;

	public BaseApplication()
	{
		TAG = getClass().getName();
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Comes before initApp so that hook implementations already see a non-null getAppContext.
		setApplication(this);
		initApp();
	}
	
	private void initApp(){
		appVersion = onAppVersion();
		appVendor = onVendor();
		appName = onAppName();
		dbVersion = onDBVersion();
		apiVersion = onApiVersion();
		uuid = onDeviceId();
		baseUrl = onBaseUrl();
		oldBaseUrl = onOldBaseUrl();
		// Called last, after baseUrl and oldBaseUrl are stored.
		onHttpPool();
	}
	
	protected abstract String onAppVersion();
	
	protected abstract String onApiVersion();
	
	protected abstract String onVendor();
	
	protected abstract String onAppName();
	
	protected abstract int onDBVersion();

	protected abstract String onDeviceId();
	
	protected abstract String onBaseUrl();
	
	protected abstract String onOldBaseUrl();
	
	protected abstract void onHttpPool();

	public static BaseApplication getAppContext()
	{
		return context;
	}

	private static void setApplication(BaseApplication ctx)
	{
		context = ctx;
	}
	
	public String getUuid()
	{
		return uuid;
	}
	
	public static String getApplicationVersion(){
		return appVersion;
	}
	
	public static String getBaseUrl()
	{
		return baseUrl;
	}
	
	public static String getOldBaseUrl()
	{
		return oldBaseUrl;
	}
	
	public static void setBaseUrl(String baseUrl){
		// Null or empty input keeps the current base URL.
		if(baseUrl == null || baseUrl.length()==0){
			return;
		}
		BaseApplication.baseUrl = baseUrl;
	}

	public static int getDbVersion()
	{
		return dbVersion;
	}
	
	/**
	 * Builds "os=android&app=..&v=..&api=..&vd=..&deviceToken=..&userIDForCountWWAN=.." with no
	 * leading separator. A null app name becomes "unkown" and a null API version becomes "1.0",
	 * while other null values are appended as the text "null".
	 */
	public static String getAppExtendUrl(){
		StringBuilder builder = new StringBuilder();
		builder.append("os=android");
		builder.append("&app=").append(appName==null? "unkown" : appName);
		builder.append("&v=").append(appVersion);
		builder.append("&api=").append(apiVersion==null? "1.0" : apiVersion);
		builder.append("&vd=").append(appVendor);
		builder.append("&deviceToken=").append(uuid);
		builder.append("&").append("userIDForCountWWAN").append("=").append(User.getInstance().getUserId());
		return builder.toString();
	}
	
	public static boolean isConnection() {
		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = conManager.getActiveNetworkInfo();
		// Gives false when there is no active network or when the active one is not available.
		return network != null && network.isAvailable();
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UtilLog.e(TAG, "onConfigurationChanged---------------------->");
    }

    @Override
    public void onLowMemory() {
    	UtilLog.e(TAG, "onLowMemory---------------------->");
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
    	UtilLog.e(TAG, "onTerminate---------------------->");
        super.onTerminate();
    }

}
