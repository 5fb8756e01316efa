/*
 * Reads a value encoded in the name of a marker file inside an installed APK's META-INF folder.
 * Each lookup opens the APK at the application's sourceDir as a zip, takes the first entry whose
 * name starts with the given prefix, and returns the rest of that name. Lookups can target the
 * current app or any installed package. For a package name that is not found the result is an
 * empty string, while a missing entry or a read failure yields "hd".
 */
package com.selvotec.android.doctor.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.BaseApplication;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    public static final String CHANNEL_DEFAULT_HD = "hd";

    /**
     * META-INF/channel_{channelNo} 文件
     */
    public static final String FILLTER_CHANNEL = "META-INF/channel_";
    public static final String FILLTER_UFID = "META-INF/ufid_";

    private static final String TAG = ChannelUtil.class.getSimpleName();

    public static String getChannel(){
        return getMetaInfo(BaseApplication.getInstance().getApplicationInfo(),FILLTER_CHANNEL);
    }

    /**
     * Same scan as getChannel, but with a prefix chosen by the caller, such as FILLTER_UFID.
     */
    public static String getUfid(String fillter){
        ApplicationInfo appinfo = BaseApplication.getInstance().getApplicationInfo();
        return getMetaInfo(appinfo,fillter);
    }

    public static String getChannel(PackageInfo packageInfo){
        return getMetaInfo(packageInfo.applicationInfo,FILLTER_CHANNEL);
    }

    /**
     * 从apk的META-INF中获取以fillter开头的文件名后缀
     * @return 取到返回正确的值，取不到返回hd
     */
    private static String getMetaInfo(ApplicationInfo appinfo, String fillter) {
        // Stays "hd" when appinfo is null, when the zip cannot be opened or read, or when no entry
        // matches.
        String channelName = CHANNEL_DEFAULT_HD;
        if (appinfo != null) {
            String sourceDir = appinfo.sourceDir;
            ZipFile zipfile = null;
            try {
                zipfile = new ZipFile(sourceDir);
                Enumeration<?> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    // For an entry named META-INF/channel_abc under the channel prefix, substring
                    // drops the 17-character prefix and returns abc; the first match in zip order
                    // wins.
                    if (entry.getName().startsWith(fillter)) {
                        channelName = entry.getName().substring(fillter.length());
                        break;
                    }
                }
            } catch (IOException e) {
                UtilLog.e(e.toString());
            } finally {
                // Closed in finally so the APK file handle is released whether or not the scan
                // threw.
                if (null != zipfile) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        UtilLog.e(e.toString());
                    }
                }
            }
        }
        return channelName;
    }

    /**
     * 根据包名获取渠道号
     */
    public static String getChannel(String pkgName) {
        String channel = "";
        PackageInfo packageInfo = null;
        try {
            packageInfo = BaseApplication.getInstance().getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            UtilLog.e(e.toString());
            // An unknown package returns an empty string, not the "hd" default.
            return channel;
        }
        channel = getChannel(packageInfo);
        return channel;
    }

}
