/*
 * Parcelable holder of a chosen payment: order id and type, balance, haodou, payment type, cash
 * amount, coupon id and a class name. The six-argument constructor sets the order and amount
 * fields, and setters add the coupon id and class name. The parcel methods write and read all
 * eight fields in one fixed order.
 */
package com.selvotec.android.biz.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 从备用支付流程中选择支付方式的实体
 */

public class SelectPayEntity implements Parcelable {

    private String orderId;
    private String orderType;
    private double balance;
    private int orderHaoDou;

    private int payType;
    private double cash;

    private String youHuiQuanId;
    private String remoteClassName;

    public SelectPayEntity(){

    }

    /**
     * Leaves youHuiQuanId and remoteClassName null until their setters run.
     */
    public SelectPayEntity(String orderId, String orderType, double balance, int orderHaoDou, int payType, double cash) {
        this.orderId = orderId;
        this.orderType = orderType;
        this.balance = balance;
        this.orderHaoDou = orderHaoDou;
        this.payType = payType;
        this.cash = cash;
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

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getOrderHaoDou() {
        return orderHaoDou;
    }

    public void setOrderHaoDou(int orderHaoDou) {
        this.orderHaoDou = orderHaoDou;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public String getYouHuiQuanId() {
        return youHuiQuanId;
    }

    public void setYouHuiQuanId(String youHuiQuanId) {
        this.youHuiQuanId = youHuiQuanId;
    }

    public String getRemoteClassName() {
        return remoteClassName;
    }

    public void setRemoteClassName(String remoteClassName) {
        this.remoteClassName = remoteClassName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Matches the order in which the Parcel constructor reads; changing one side alone makes
        // every later field read the wrong bytes.
        dest.writeString(this.orderId);
        dest.writeString(this.orderType);
        dest.writeDouble(this.balance);
        dest.writeInt(this.orderHaoDou);
        dest.writeInt(this.payType);
        dest.writeDouble(this.cash);
        dest.writeString(this.youHuiQuanId);
        dest.writeString(this.remoteClassName);
    }

    /**
     * Reads back in writeToParcel's order: two strings, a double, two ints, a double, then two
     * strings.
     */
    protected SelectPayEntity(Parcel in) {
        this.orderId = in.readString();
        this.orderType = in.readString();
        this.balance = in.readDouble();
        this.orderHaoDou = in.readInt();
        this.payType = in.readInt();
        this.cash = in.readDouble();
        this.youHuiQuanId = in.readString();
        this.remoteClassName = in.readString();
    }

    /**
     * Android finds this public static field by name when rebuilding the object from a Parcel.
     */
    public static final Creator<SelectPayEntity> CREATOR = new Creator<SelectPayEntity>() {
        public SelectPayEntity createFromParcel(Parcel source) {
            return new SelectPayEntity(source);
        }

        // Returns an array of nulls of the given size.
        public SelectPayEntity[] newArray(int size) {
            return new SelectPayEntity[size];
        }
    };

    @Override
    public String toString() {
        // Joins the six constructor fields with no separators, so orderId "12" and orderType "tel"
        // print as orderId=12orderType=tel. The coupon id and class name are not printed.
        return "orderId=" + orderId + "orderType=" + orderType + "balance=" + balance + "orderHaoDou=" + orderHaoDou + "payType=" + payType + "cash=" + cash;
    }
}
