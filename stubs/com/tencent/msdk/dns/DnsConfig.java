/* Stand-in for a class of the Tencent MSDK HttpDNS SDK (not served; MSDKDnsResolver of the SDK is in
 * the app's tree): the SDK's settings, read as key=value lines from the named file in the app's
 * assets. A file or key that is absent gives null. */
package com.tencent.msdk.dns;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class DnsConfig {

    public static String configName = "dnsconfig.ini";

    private DnsConfig() {
    }

    public static String getConfig(Context context, String fileName, String key) {
        if (context == null || fileName == null || key == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Properties properties = new Properties();
            properties.load(in);
            String value = properties.getProperty(key);
            return value == null ? null : value.trim();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
