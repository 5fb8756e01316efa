/*
 * Lazily created singleton that requests one location fix per call. requestLocation stores the
 * listener and asks for fine and coarse location permission. A grant starts the Baidu client,
 * whose callback formats the result with getFormateLoc, stops the client and posts the result to
 * the main thread; a denial posts the getFormateLoc(null) failure result. Only one listener is
 * kept, so a later request replaces the earlier one.
 */
package com.selvotec.android.base.locations;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.app.AbsApplication;
import com.selvotec.android.base.permission.PermissionRequest;

public class LocationHelper
{
    private static final String TAG = LocationHelper.class.getSimpleName();

    private LocationClient mLocationClient = null;
    private Handler mHandler = null;
    private LocationListener mListener = null;

    private LocationHelper() {
        // Bound to the main looper, so the listener is always called on the UI thread, whichever
        // thread the location callback arrives on.
        mHandler = new Handler(Looper.getMainLooper());

        // The application context is used so this long-lived singleton keeps no Activity.
        mLocationClient = new LocationClient(AbsApplication.getApplication().getApplicationContext());
        mLocationClient.registerLocationListener(new BDLocationListener()
        {
            @Override
            public void onReceiveLocation(BDLocation bdLocation)
            {
                final HospitalLocation result = BdLocationHelpter.getFormateLoc(bdLocation);
                dispatch(result);
                // Stopping after the first result makes each start produce a single callback.
                mLocationClient.stop();
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i)
            {
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");// 返回全部地址信息
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
    }

    public static LocationHelper getInstance()
    {
        return Inner.instance;
    }

    private static class Inner
    {
        /**
         * Built on the first getInstance call; class initialization guarantees a single instance
         * across threads.
         */
        private static final LocationHelper instance = new LocationHelper();
    }

    /**
     * 请求定位
     * <p/>
     * 先申请定位权限，被拒绝时按定位失败返回结果
     */
    public void requestLocation(Activity activity, LocationListener listener) {
        mListener = listener;

        PermissionRequest.Builder requestBuilder = new PermissionRequest.Builder();
        requestBuilder.setActivity(activity);
        requestBuilder.setCallback(new PermissionRequest.Callback()
        {
            @Override
            public void onGranted() {
                mLocationClient.start();
            }

            @Override
            public void onDenied() {
                final HospitalLocation result = BdLocationHelpter.getFormateLoc(null);
                dispatch(result);
            }
        });
        requestBuilder.setPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION});
        requestBuilder.setWithDialog(true);
        requestBuilder.request();
    }

    private void dispatch(final HospitalLocation result) {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                MobileDispatcher.CloudwiseThreadStart();
                // The listener is read when the runnable runs, so if a newer request replaced it
                // after the post, the newer listener gets this result. A null listener throws
                // here.
                mListener.onReceiveLocation(result);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        });
    }


}
