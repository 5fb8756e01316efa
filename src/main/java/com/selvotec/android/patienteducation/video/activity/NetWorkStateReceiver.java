/*
 * Listens for connectivity broadcasts, reads the Wi-Fi and mobile network info from
 * ConnectivityManager, and calls the INetChange listener set through setiNetChange whenever Wi-Fi
 * is not connected.
 */
package com.selvotec.android.patienteducation.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkStateReceiver extends BroadcastReceiver {
    /**
     * Optional listener that onReceive checks for null, so an unregistered receiver only prints
     * the log line.
     */
    private INetChange iNetChange;

    public void setiNetChange(INetChange iNetChange) {
        this.iNetChange = iNetChange;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("网络状态发生变化");
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean dataConnected = dataNetworkInfo != null && dataNetworkInfo.isConnected();

        // The Wi-Fi lookup is dereferenced here, so the device must report a Wi-Fi info object;
        // a missing mobile info object counts as mobile data being down.
        if (wifiNetworkInfo.isConnected() && dataConnected) {
            //wifi已连接,移动数据已连接
        } else if (wifiNetworkInfo.isConnected() && !dataConnected) {
            //wifi已连接,移动数据已断开
        } else if (!wifiNetworkInfo.isConnected() && dataConnected) {

            // Reached when Wi-Fi is down and mobile data is up; the final else, with both down,
            // makes the same isMobile call, so the listener gets isMobile in both cases.
            if (iNetChange != null) {
                iNetChange.isMobile();
            }
        }else {

            if (iNetChange != null) {
                iNetChange.isMobile();
            }
        }
    }
}
