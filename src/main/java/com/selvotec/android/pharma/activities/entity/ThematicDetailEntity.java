/*
 * Response data for one themed activity: titles, body text and an isSignUp status string that
 * ThematicDetailFragment.initData turns into the submit button state.
 */
package com.selvotec.android.pharma.activities.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 主题活动详情
 *
 */
public class ThematicDetailEntity extends ResponseData {


    public ContentBean content;

    public static class ContentBean {

        public String activityTitle;
        public String title;
        public String content;
        public String isSignUp;
    }
}
