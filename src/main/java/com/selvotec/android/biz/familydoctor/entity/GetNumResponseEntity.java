/*
 * Response carrying one GetNumResponse of five count and link strings, made Parcelable so it can
 * be passed through an Android Bundle or Intent.
 */
package com.selvotec.android.biz.familydoctor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvotec.android.base.api.ResponseData;

public class GetNumResponseEntity extends ResponseData {

    public GetNumResponse content;

    public static class GetNumResponse implements Parcelable {

        public String waitResponseCount;
        public String serviceFamilyCount;
        public String phoneCount;
        public String applyCountForTel;
        public String serviceStandardUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor field by field;
            // adding or moving a string on one side only shifts every later value into the wrong
            // field.
            dest.writeString(this.waitResponseCount);
            dest.writeString(this.serviceFamilyCount);
            dest.writeString(this.phoneCount);
            dest.writeString(this.applyCountForTel);
            dest.writeString(this.serviceStandardUrl);
        }

        /**
         * An explicit no-argument constructor is needed because declaring the Parcel constructor
         * removes Java's default one.
         */
        public GetNumResponse() {
        }

        protected GetNumResponse(Parcel in) {
            this.waitResponseCount = in.readString();
            this.serviceFamilyCount = in.readString();
            this.phoneCount = in.readString();
            this.applyCountForTel = in.readString();
            this.serviceStandardUrl = in.readString();
        }

        /**
         * Android looks up this static CREATOR to rebuild single instances and arrays when
         * unparcelling.
         */
        public static final Parcelable.Creator<GetNumResponse> CREATOR = new Parcelable.Creator<GetNumResponse>() {
            @Override
            public GetNumResponse createFromParcel(Parcel source) {
                return new GetNumResponse(source);
            }

            @Override
            public GetNumResponse[] newArray(int size) {
                return new GetNumResponse[size];
            }
        };
    }
}
