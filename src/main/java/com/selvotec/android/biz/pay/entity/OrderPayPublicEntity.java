/*
 * Parcelable bundle of one order's payment state: totals, haodou amounts, balance, the coupon
 * choice and a class name carried through. The constructor with arguments fills the order and
 * haodou fields, and setters fill the coupon fields afterwards. writeToParcel and the Parcel
 * constructor must handle every field in the same order so the object comes back whole.
 */
package com.selvotec.android.biz.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPayPublicEntity implements Parcelable {

    /**
     * String constants for order types; nothing in this class checks orderType against them.
     */
    public final static String TYPE_TEL = "tel";
    public final static String TYPE_FLOW = "flow";

    // 订单总价
    private double orderTotalCost;
    // 可使用的好豆数
    private int canUseHaoDouNum;
    // 用户余额
    private double userBalane;
    private double haoDouMoney;
    // 好豆消耗文案
    private String haoDouContent;
    private String orderId;
    private String orderType;
    // 是否可以使用好豆
    private boolean canUseHaoDou;


    // 是否可以使用优惠券
    private boolean isCanUseCoupon;
    // 优惠券信息的提示
    private String couponNotice;
    // 是否已经选择了优惠券
    private boolean isHasUseCoupon;
    // 优惠券ID
    private String youHuiQuanId;
    // 优惠券金额以及 标题
    private String youHuiQuanToMoney;
    private String youHuiQuanTitle;

    // 传进来，再传回去
    private String className;

    //默认是开启好豆还是关闭好豆
    private boolean isOpenDefaultHaoDou;

    /**
     * Has no getter or setter, so it only moves through the parcel and stays null unless a parcel
     * that carried a value restores it.
     */
    private String youHuiQuanType;

    public String getYouHuiQuanId() {
        return youHuiQuanId;
    }

    public void setYouHuiQuanId(String youHuiQuanId) {
        this.youHuiQuanId = youHuiQuanId;
    }

    public String getYouHuiQuanToMoney() {
        return youHuiQuanToMoney;
    }

    public void setYouHuiQuanToMoney(String youHuiQuanToMoney) {
        this.youHuiQuanToMoney = youHuiQuanToMoney;
    }

    public String getYouHuiQuanTitle() {
        return youHuiQuanTitle;
    }

    public void setYouHuiQuanTitle(String youHuiQuanTitle) {
        this.youHuiQuanTitle = youHuiQuanTitle;
    }

    /**
     * The constructor with arguments never sets this flag, so it starts false until this setter
     * runs or a parcel restores it.
     */
    public void setIsHasUseCoupon(boolean isHasUseCoupon) {
        this.isHasUseCoupon = isHasUseCoupon;
    }

    public boolean isCanUseCoupon() {
        return isCanUseCoupon;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Besides a parcel restore, setIsOpenDefaultHaoDou is the only way this choice gets set.
     */
    public boolean isOpenDefaultHaoDou() {
        return isOpenDefaultHaoDou;
    }

    public void setIsOpenDefaultHaoDou(boolean isOpenDefaultHaoDou) {
        this.isOpenDefaultHaoDou = isOpenDefaultHaoDou;
    }

    /**
     * Leaves every field at its default: 0 for numbers, false for flags and null for strings.
     */
    public OrderPayPublicEntity() {

    }

    /**
     * Fills only the eight order and haodou fields; the coupon fields, className and
     * isOpenDefaultHaoDou keep their defaults until their setters run.
     */
    public OrderPayPublicEntity(double orderTotalCost, int canUseHaoDouNum, double userBalane, double haoDouMoney, String haoDouContent, String orderId, String orderType, boolean canUseHaoDou) {
        this.orderTotalCost = orderTotalCost;
        this.canUseHaoDouNum = canUseHaoDouNum;
        this.userBalane = userBalane;
        this.haoDouMoney = haoDouMoney;
        this.haoDouContent = haoDouContent;
        this.orderId = orderId;
        this.orderType = orderType;
        this.canUseHaoDou = canUseHaoDou;
    }

    public double getOrderTotalCost() {
        return orderTotalCost;
    }

    public void setOrderTotalCost(double orderTotalCost) {
        this.orderTotalCost = orderTotalCost;
    }

    public int getCanUseHaoDouNum() {
        return canUseHaoDouNum;
    }

    public void setCanUseHaoDouNum(int canUseHaoDouNum) {
        this.canUseHaoDouNum = canUseHaoDouNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public double getUserBalane() {
        return userBalane;
    }

    public boolean isHasUseCoupon() {
        return isHasUseCoupon;
    }

    public void setIsCanUseCoupon(boolean isCanUseCoupon) {
        this.isCanUseCoupon = isCanUseCoupon;
    }

    public String getCouponNotice() {
        return couponNotice;
    }

    public void setCouponNotice(String couponNotice) {
        this.couponNotice = couponNotice;
    }

    public void setUserBalane(double userBalane) {
        this.userBalane = userBalane;
    }

    public boolean isCanUseHaoDou() {
        return canUseHaoDou;
    }

    public void setCanUseHaoDou(boolean canUseHaoDou) {
        this.canUseHaoDou = canUseHaoDou;
    }

    public double getHaoDouMoney() {
        return haoDouMoney;
    }

    public void setHaoDouMoney(double haoDouMoney) {
        this.haoDouMoney = haoDouMoney;
    }

    public String getHaoDouContent() {
        return haoDouContent;
    }

    public void setHaoDouContent(String haoDouContent) {
        this.haoDouContent = haoDouContent;
    }


    /**
     * Prints only the eight fields the constructor sets; the coupon fields, className and the
     * default-haodou flag are left out.
     */
    @Override
    public String toString() {
        return "OrderPayPublicEntity{" +
                "orderTotalCost=" + orderTotalCost +
                ", canUseHaoDouNum=" + canUseHaoDouNum +
                ", userBalane=" + userBalane +
                ", haoDouMoney=" + haoDouMoney +
                ", haoDouContent='" + haoDouContent + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderType='" + orderType + '\'' +
                ", canUseHaoDou=" + canUseHaoDou +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor. A field added, removed
        // or moved on one side must change on the other at the same spot, or every later read
        // picks up the wrong value.
        dest.writeDouble(this.orderTotalCost);
        dest.writeInt(this.canUseHaoDouNum);
        dest.writeDouble(this.userBalane);
        dest.writeDouble(this.haoDouMoney);
        dest.writeString(this.haoDouContent);
        dest.writeString(this.orderId);
        dest.writeString(this.orderType);
        // Each boolean is stored as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        dest.writeByte(canUseHaoDou ? (byte) 1 : (byte) 0);
        dest.writeByte(isHasUseCoupon ? (byte) 1 : (byte) 0);
        dest.writeString(this.couponNotice);
        dest.writeString(this.youHuiQuanId);
        dest.writeString(this.youHuiQuanToMoney);
        dest.writeString(this.youHuiQuanTitle);
        dest.writeByte(isCanUseCoupon ? (byte) 1 : (byte) 0);
        dest.writeString(this.className);
        dest.writeByte(isOpenDefaultHaoDou ? (byte) 1 : (byte) 0);
        dest.writeString(this.youHuiQuanType);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. For example, swapping the reads
     * of youHuiQuanId and youHuiQuanToMoney would give each the other's value without any error,
     * since both are strings.
     */
    protected OrderPayPublicEntity(Parcel in) {
        this.orderTotalCost = in.readDouble();
        this.canUseHaoDouNum = in.readInt();
        this.userBalane = in.readDouble();
        this.haoDouMoney = in.readDouble();
        this.haoDouContent = in.readString();
        this.orderId = in.readString();
        this.orderType = in.readString();
        this.canUseHaoDou = in.readByte() != 0;
        this.isHasUseCoupon = in.readByte() != 0;
        this.couponNotice = in.readString();
        this.youHuiQuanId = in.readString();
        this.youHuiQuanToMoney = in.readString();
        this.youHuiQuanTitle = in.readString();
        this.isCanUseCoupon = in.readByte() != 0;
        this.className = in.readString();
        this.isOpenDefaultHaoDou = in.readByte() != 0;
        this.youHuiQuanType = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild the object from a Parcel;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<OrderPayPublicEntity> CREATOR = new Creator<OrderPayPublicEntity>() {
        public OrderPayPublicEntity createFromParcel(Parcel source) {
            return new OrderPayPublicEntity(source);
        }

        // Returns an array of nulls of the given size for the framework to fill.
        public OrderPayPublicEntity[] newArray(int size) {
            return new OrderPayPublicEntity[size];
        }
    };
}
