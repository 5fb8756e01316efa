/* Stand-in for a class of the Tencent MSDK HttpDNS SDK (not served; MSDKDnsResolver of the SDK is in
 * the app's tree): hands a lookup's report on to Tencent Beacon's UserAction. */
package com.tencent.msdk.dns;

import com.tencent.beacon.event.UserAction;

import java.util.Map;

public final class BeaconReporter {

    private BeaconReporter() {
    }

    public static boolean report(String eventName, boolean isSucceed, long elapse, long size,
                                 Map<String, String> params, boolean isRealTime) {
        return UserAction.onUserAction(eventName, isSucceed, elapse, size, params, isRealTime);
    }
}
