/*
 * Describes the detail reply for one patient. ResponseData wraps a ContentBean that carries the
 * case (hospital, disease, meeting time, condition description, status, flow flags), a nested
 * patient record and a list of attached photos. Every value, ages and flags included, is a string.
 * Most fields are private with getters, but the base-flow fields and all PhotoImage fields are
 * public and read directly.
 */
package com.selvotec.android.posttreatment.flyknife.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 飞刀患者详情
 */
public class PatientDetailResponse extends ResponseData {

    /**
     * Implements Serializable, as do its nested types, so the whole content can travel in an
     * Intent or Bundle. A new nested field type must be Serializable too, or serialization fails
     * at runtime.
     */
    public static class ContentBean implements Serializable {

        public static class PatientInfoBean implements Serializable {

            private String id;
            private String name;
            private String sex;
            private String age;
            private String area;
            private String mobile;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getArea() {
                return area;
            }

            public String getMobile() {
                return mobile;
            }
        }

        /**
         * 一张病情图片
         */
        public static class PhotoImage implements Serializable {

            public String type;
            public String url;
            public String thumbnailUrl;
            public String murl;
            public String size;

        }

        private String flowId;
        private String hospitalName;
        private String diseaseName;
        private String meetingTime;
        private String conditiondesc;
        private String status;
        private String isExistFlow;
        /**
         * These three base-flow fields are public and have no getters, unlike the fields around
         * them, so callers read them directly.
         */
        public String baseFlowId;
        public String isUseBaseFlow;
        public String isExistBaseFlow;
        private PatientInfoBean patientInfo;
        /**
         * Null when the reply carries no attachments; no empty list is put in its place.
         */
        private List<PhotoImage> attachInfo;

        public String getFlowId() {
            return flowId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public String getMeetingTime() {
            return meetingTime;
        }

        public String getConditiondesc() {
            return conditiondesc;
        }

        public String getStatus() {
            return status;
        }

        public String getIsExistFlow() {
            return isExistFlow;
        }

        public PatientInfoBean getPatientInfo() {
            return patientInfo;
        }

        public List<PhotoImage> getAttachInfo() {
            return attachInfo;
        }
    }

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }
}
