/*
 * Holds video course info with every value as a string. Duration must be parsed before any
 * arithmetic: for example, "125" gives 2 min 5 s. hlsUrl and fileUrl are separate addresses.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

public class GetVideoCourseInfoEntity extends ResponseData {

    /**
     * 数据内容
     */
    public ContentBean content;

    public static class ContentBean {

        public String sourceName; //来源
        public String teacherIntro; //老师简介
        public String intro; //视频简介
        public String screenshotUrl; //截屏url
        public String hlsUrl; //播放url
        public String duration; //总时长 秒为单位
        public String fileUrl; // 非播放url
    }
}
