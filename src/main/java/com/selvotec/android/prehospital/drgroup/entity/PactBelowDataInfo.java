/*
 * Response model for a city-level view. It carries flags for showing the send and receive buttons,
 * the user's city, a receive status, and a list of doctors with avatar, hospital and name. The
 * flags are strings, so their values must be compared as text.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PactBelowDataInfo extends ResponseData {
    public Content content;

    public static class Content{
        public String isShowSend; //是否展示提交(绿)按钮
        public String isShowReceive; //是否展示接收(红)按钮
        public String ownCity; //城市
        public StatusInfoArr statusInfoArr;
        public List<DoctorInfoArr> doctorInfoArr;

        public static class StatusInfoArr{
            public String receive;  //接收状态
        }

        public static class DoctorInfoArr{
            public String headImgUrl; //医生头像
            public String hospitalName; //医生医院
            public String name; //医生名字

        }
    }
}
