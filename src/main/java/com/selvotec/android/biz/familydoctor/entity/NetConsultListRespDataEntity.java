/*
 * Response for the online consultation list: content carries the consultation entries, a count
 * string and a list of NeedAcceptOrders rows. Each NetConsultEntity is Parcelable and is flattened
 * into twelve strings in a fixed order, so it can be passed between Android components.
 */
package com.selvotec.android.biz.familydoctor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class NetConsultListRespDataEntity extends ResponseData {

    public NetConsultListRespEntity content;

    public static class NetConsultListRespEntity {

        public List<NetConsultEntity> consultList;
        /**
         * Given by the server as a string; nothing here ties it to the size of consultList.
         */
        public String count;
        public List<NeedAcceptOrders> needAcceptOrders;
    }

    /**
     * Plain order row of strings; unlike NetConsultEntity, it is not Parcelable.
     */
    public static class NeedAcceptOrders {
        //城市
        public String city;
        public String patientSex;
        public String patientName;
        //订单id
        public String fdOrderId;
        public String payTime;
        public String price;
        public String status;
        public String patientAge;
    }

    public static class NetConsultEntity implements Parcelable {
        public String sex;
        public String isRead;
        public String orderType;
        public String date;
        public String illness;
        public String patientId;
        /**
         * 地址
         */
        public String address;
        public String subTitle;
        /**
         * 流程ID
         */
        public String flowId;
        public String age;
        public String name;
        public String responseStatus;

        /**
         * Public no-argument constructor, kept alongside the Parcel one, which would otherwise
         * remove Java's default constructor.
         */
        public NetConsultEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel order here is patientId, name, sex, age, address, illness,
            // responseStatus, subTitle, date, orderType, flowId, isRead. This differs from the
            // field declaration order, and the Parcel constructor must read in exactly this
            // sequence.
            dest.writeString(this.patientId);
            dest.writeString(this.name);
            dest.writeString(this.sex);
            dest.writeString(this.age);
            dest.writeString(this.address);
            dest.writeString(this.illness);
            dest.writeString(this.responseStatus);
            dest.writeString(this.subTitle);
            dest.writeString(this.date);
            dest.writeString(this.orderType);
            dest.writeString(this.flowId);
            dest.writeString(this.isRead);

        }

        protected NetConsultEntity(Parcel in) {
            // Reads mirror the writes one for one. A new field has to go into both methods at the
            // same position, or every later value lands in the wrong field.
            this.patientId = in.readString();
            this.name = in.readString();
            this.sex = in.readString();
            this.age = in.readString();
            this.address = in.readString();
            this.illness = in.readString();
            this.responseStatus = in.readString();
            this.subTitle = in.readString();
            this.date = in.readString();
            this.orderType = in.readString();
            this.flowId = in.readString();
            this.isRead = in.readString();
        }

        public static final Creator<NetConsultEntity> CREATOR = new Creator<NetConsultEntity>() {
            @Override
            public NetConsultEntity createFromParcel(Parcel source) {
                return new NetConsultEntity(source);
            }

            @Override
            public NetConsultEntity[] newArray(int size) {
                return new NetConsultEntity[size];
            }
        };
    }
}
