/*
 * Works out how many bytes the app has sent and received since the previous reading and adds them
 * to today's bucket under the network type recorded at that reading. handleData reads the shared
 * FdnDataEntity from FdnUserDataDto and stores the new counter and current type for the next call.
 * If the logged-in user changed, it queues an upload and starts a fresh entity. Otherwise it saves
 * the data and uploads once the non-Wi-Fi bytes reach the holder's threshold. Dates are yyyy-MM-dd
 * strings and times are whole seconds.
 */
package com.selvotec.android.biz.netcalculate.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.biz.netcalculate.api.UploadTrafficApi;
import com.selvotec.android.biz.netcalculate.dto.FdnUserDataDto;
import com.selvotec.android.biz.netcalculate.entity.FdnDataEntity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取当前网络流量
 */

public class UpdateNetDataUtil {

    /**
     * 获取当前总流量并自增
     */
    public static void updateNetDataByNettype(Context context) {
        // The type measured now is not applied to this interval's bytes. It is stored and used on
        // the next call, because the bytes counted since the last reading flowed over the earlier
        // network.
        int netType = NetCategoryUtils.getNetCategory(context);
        handleData(context, netType);
    }

    /**
     * 算出本次流量
     */
    private static void handleData(Context context, int netType) {
        if (context != null) {
            FdnDataEntity dataEntity = FdnUserDataDto.getInstance(context).fdnDataEntity;
            if (dataEntity != null) {
                String currentDate = getCurrentDate();
                FdnDataEntity.UserDateDataEntity userDateDataEntity = dataEntity.getUserDateDataIndexByDate(currentDate);
                // A newly made bucket is put into the map later, and only in the same-user branch;
                // when the user has changed, it is dropped.
                if (userDateDataEntity == null) {
                    userDateDataEntity = new FdnDataEntity.UserDateDataEntity();
                    userDateDataEntity.date = currentDate;
                }
                userDateDataEntity.pushTime = getTimeUnitSecond();
                // Is 0 when the package lookup fails, and the check below turns that into no
                // usage.
                long currentByte = getCurrentByte(context);
                long currentUseByte = 0;
                // Only a strictly larger counter counts. Last 1,000 and now 1,600 give 600; last
                // 1,000 and now 200 give 0, and the 200 becomes the new baseline.
                if (currentByte > dataEntity.getLastTotalByte()) {
                    currentUseByte = currentByte - dataEntity.getLastTotalByte();
                }
                String logContent;
                // Credits the bytes to the category of the previous reading. Any value other than
                // 1 to 4, including 0 in a fresh entity, goes to unknownTypeByte.
                switch (dataEntity.lastNetType) {
                    case NetCategoryUtils.WIFI:
                        // The log shows the bucket total as it was before this addition.
                        logContent = formatLogInfo(currentByte, dataEntity.getLastTotalByte(), currentUseByte, userDateDataEntity.wifiByte, "Wifi");
                        userDateDataEntity.wifiByte += currentUseByte;
                        break;
                    case NetCategoryUtils.MOBILE:
                        logContent = formatLogInfo(currentByte, dataEntity.getLastTotalByte(), currentUseByte, userDateDataEntity.mobileByte, "移动");
                        userDateDataEntity.mobileByte += currentUseByte;
                        break;
                    case NetCategoryUtils.UNICOM:
                        logContent = formatLogInfo(currentByte, dataEntity.getLastTotalByte(), currentUseByte, userDateDataEntity.unicomByte, "联通");
                        userDateDataEntity.unicomByte += currentUseByte;
                        break;
                    case NetCategoryUtils.TELECOM:
                        logContent = formatLogInfo(currentByte, dataEntity.getLastTotalByte(), currentUseByte, userDateDataEntity.telecomByte, "电信");
                        userDateDataEntity.telecomByte += currentUseByte;
                        break;
                    default:
                        logContent = formatLogInfo(currentByte, dataEntity.getLastTotalByte(), currentUseByte, userDateDataEntity.unknownTypeByte, "未知");
                        userDateDataEntity.unknownTypeByte += currentUseByte;
                        break;
                }
                UtilLog.i("fdn", logContent);
                UtilLog.logToSdcard("fdn", logContent);

                //保存当前的总流量
                dataEntity.setLastTotalByte(currentByte);
                // Saved together with the new counter so that the next call charges its bytes to
                // this type.
                dataEntity.lastNetType = netType;

                //登出切换id,保持同一个用户的流量不会被清空
                if (dataEntity.userId != 0 && User.getInstance().getUserId() != dataEntity.userId) {
                    //上传登录用户流量
                    HelperFactory.getInstance().getAPIHelper().putAPI(new UploadTrafficApi(dataEntity));
                    //删除本地登录信息
                    FdnUserDataDto.getInstance(context).deletFileByUserId(dataEntity.userId);
                    //新建数据类
                    FdnUserDataDto.getInstance(context).fdnDataEntity = new FdnDataEntity();
                } else {
                    // A userId of 0 means no owner yet, so the first call adopts the current user.
                    dataEntity.userId = User.getInstance().getUserId();
                    // Only a newly made bucket needs adding, because an existing one was changed
                    // in place through the map.
                    if (!dataEntity.userDateDateEntities.containsKey(currentDate)) {
                        dataEntity.userDateDateEntities.put(currentDate, userDateDataEntity);
                    }
                    //保存数据并累计非wifi流量,达到阈值时上传
                    FdnUserDataDto.getInstance(context).saveFile();
                    // This replaces the value rather than adding to it: the interval is today's
                    // total non-Wi-Fi bytes in this bucket, so Wi-Fi never counts toward the
                    // threshold. Example: mobile 3,000 plus unknown 500 gives 3,500.
                    FdnUserDataDto.getInstance(context).interval4Upload = userDateDataEntity.mobileByte + userDateDataEntity.unicomByte + userDateDataEntity.telecomByte + userDateDataEntity.unknownTypeByte;
                    // The upload is queued only after saveFile has run for the latest totals.
                    if (FdnUserDataDto.getInstance(context).isCanUpload()) {
                        logContent = "累计值已达阈值: 移动:" + userDateDataEntity.mobileByte + " 联通:" + userDateDataEntity.unicomByte + "电信:" + userDateDataEntity.telecomByte + "未知运营商:" + userDateDataEntity.unknownTypeByte;
                        UtilLog.i("fdn", logContent);
                        UtilLog.logToSdcard("fdn", logContent);
                        //重置累计间隔值
                        FdnUserDataDto.getInstance(context).interval4Upload = 0;
                        // The interval is reset to 0 after queuing, but the next call overwrites
                        // it again with the day's full non-Wi-Fi total.
                        HelperFactory.getInstance().getAPIHelper().putAPI(new UploadTrafficApi(dataEntity));
                    }
                }
            }
        }
    }

