/*
 * Holds one visit entry with a day/time text, an address, an id and two UI flags, and can be
 * passed between components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: three strings, then the two booleans written as bytes. Fields
 * inherited from ResponseData are not written, so they come back with their default values.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvotec.android.base.api.ResponseData;

public class CertifiedListEntity extends ResponseData implements Parcelable {
    public String id;
    public String dayTimeStr;
    public String address;
    /**
     * Both flags are local UI state that start false; isNewCreat and isEdit are used as they
     * stand.
     */
    public boolean isNewCreat = false;
    public boolean isEdit = false;

    public CertifiedListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; if the two fall out of
        // step, values end up in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.dayTimeStr);
        dest.writeString(this.address);
        // Booleans are written as one byte each: 1 for true and 0 for false.
        dest.writeByte(isNewCreat ? (byte) 1 : (byte) 0);
        dest.writeByte(isEdit ? (byte) 1 : (byte) 0);
    }

    protected CertifiedListEntity(Parcel in) {
        this.id = in.readString();
        this.dayTimeStr = in.readString();
        this.address = in.readString();
        // Any non-zero byte reads back as true.
        this.isNewCreat = in.readByte() != 0;
        this.isEdit = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CertifiedListEntity> CREATOR = new Creator<CertifiedListEntity>() {
        @Override
        public CertifiedListEntity createFromParcel(Parcel source) {
            return new CertifiedListEntity(source);
        }

        @Override
        public CertifiedListEntity[] newArray(int size) {
            return new CertifiedListEntity[size];
        }
    };
}
