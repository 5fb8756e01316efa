/*
 * Coupon list reply: content groups coupons into unused, used and expired lists, each paired with
 * its count as a string taken from the reply.
 */
package com.selvotec.android.biz.pay.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class MyCouponListMainResponseEntity extends ResponseData {

    public MyCouponListResponseEntity content;

    public static class MyCouponListResponseEntity {
        public ArrayList<CouponEntity> unUseList;
        public String unUseCnt;
        public ArrayList<CouponEntity> usedList;
        public String usedCnt;
        public ArrayList<CouponEntity> expireList;
        public String expireCnt;
    }

}
