/*
 * Referral detail reply: a title plus three nested public objects, holding the two flow ids, the
 * patient's basic data and the referral form. Every value is a string, and each nested object
 * stays null when the reply leaves it out, so check each object before reading its fields.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 转诊详情
 */
public class ReferralEntity extends ResponseData {

    public static class ContentEntity implements Serializable {

        /**
         * 转诊前后两段流程的 id
         */
        public static class BaseFlow implements Serializable {

            public String referralBaseFlowId;
            public String acceptBaseFlowId;

        }

        public static class Patient implements Serializable {

            public String name;
            public String sex;
            public String age;
            public String province;
            public String city;
            public String disease;

        }

        /**
         * 转诊单
         */
        public static class Peerrank implements Serializable {

            public String patientId;
            public String proposalId;
            public String acceptSpaceId;
            public String referralDoctorName;
            public String referralReason;
            /**
             * A raw status string; nothing in this class maps it to named states.
             */
            public String referralStatus;

        }

        public String title;
        public BaseFlow baseFlow;
        public Patient patient;
        public Peerrank peerrank;

    }

    public ContentEntity content;

}
