/*
 * Response holder for prompts shown to users who may prescribe: a page title, two prompt lists, a
 * hold flag and activity info. ActivityInfo bundles show data (a jump URL and a thumbnail) and tip
 * data (activity, join, invitee and invitor ids and a title), next to the string flags isShow and
 * isTip.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

/**
 * 有权限开处方的横排提示语集合：有处方开方权限的用户的提示
 */
public class PrescribeTypePromptMessageEntity extends ResponseEntity {

    public Content content;

    public static class Content {

        public String pageTitle;
        public String promptSecondTitle;
        public String isOnlineMedicineHold;
        public ArrayList<String> promptFirstArr;
        public ArrayList<String> promptSecondArr;
        public ActivityInfo activityInfo;

    }

    /**
     * Static and final, so it needs no outer instance and cannot be subclassed.
     */
    public static final class ActivityInfo {
        public String isShow;
        public ShowInfo showInfo;
        /**
         * 是否出现弹因用户被邀请人进行过新注册层，1-是；0-否
         */
        public String isTip;
        public TipInfo tipInfo;
        /**
         * 活动名称
         */
        public String activityName;

        public static final class TipInfo {
            public String activityJoinsId;
            public String activityId;
            public String inviteeSpaceId;
            public String invitorSpaceId;
            public String tipTitle;
        }

        public static final class ShowInfo {
            public String jumpUrl;
            public String thumbnailImg;
        }
    }

}
