/*
 * Order detail response for a family-doctor order. It holds what the order screens read: patient
 * info, health record items, the confirm text, the medical case, service prices and the refuse
 * reasons. Several ContentBean fields are public and read directly, while the other nested beans
 * use getters. Refuse reasons arrive as plain strings, and the refuse screen turns them into
 * RefuseReason items itself. PriceEntity is the only Parcelable type, so it is the one that can be
 * put in an intent and carried between the tip pages.
 */
package com.selvotec.android.biz.familydoctor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭医生订单详情
 */
public class FamilyDoctorOrderDetailEntity extends ResponseData {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * "1" 首次接单, 先显示说明页
         */
        public String isFirstAccept;
        /**
         * 订单状态文字
         */
        public String isTreated;
        public String patientId;
        public String baseFlowId;
        public String isUseNewService;
        /**
         * This is what the tip pages pass to each other as an extra. It is Parcelable while its
         * siblings are not.
         */
        public PriceEntity servicePrice;
        public MedicalCaseBean medicalCase;
        private String orderId;
        private String refId;
        private PatientInfoBean patientInfo;
        /**
         * One entry per health record item, pairing a healthItem label with its healthContent
         * text.
         */
        private List<FdPatientDosBean> fdPatientDos;
        private ConfirmInfoBean confirmInfo;
        /**
         * Declared as an ArrayList, not a List, so it can go straight into
         * putStringArrayListExtra, the type FamilyDoctorRefuseActivity.startActivityForResult
         * takes.
         */
        private ArrayList<String> refuseReason;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getRefId() {
            return refId;
        }

        public void setRefId(String refId) {
            this.refId = refId;
        }

        public PatientInfoBean getPatientInfo() {
            return patientInfo;
        }

        public void setPatientInfo(PatientInfoBean patientInfo) {
            this.patientInfo = patientInfo;
        }

        public List<FdPatientDosBean> getFdPatientDos() {
            return fdPatientDos;
        }

        public void setFdPatientDos(List<FdPatientDosBean> fdPatientDos) {
            this.fdPatientDos = fdPatientDos;
        }

        public ConfirmInfoBean getConfirmInfo() {
            return confirmInfo;
        }

        public void setConfirmInfo(ConfirmInfoBean confirmInfo) {
            this.confirmInfo = confirmInfo;
        }

        public ArrayList<String> getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(ArrayList<String> refuseReason) {
            this.refuseReason = refuseReason;
        }

        /**
         * All patient fields, including age, pay time and price, stay the strings the response
         * carried, unparsed and unformatted.
         */
        public static class PatientInfoBean {
            private String patientName;
            private String patientSex;
            private String patientAge;
            private String city;
            private String payTime;
            private String price;

            public String getPatientName() {
                return patientName;
            }

            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }

            public String getPatientSex() {
                return patientSex;
            }

            public void setPatientSex(String patientSex) {
                this.patientSex = patientSex;
            }

            public String getPatientAge() {
                return patientAge;
            }

            public void setPatientAge(String patientAge) {
                this.patientAge = patientAge;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        /**
         * 患者健康档案的一项
         */
        public static class FdPatientDosBean {
            private String healthItem;
            private String healthContent;

            public String getHealthItem() {
                return healthItem;
            }

            public void setHealthItem(String healthItem) {
                this.healthItem = healthItem;
            }

            public String getHealthContent() {
                return healthContent;
            }

            public void setHealthContent(String healthContent) {
                this.healthContent = healthContent;
            }
        }

        /**
         * 接单前确认的服务说明
         */
        public static class ConfirmInfoBean {
            private String title;
            private String serviceContent;
            /**
             * One string per patient need, in list order. It is an ArrayList like refuseReason.
             */
            private ArrayList<String> patientNeeds;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getServiceContent() {
                return serviceContent;
            }

            public void setServiceContent(String serviceContent) {
                this.serviceContent = serviceContent;
            }

            public ArrayList<String> getPatientNeeds() {
                return patientNeeds;
            }

            public void setPatientNeeds(ArrayList<String> patientNeeds) {
                this.patientNeeds = patientNeeds;
            }
        }

        /**
         * Public fields with no accessors. patientAttachment holds
         * FamilyDoctorConsulationAttachmentUrls items.
         */
        public static class MedicalCaseBean {
            public String conditionDesc;
            public String diseaseChange;
            public String diseaseName;
            public String patientCourseTime;
            public String hospitalInfo;
            public String clinicDest;
            public List<FamilyDoctorConsulationAttachmentUrls> patientAttachment;
        }

        /**
         * 拒绝理由; isChose 1 为选中(仅本地使用), refuseType "5" 为其他(需填写)
         */
        public static class RefuseReason {
            public String reason;
            public int isChose;
            private String refuseType;

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getRefuseType() {
                return refuseType;
            }

            public void setRefuseType(String refuseType) {
                this.refuseType = refuseType;
            }
        }
    }

    /**
     * 家庭医生服务各时长的价格, 在提示页之间传递
     */
    public static class PriceEntity implements Parcelable {
        /**
         * Each duration's price stays a string. Any of them may be null, because
         * Parcel.writeString and readString carry null through unchanged.
         */
        public String oneMonth;
        public String threeMonth;
        public String sixMonth;
        public String oneYear;

        /**
         * Builds an empty instance with all four prices null.
         */
        public PriceEntity() {
        }

        /**
         * Reads the four strings in the order writeToParcel writes them: oneMonth, threeMonth,
         * sixMonth, oneYear. Adding or moving a field means changing both methods in step.
         * Otherwise values land in the wrong slots; for example, if oneYear were written first,
         * the received oneMonth would hold the yearly price.
         */
        protected PriceEntity(Parcel in) {
            this.oneMonth = in.readString();
            this.threeMonth = in.readString();
            this.sixMonth = in.readString();
            this.oneYear = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because the object holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.oneMonth);
            dest.writeString(this.threeMonth);
            dest.writeString(this.sixMonth);
            dest.writeString(this.oneYear);
        }

        /**
         * The platform uses CREATOR to rebuild instances, for example when
         * TipTwoForFamilyDoctorActivity calls getParcelableExtra.
         */
        public static final Parcelable.Creator<PriceEntity> CREATOR = new Parcelable.Creator<PriceEntity>() {
            @Override
            public PriceEntity createFromParcel(Parcel source) {
                return new PriceEntity(source);
            }

            @Override
            public PriceEntity[] newArray(int size) {
                // Returns an array of the requested size filled with nulls, which Parcel fills
                // when reading typed arrays.
                return new PriceEntity[size];
            }
        };
    }
}
