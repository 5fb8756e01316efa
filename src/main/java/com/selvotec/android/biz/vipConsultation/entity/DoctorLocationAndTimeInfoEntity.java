/*
 * Lists the places a doctor has added, each with a business flag and its own list of time entries.
 * Each entry carries a time type and a status as key and display value pairs, plus a time, a ware
 * id and a schedule id.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：获取医生添加的时间和地点
 */
public class DoctorLocationAndTimeInfoEntity extends ResponseData implements Serializable {

    /**
     * Check result codes are strings, so compare them with equals, not ==.
     */
    public static final String CHECK_NO_PASS = "0";
    public static final String CHECK_PASS = "1";

    // 出诊类型:临时出诊
    public static final String DOC_VISIT_STATUS_TEMP = "0";
    // 出诊类型:每周一次
    public static final String DOC_VISIT_STATUS_EVERY_WEEK = "1";

    public Content content;

    public static class Content implements Serializable {
        public List<LocationAndTimeDtailInfo> locationList;
    }

    public static class LocationAndTimeDtailInfo implements Serializable{
        public String locationId;
        public String location;
        public String businessLocation;
        // 是否是VIP可以预约的地点
        public String isBusiness;
        public List<OrderTimeInfo> timeList;
    }

    public static class OrderTimeInfo implements Serializable{
        public String timeTypeKey;
        public String timeTypeValue;
        public String time;
        public String wareId;
        public String scheduleId;
        public String statusKey;
        public String statusValue;
        // 仅用于标记当前时间是否被选中
        public boolean isSelect = false;

    }



}
