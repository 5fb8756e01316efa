/*
 * Serializable description of a coupon offer tied to an activity: string flags for whether coupons
 * are shown and whether any remain, ids, images, colours and the nested ticket details.
 */
package com.selvotec.android.biz.pay.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class PostCouponInfoEntity implements Serializable {

    public String doctorId;
    public String hasTicket;//1表示有优惠券，0表示没有或者停止送
    public String activityId;//和活动服务器进行交互的时候用这个id
    public String spaceId;
    public String youhuiquan;//是否显示优惠券
    public String remainNum;
    public String bigImg;
    public String smallImg;
    public String youhuiquanColor;
    public String youhuiquanBtnColor;
    public TicketInfo ticketInfo;

    public boolean isShowCoupon(){
        // Exact, case-sensitive match on "1", so null or "0" gives false, unlike the
        // equalsIgnoreCase checks in the other entities.
        return TextUtils.equals("1", youhuiquan);
    }

    public boolean isHasTicket(){
        return TextUtils.equals("1", hasTicket);
    }

    /**
     * Also Serializable, since it is a field of the serializable outer object.
     */
    public static class TicketInfo implements Serializable{
        public String account;

        public String cutValue;

        /**
         * 电话图片
         */
        public String telPic;

        public String youhuiquanName;

        public String youhuiquanValidEndTime;

        public String youhuiquanValidStartTime;

        public String youhuiquanValue;

        public String youhuiquanLimit;
    }

}
