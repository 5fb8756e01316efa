/*
 * One row of a DICOM list that can be handed between Android components as a Parcelable.
 * writeToParcel flattens the fields, and the Parcel constructor, reached through CREATOR, rebuilds
 * them. The two must walk the fields in the same order.
 */
package com.selvotec.android.medicalimage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DicomListEntity implements Parcelable {

    public String patientName;
    public String disease;
    public String ctime;
    public String url;
    public String status;
    public String thumbnailUrl;
    public String patientDicomId;
    public String isUploaded;
    /**
     * Selection state travels through the parcel as a single byte.
     */
    public boolean isSelect;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order differs from declaration order. The Parcel constructor reads in exactly this
        // order, so any added field must take the same position in both methods, or values land in
        // the wrong fields.
        dest.writeString(this.patientDicomId);
        dest.writeString(this.patientName);
        dest.writeString(this.disease);
        dest.writeString(this.ctime);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.url);
        dest.writeString(this.status);
        dest.writeString(this.isUploaded);
        dest.writeByte(isSelect ? (byte) 1 : (byte) 0);
    }

    public DicomListEntity() {
    }

    protected DicomListEntity(Parcel in) {
        this.patientDicomId = in.readString();
        this.patientName = in.readString();
        this.disease = in.readString();
        this.ctime = in.readString();
        this.thumbnailUrl = in.readString();
        this.url = in.readString();
        this.status = in.readString();
        this.isUploaded = in.readString();
        // Any nonzero byte reads back as selected, which matches the 1 or 0 written above.
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DicomListEntity> CREATOR = new Parcelable.Creator<DicomListEntity>() {
        @Override
        public DicomListEntity createFromParcel(Parcel source) {
            return new DicomListEntity(source);
        }

        @Override
        public DicomListEntity[] newArray(int size) {
            return new DicomListEntity[size];
        }
    };
}
