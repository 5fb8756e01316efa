/*
 * Booking-order states and list filters as string codes "1" to "13", with names that can be
 * compared against string values instead of literal numbers.
 */
package com.selvotec.android.doctor.activity.bookingorder;

/**
 * Package-private, so the codes are visible only inside the bookingorder package.
 */
class BookingOrderType {
    //待处理
    public static final String PENDING = "1";
    //今日预约
    public static final String TODAY = "2";
    //待就诊
    public static final String CONFIRMED = "3";
    //已完成
    public static final String SUCCESS = "4";
    //过期
    public static final String EXPIRE = "5";
    //已拒绝
    public static final String REFUSE = "6";
    //医生取消
    public static final String CANCEL = "7";
    //用户取消
    public static final String USER_CANCEL = "8";
    //用户爽约
    public static final String USER_DEFAULTED = "9";
    //预约失败
    public static final String FAIL = "10";
    //全部
    public static final String ALL = "11";
    //排队中,专门为排队中的标志的
    public static final String QUEUEING = "12";
    //待就诊,是让信息显示页面指定已接诊.
    public static final String WAITALL = "13";
}
