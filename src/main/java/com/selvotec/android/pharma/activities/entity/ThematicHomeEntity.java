/*
 * Response data for the themed-activity home page: activity title, banner and incentive titles
 * with their URLs, and an isShowActive flag, all held as plain strings.
 */
package com.selvotec.android.pharma.activities.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 主题活动首页
 *
 */
public class ThematicHomeEntity extends ResponseData {


    public ContentBean content;

    public static class ContentBean {

        public String activityTitle;
        public String bannerTitle;
        public String bannerUrl;
        public String incentiveUrl;
        public String incentiveTitle;
        public String isShowActive;
    }
}