    /**
     * 获取当前总流量
     */
    public static long getCurrentByte(Context context) {
        long totalByte = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai;
            // Reads the counters for this fixed package name. If the lookup throws, the error is
            // logged and 0 is returned.
            ai = pm.getApplicationInfo("com.selvotec.android.doctor", PackageManager.GET_ACTIVITIES);
            //当前所有收到的流量
            long bytesReceived = TrafficStats.getUidRxBytes(ai.uid);
            //当前所有发出的流量
            long bytesSend = TrafficStats.getUidTxBytes(ai.uid);
            // Received and sent bytes are summed into one figure, so the categories cannot be
            // split by direction here.
            totalByte = bytesReceived + bytesSend;
        } catch (Exception e) {
            UtilLog.e("UpdateNetDataUtil", "获取当前使用流量失败==============" + e.toString());
        }
        return totalByte;
    }

    /**
     * 获取当前日期
     */
    public static String getCurrentDate() {
        // A new formatter is made on each call and uses the default locale and time zone, so the
        // day boundary follows the device setting.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return sDateFormat.format(new Date());
    }

    /**
     * 获取当前时间
     */
    public static long getTimeUnitSecond() {
        // Truncates milliseconds, for example 12,345 ms becomes 12 s.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * 格式化日志信息
     */
    public static String formatLogInfo(long currentByte, long lastByte, long currentUseByte, long totalUseByte, String netCategory) {
        // Fields are separated by four spaces, and the line ends with the call time in
        // milliseconds.
        StringBuilder logStringBuffer = new StringBuilder();
        logStringBuffer.append("本次:").append(currentByte).append("    ");
        logStringBuffer.append("上次:").append(lastByte).append("    ");
        logStringBuffer.append("网络类型:").append(netCategory).append("    ");
        logStringBuffer.append("本次使用值:").append(currentUseByte).append("    ");
        logStringBuffer.append("本次前累计值:").append(totalUseByte).append("    ");
        logStringBuffer.append("调用时间点:").append(System.currentTimeMillis());
        return logStringBuffer.toString();
    }
}
