/* Stand-in for a class of the Tencent MSDK HttpDNS SDK (not served; MSDKDnsResolver of the SDK is in
 * the app's tree): the network type a lookup was made on, and dropping a domain's cached answer when
 * its TTL runs out. The cache itself is MSDKDnsResolver.dnsCache. */
package com.tencent.msdk.dns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class HttpDnsCache {

    public HttpDnsCache() {
    }

    /** "wifi", "mobile" or "unknown"; on Wi-Fi the record also gets the network's SSID. */
    public static String getNetType(Context context, HttpDnsRecord record) {
        String netType = "unknown";
        if (context == null) {
            return netType;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "wifi";
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
                if (wifiInfo != null && record != null) {
                    record.setSsid(wifiInfo.getSSID());
                }
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                netType = "mobile";
            }
        }
        return netType;
    }

    public static void clearCache(String domain) {
        if (domain != null && MSDKDnsResolver.dnsCache != null) {
            MSDKDnsResolver.dnsCache.remove(domain);
        }
    }
}
