/*
 * Parcelable carrier of orderId, patientId and a from tag drawn from the FROM_ constants.
 * writeToParcel and the Parcel constructor must handle the same three strings in the same order.
 */
package com.selvotec.android.biz.telconsult.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TelOrderDetailParam implements Parcelable{

    /**
     * Defaults to FROM_UNKNOW when the caller sets no source.
     */
    public String from = FROM_UNKNOW;

    public String orderId;

    public String patientId;

    public static final String FROM_UNKNOW = "";
    /**
     * 待写建议
     */
    public static final String FROM_WAIT_WRITE_SUGGEST = "waitWriteSuggest";
    /**
     * 待通话
     */
    public static final String FROM_WAIT_CALL = "waitCall";
    /**
     * 已结束订单
     */
    public static final String FROM_FINISH = "finish";
    /**
     * 问诊中
     */
    public static final String FROM_IN_THE_INTERROGATION = "inTheInterrogation";
    /**
     * 抢订单
     */
    public static final String FROM_QUICK_TEL = "quickTel";

    public TelOrderDetailParam() {
    }


    /**
     * Reads from, orderId and patientId in the order writeToParcel wrote them; reordering either
     * side swaps values without any error.
     */
    protected TelOrderDetailParam(Parcel in) {
        from = in.readString();
        orderId = in.readString();
        patientId = in.readString();
    }

    /**
     * Parcelable requires this so instances and arrays can be rebuilt from a Parcel.
     */
    public static final Creator<TelOrderDetailParam> CREATOR = new Creator<TelOrderDetailParam>() {
        @Override
        public TelOrderDetailParam createFromParcel(Parcel source) {
            return new TelOrderDetailParam(source);
        }

        @Override
        public TelOrderDetailParam[] newArray(int size) {
            return new TelOrderDetailParam[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(orderId);
        dest.writeString(patientId);
    }


}
