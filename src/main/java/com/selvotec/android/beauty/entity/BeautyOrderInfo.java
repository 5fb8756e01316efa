/*
 * One row of the order list, Serializable so it can travel in an intent extra; status codes,
 * counts and flags all stay strings.
 */
package com.selvotec.android.beauty.entity;

import java.io.Serializable;

/**
 * 医美视频订单列表里的一条订单. 标记类字段为 "1" 时表示是
 */
public class BeautyOrderInfo implements Serializable {
    public String id;
    public String patientName;
    public String patientSex;
    public String patientAge;
    public String mobile;
    /** 订单状态: 2、3(待视频)、4(已完成)、6(申请退款)、7 */
    public String status;
    public String statusDesc;
    public String subTitle;
    public String videoTime;
    public String submitTime;
    /** 视频房间号, 为空时还不能进入视频 */
    public String roomId;
    public String isHasRed;
    public String isHasImgs;
    public String isShowReview;
    public String isShowRefund;
}
