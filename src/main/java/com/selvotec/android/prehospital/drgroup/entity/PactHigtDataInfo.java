/*
 * Response model for a province-level view, the counterpart of PactBelowDataInfo. It has the same
 * two button flags and receive status, the user's province, per-province totals as
 * ProvinceDataInfo entries, and one AreaInfoArr holding a string per region.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PactHigtDataInfo extends ResponseData {
    public Content content;

    public static class Content{
        public String isShowSend; //是否展示提交(绿)按钮
        public String isShowReceive; //是否展示接收(红)按钮
        public String ownProvince; //省份
        public StatusInfoArr statusInfoArr;
        public List<ProvinceDataInfo> coverInfoArr;
        public AreaInfoArr areaInfoArr;

        public static class StatusInfoArr{
            public String receive;  //接收状态
        }

        //各个地区的信息
        public static class AreaInfoArr{
            /**
             * Each region is its own field rather than a list entry, so adding a region means
             * adding a field.
             */
            public String dongbei; //东北
            public String huabei; //华北
            public String huadong; // -华东
            public String huazhong; // -华中
            public String huanan; // -华南
            public String xibei; // -西北
            public String xinan; // -西南
        }
    }
}
