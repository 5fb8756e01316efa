/*
 * Serializable splash-ad response whose content keeps raw string flags; isShow, isUrlAction and
 * isActivityAction compare them with "1" or "2" through TextUtils.equals, so a null flag reads as
 * false.
 */
package com.selvotec.android.basic.home.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;

public class AdSplashEntity extends ResponseData implements Serializable{


    public Content content;

    public static class Content implements Serializable {

        public String image;
        public String action;
        public String isShow;
        public String url;
        public String cachePath;
        /**
         * Starts false for each new Content.
         */
        public boolean isCached = false;
        public String jumpUrl;


        public boolean isShow() {
            return TextUtils.equals("1", isShow);
        }

        public boolean isUrlAction() {
            return TextUtils.equals("1", action);
        }

        public boolean isActivityAction() {
            return TextUtils.equals("2", action);
        }
    }
}
