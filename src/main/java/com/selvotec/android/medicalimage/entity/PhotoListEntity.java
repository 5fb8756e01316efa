/*
 * Parcelable holder for one photo's thumbnail address, full address and size, so it can be handed
 * between Android components.
 */
package com.selvotec.android.medicalimage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoListEntity implements Parcelable {

    public String thumbnailUrl;
    public String url;
    public String size;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three strings back in this same order; changing one
        // side without the other swaps the fields.
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.url);
        dest.writeString(this.size);
    }

    public PhotoListEntity() {
    }

    protected PhotoListEntity(Parcel in) {
        this.thumbnailUrl = in.readString();
        this.url = in.readString();
        this.size = in.readString();
    }

    public static final Parcelable.Creator<PhotoListEntity> CREATOR = new Parcelable.Creator<PhotoListEntity>() {
        @Override
        public PhotoListEntity createFromParcel(Parcel source) {
            return new PhotoListEntity(source);
        }

        @Override
        public PhotoListEntity[] newArray(int size) {
            return new PhotoListEntity[size];
        }
    };
}
