/*
 * Coupon record made only of string fields, flattened into a Parcel field by field and rebuilt
 * from one through CREATOR.
 */
package com.selvotec.android.biz.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券. Passed back from the coupon list to the pay screen in an Intent, so it is Parcelable.
 */
public class CouponEntity implements Parcelable {

    public String youHuiQuanId;
    /** "1" 可用 */
    public String youHuiQuanFlag;
    /** 优惠券类型, "3"/"4" 有各自的样式 */
    public String youHuiQuanType;
    /** 面值 */
    public String youHuiQuanValue;
    public String title;
    /** 角标文字 */
    public String cornerTitle;
    public String time;
    /** 有效期提示 */
    public String timeNotice;
    public String detail;

    public CouponEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added on one side
     * must be added at the same spot on the other, or every later field is read shifted.
     */
    protected CouponEntity(Parcel in) {
        this.youHuiQuanId = in.readString();
        this.youHuiQuanFlag = in.readString();
        this.youHuiQuanType = in.readString();
        this.youHuiQuanValue = in.readString();
        this.title = in.readString();
        this.cornerTitle = in.readString();
        this.time = in.readString();
        this.timeNotice = in.readString();
        this.detail = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.youHuiQuanId);
        dest.writeString(this.youHuiQuanFlag);
        dest.writeString(this.youHuiQuanType);
        dest.writeString(this.youHuiQuanValue);
        dest.writeString(this.title);
        dest.writeString(this.cornerTitle);
        dest.writeString(this.time);
        dest.writeString(this.timeNotice);
        dest.writeString(this.detail);
    }

    /**
     * Parcelable looks up this static field by the name CREATOR to rebuild coupons, and arrays of
     * them, when the Intent is read back.
     */
    public static final Parcelable.Creator<CouponEntity> CREATOR = new Parcelable.Creator<CouponEntity>() {
        @Override
        public CouponEntity createFromParcel(Parcel source) {
            return new CouponEntity(source);
        }

        @Override
        public CouponEntity[] newArray(int size) {
            return new CouponEntity[size];
        }
    };
}
