/*
 * Models a doctor's consultation times: content groups them into parts of the day, and each part
 * holds ItemTime slots with a display time, a status, a ware id and a start time. SubmitItemTime
 * carries only a start time. ItemTime and SubmitItemTime are Serializable, while Content and
 * PartTime are not.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;

public class VipDiaTimeInfo extends ResponseData {

    public Content content;

    public static class Content {

        public ArrayList<PartTime> timeList;

    }

    public static class PartTime{
        //example["上午", "下午","晚上"]
        public String timeTag;
        public ArrayList<ItemTime> timeArray;

    }

    /**
     * Static and Serializable, so it can be built and passed on without any enclosing object.
     */
    public static class SubmitItemTime implements Serializable{
        public String startTime;

        public SubmitItemTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStartTime() {
            return startTime;
        }
    }

    public static class ItemTime implements Serializable{
        //    "time":时间段: [examples] "08:30",
        public String time;
        //     "status": 时间对应的状态: [examples]0-未点亮/1-点亮/2-患者已选中
        public String status;
        //    "wareId":点亮后才会有这个值
        public String wareId;
        //    "startTime":时间需求字段:[examples]0:00
        public String startTime;

        /**
         * Copies all four values as given, with no checks or defaults.
         */
        public ItemTime(String time, String status, String wareId, String startTime) {
            this.time = time;
            this.status = status;
            this.wareId = wareId;
            this.startTime = startTime;
        }

        public String getTime() {
            return time;
        }

        public String getWareId() {
            return wareId;
        }

        public String getStatus() {
            return status;
        }

        public String getStartTime() {
            return startTime;
        }
    }

}
