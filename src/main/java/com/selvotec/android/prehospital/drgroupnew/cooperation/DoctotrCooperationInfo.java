/*
 * Response model for doctor cooperation data: content holds counters and read flags as strings, a
 * list of groups that each pair an initial with its doctors, and advertisement data. Doctor
 * entries can be written to and rebuilt from a Parcel. The two getters check each link of the
 * advertisement chain for null and return null when one is absent.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;

import java.util.List;

public class DoctotrCooperationInfo extends ResponseData {

    public ContentEntity content;

    /**
     * Every count and read flag here is a String, so callers must parse them before doing
     * arithmetic or comparisons.
     */
    public static class ContentEntity {

    public String allTeamCnt;
    public String teamCnt;
    public String clusterCnt;
    public String teamIsRead;
    public String clusterIsRead;
    public String cooperSpaceCnt;
    public String isHasTopContacts;
    public String notifiationCnt;
    public List<CooperationListEntity> cooperationList;
    public AdAboutInfoEntity.AdvertisementBean advertisement;

    /**
     * Groups the doctors in doctorList under one initial value.
     */
    public static class CooperationListEntity {

        public String initial;
        public List<DoctorListEntity> doctorList;

        /**
         * Parcelable so a doctor entry can be carried in an Intent or Bundle; the six String
         * fields are written and read back in one fixed order.
         */
        public static class DoctorListEntity implements Parcelable {

            public String headImgUrl;
            public String doctorGrade;
            public String hospitalName;
            public String spaceId;
            public String doctorName;
            public String hospitalFacultyName;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order must match the Parcel constructor exactly; a field added in
                // only one place, or at a different position, shifts later values into the wrong
                // fields on read.
                dest.writeString(this.headImgUrl);
                dest.writeString(this.doctorGrade);
                dest.writeString(this.hospitalName);
                dest.writeString(this.spaceId);
                dest.writeString(this.doctorName);
                dest.writeString(this.hospitalFacultyName);
            }

            /**
             * Plain constructor for instances built without a Parcel.
             */
            public DoctorListEntity() {
            }

            protected DoctorListEntity(Parcel in) {
                this.headImgUrl = in.readString();
                this.doctorGrade = in.readString();
                this.hospitalName = in.readString();
                this.spaceId = in.readString();
                this.doctorName = in.readString();
                this.hospitalFacultyName = in.readString();
            }

            public static final Parcelable.Creator<DoctorListEntity> CREATOR = new Parcelable.Creator<DoctorListEntity>() {
                @Override
                public DoctorListEntity createFromParcel(Parcel source) {
                    return new DoctorListEntity(source);
                }

                @Override
                public DoctorListEntity[] newArray(int size) {
                    return new DoctorListEntity[size];
                }
            };
        }
    }
    }

    /**
     * Returns the popup only when content, advertisement and popup are non-null and its list has
     * at least one entry; an empty list yields null, so a non-null result always has something to
     * show.
     */
    public AdAboutInfoEntity.PopupBean getAdvertisementPopInfo() {
        if (content != null && content.advertisement != null && content.advertisement.getPopup() != null) {
            if (content.advertisement.getPopup().getLists() != null && content.advertisement.getPopup().getLists().size() > 0) {
                return content.advertisement.getPopup();
            }
        }
        return null;
    }

    /**
     * Unlike the popup getter, an empty banner list is returned as it is; null comes back only
     * when content, advertisement, banner or the list itself is null.
     */
    public List<AdAboutInfoEntity.BannerListsBean> getAdvertisementBannerList() {
        if (content != null && content.advertisement != null && content.advertisement.getBanner() != null) {
            if (content.advertisement.getBanner().getLists() != null) {
                return content.advertisement.getBanner().getLists();
            }
        }
        return null;
    }

}
