/*
 * Carries both the "me" page response and the menu rows built for it. MeEntityInfo holds server
 * flags as strings, mostly compared with "1", plus nested activity, operation and reward blocks.
 * MeViewEntity is built in code for each menu row and consumed by MeAdapterItem, which turns each
 * of its booleans into a visible or gone view.
 */
package com.selvotec.android.basic.me.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * “我”页面信息：content为服务端返回的开关与链接，MeViewEntity为列表中的一行菜单
 */
public class MeEntity extends ResponseData {
    public MeEntityInfo content;

    public static class MeEntityInfo {
        public String isFollowupOpened;// 随访开关，"0"显示随访二维码
        public String isConfirmed;// 医生是否已验证
        public String isOpenRecipe;// 是否已开通在线开药
        public String recipeServiceStatus;// 在线执医申请状态
        public String docArcComplete;// 档案是否完善
        public String treatSafeguardUrl;// 治疗安全保障
        public String isShowRecipe;// 是否显示在线执医入口
        public String recipeDetailRewardRecordViewUrl;// 首次处方明细单
        public String patientsigninSubsidyViewUrl;// 报到明细单
        public String fdnUseageUrl;// 免流量明细单
        public String myQrCodeInfoUrl;// 随访二维码
        public String isShowMenu;
        public String redPackageAvailable;// 红包是否可用 "1"可用
        public String redPackageId;
        public String isShowWarmHeartRedPoint;// 暖心红点 "1"显示
        public List<Event> activities;// 专题馆活动
        public ActivityZone activityZone;// 专题馆区域
        public OperationInfo operationInfo;// 手术接单
        public ActivityInfo activityInfo;// 活动奖励

        public boolean isRedPackageAvailable() {
            // Only the exact string "1" counts; null, "0" or "true" all give false.
            return "1".equals(redPackageAvailable);
        }

        public boolean isShowWarmHeartRedPoint() {
            // Follows the same rule as isRedPackageAvailable: "1" gives true, and anything else,
            // including null, gives false.
            return "1".equals(isShowWarmHeartRedPoint);
        }

        public static class Event {
            public String actId;
            public String actName;
            public String actImg;
            public String showContent;
        }

        public static class ActivityZone {
            public String activityId;
            public String activityName;
            public String activityUrl;
        }

        public static class OperationInfo {
            public String isShowOperation;
            /**
             * A real boolean, unlike the string flags around it, so it defaults to false when it
             * is absent.
             */
            public boolean operationRedPoint;
        }

        public static class ActivityInfo {
            public String isShowActivity;
            public String rewardListUrl;
        }
    }

    /**
     * “我”页面列表中的一行
     */
    public static class MeViewEntity {
        public String text;
        public int iconId;
        public boolean isNew;// 显示“新”标记
        public int hintIconId;// 标题后的提示图标，0为无
        /**
         * Holds the target screen as a raw Class; this entity does not start it.
         */
        public Class activityClass;
        public boolean isShowTopGap;// 分组开始，上方留空
        public boolean isShowArrow;
        public boolean isShowBottomGap;// 列表最后一项，下方留空
        public boolean isShowFullLine;// 分组结束，整条分割线
        public boolean isRedPoint;
        public boolean isShowTailText;

        /**
         * Leaves hintIconId at 0, so rows built here show no hint icon. isRedPoint and
         * isShowTailText also start false until their setters run.
         */
        public MeViewEntity(String text, int iconId, boolean isNew, Class activityClass, boolean isShowTopGap,
                            boolean isShowArrow, boolean isShowBottomGap, boolean isShowFullLine) {
            this.text = text;
            this.iconId = iconId;
            this.isNew = isNew;
            this.activityClass = activityClass;
            this.isShowTopGap = isShowTopGap;
            this.isShowArrow = isShowArrow;
            this.isShowBottomGap = isShowBottomGap;
            this.isShowFullLine = isShowFullLine;
        }

        public MeViewEntity(String text, int iconId, int hintIconId, Class activityClass, boolean isShowTopGap,
                            boolean isShowArrow, boolean isShowBottomGap, boolean isShowFullLine) {
            // Delegates with isNew set to false and then sets the hint. A row therefore gets
            // either the new tag or a hint icon from its constructor, never both, although the
            // public isNew field can still be changed later.
            this(text, iconId, false, activityClass, isShowTopGap, isShowArrow, isShowBottomGap, isShowFullLine);
            this.hintIconId = hintIconId;
        }

        public void setRedPoint(boolean redPoint) {
            isRedPoint = redPoint;
        }

        public void setShowTailText(boolean showTailText) {
            isShowTailText = showTailText;
        }
    }
}
