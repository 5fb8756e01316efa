/*
 * Carries a patient's ID, name, sex, age, province and space ID between Android components as a
 * Parcelable; all six values are strings.
 */
package com.selvotec.android.internethospital.checklist.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckListPatientInfo implements Parcelable {
    /**
     * Parcel looks up this static CREATOR to rebuild objects; createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Creator<CheckListPatientInfo> CREATOR = new Creator<CheckListPatientInfo>() {
        @Override
        public CheckListPatientInfo createFromParcel(Parcel in) {
            return new CheckListPatientInfo(in);
        }

        @Override
        public CheckListPatientInfo[] newArray(int size) {
            return new CheckListPatientInfo[size];
        }
    };
    public String patientId;
    public String patientName;
    public String patientSex;
    public String patientAge;
    public String patientProvince;
    public String spaceId;

    /**
     * Stores the arguments as given, without checks, so any of them may be null.
     */
    public CheckListPatientInfo(String patientId,
                                String patientName,
                                String patientSex,
                                String patientAge,
                                String patientProvince,
                                String spaceId){
        this.patientId = patientId;
        this.patientName = patientName;
        this.patientSex = patientSex;
        this.patientAge = patientAge;
        this.patientProvince = patientProvince;
        this.spaceId = spaceId;
    }

    /**
     * Reads the strings in exactly the order that writeToParcel writes them. Adding, removing or
     * reordering a field in only one of the two methods shifts every later value into the wrong
     * field. Null strings survive the round trip as null.
     */
    protected CheckListPatientInfo(Parcel in) {
        patientId = in.readString();
        patientName = in.readString();
        patientSex = in.readString();
        patientAge = in.readString();
        patientProvince = in.readString();
        spaceId = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patientId);
        dest.writeString(patientName);
        dest.writeString(patientSex);
        dest.writeString(patientAge);
        dest.writeString(patientProvince);
        dest.writeString(spaceId);
    }
}
