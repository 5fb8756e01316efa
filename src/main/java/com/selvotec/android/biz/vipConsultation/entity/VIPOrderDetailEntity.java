/*
 * Models one consultation order in detail: its state, place, dates, serial number, diseases,
 * expectation, patient info and patient attachments. Only PatientAttachment is Parcelable:
 * writeToParcel writes its five string fields in a fixed order, the Parcel constructor reads them
 * back in that same order, and CREATOR lets Android rebuild single attachments or arrays from a
 * Parcel. The other nested classes are Serializable, and Content and patientInfo are non-static,
 * so they need an enclosing VIPOrderDetailEntity.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

public class VIPOrderDetailEntity extends ResponseData {
    public VIPOrderDetailEntity(Content content) {
        this.content = content;
    }

    public Content content;

    public class Content implements Serializable {
        public String orderState;
        public String bookingPlace;
        public String date;
        public String certificate;
        public List<String> diseases;
        public String serialNumber;
        public String expectation;
        public long bookingTime;
        public patientInfo patientInfo;
        public List<PatientAttachment> newPatientAttachment;


    }

    public class patientInfo implements Serializable{
        public String patientId;
        public String patientName;
        public String gender;
        public String birthday;
        public String city;
        public String phone;
        public String caseType;
        public String isHaveAttachment;
        public String isHaveBingLi;
    }


    public static class PatientAttachment implements Parcelable {
        public String id;
        public String thumbnailUrl;
        public String url;
        public String type;
        public String innerHtml;

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            parcel.writeString(thumbnailUrl);
            parcel.writeString(url);
            parcel.writeString(type);
            parcel.writeString(innerHtml);
        }

        public String getId() {
            return id;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getInnerHtml() {
            return innerHtml;
        }

        public String getType() {
            return type;
        }



        /**
         * Reads in the same order writeToParcel wrote them: id, thumbnail URL, URL, type,
         * innerHtml.
         */
        public PatientAttachment(Parcel in) {
            this.id = in.readString();
            this.thumbnailUrl = in.readString();
            this.url = in.readString();
            this.type = in.readString();
            this.innerHtml = in.readString();
        }

        /**
         * Leaves every field null.
         */
        public PatientAttachment() {
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild attachments from a Parcel.
         */
        public static final Creator<PatientAttachment> CREATOR = new Creator<PatientAttachment>() {
            @Override
            public PatientAttachment createFromParcel(Parcel parcel) {

                return new PatientAttachment(parcel);
            }

            @Override
            public PatientAttachment[] newArray(int i) {

                // Returns an array of length i with every slot null.
                return new PatientAttachment[i];
            }
        };

        @Override
        public int describeContents() {
            // Zero means the parcel holds no special contents such as file descriptors.
            return 0;
        }

    }

}
