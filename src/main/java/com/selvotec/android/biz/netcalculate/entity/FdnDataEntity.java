/*
 * Holds one user's app traffic accounting: the latest cumulative byte counter read from the
 * system, the network type seen at that reading, and a map from yyyy-MM-dd date strings to per-day
 * byte totals split by network category. Each new counter reading goes through setLastTotalByte,
 * which shifts the earlier value into a record slot so both the current and prior readings stay
 * available. The whole object is Serializable, and deepClone relies on that to build a separate
 * copy through an in-memory object stream.
 */
package com.selvotec.android.biz.netcalculate.entity;

import com.selvotec.android.biz.netcalculate.utils.UpdateNetDataUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 流量的保存方式
 */

public class FdnDataEntity implements Serializable {

    //用户的id
    public long userId = 0;
    //最近获取到的当前流量
    private long lastTotalByte = 0;
    //上次获取的网络类型
    public int lastNetType = 0;
    //前一次保存的流量
    private long recordLastByte = 0;
    //每个用户每天的流量列表Map<date(yyyy-MM-dd),UserDateDataEntity>
    public Map<String, UserDateDataEntity> userDateDateEntities = new HashMap<String, UserDateDataEntity>();

    /**
     * Returns null when date is null, the map is null, or no entry exists for that date; it never
     * creates an entry.
     */
    public UserDateDataEntity getUserDateDataIndexByDate(String date) {
        UserDateDataEntity userDateDataEntity = null;
        if (date != null && userDateDateEntities != null) {
            userDateDataEntity = userDateDateEntities.get(date);
        }
        return userDateDataEntity;
    }

    @Override
    public String toString() {
        // Prints only today's bucket, looked up again by the current date for each field; if today
        // has no entry, the fallback message is returned even when other dates exist.
        if (userDateDateEntities.size() > 0 && userDateDateEntities.get(UpdateNetDataUtil.getCurrentDate()) != null) {
            return "userId:" + userId
                    + "lastNetType:" + lastNetType
                    + "lastTotalByte=" + lastTotalByte
                    + "wifiByte=" + userDateDateEntities.get(UpdateNetDataUtil.getCurrentDate()).wifiByte
                    + "unicomByte=" + userDateDateEntities.get(UpdateNetDataUtil.getCurrentDate()).unicomByte
                    + "telecomByte=" + userDateDateEntities.get(UpdateNetDataUtil.getCurrentDate()).telecomByte
                    + "mobileByte=" + userDateDateEntities.get(UpdateNetDataUtil.getCurrentDate()).mobileByte
                    + "\n";
        } else {
            return "userDateDateEntities is null";
        }
    }

    public long getLastTotalByte() {
        return lastTotalByte;
    }

    /**
     * Order matters: the old value must be copied into recordLastByte before it is overwritten.
     * For example, setting 500 after 300 leaves current 500 and record 300.
     */
    public void setLastTotalByte(long totalByte) {
        this.recordLastByte = this.lastTotalByte;
        this.lastTotalByte = totalByte;
    }

    /**
     * Returns the same field as getLastTotalByte.
     */
    public long getRecordCurentTotal() {
        return lastTotalByte;
    }

    public long getRecordLastTotal() {
        return recordLastByte;
    }

    /**
     * Every object reachable from this one must be Serializable for the copy to succeed. On any
     * failure the stack trace is printed and null is returned, so callers must check for null.
     * Both streams are closed in finally, and close errors are ignored.
     */
    public FdnDataEntity deepClone() {
        ObjectOutputStream oos = null;
        ObjectInputStream ois = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ois = new ObjectInputStream(bis);
            return (FdnDataEntity) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
            }
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * One day's traffic bucket. In the update path, each category field accumulates received plus
     * sent bytes, and pushTime holds whole seconds since the epoch.
     */
    public static class UserDateDataEntity implements Serializable {
        public long pushTime;//记录什么时候Push的
        public String date;
        public long wifiByte;
        public long unicomByte;
        public long telecomByte;
        public long mobileByte;
        public long unknownTypeByte;
        public long upWifiByte;
        public long upUnicomByte;
        public long upTelecomByte;
        public long upMobileByte;
        public long upUnknownTypeByte;

        /**
         * Compares against the current yyyy-MM-dd string and gives false when date is null.
         */
        public boolean isToday() {
            return UpdateNetDataUtil.getCurrentDate().equals(date);
        }
    }
}
