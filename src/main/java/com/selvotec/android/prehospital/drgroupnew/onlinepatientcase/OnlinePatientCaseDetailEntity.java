/*
 * Response model for a patient case detail request. content holds the case info, group info,
 * detail entries and case-level attachments, and pageInfo holds the paging figures. Every value is
 * a String, including flags, counts and dates. Detail entries nest their own attachment list and a
 * list of people to remind. All nested types except GroupInfo are inner (non-static) classes, so
 * outside code can create them only through an enclosing instance.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class OnlinePatientCaseDetailEntity extends ResponseData {

    /**
     * Holds everything except paging.
     */
    public ContentEntity content;
    /**
     * Paging figures for patientCaseDetailList, all kept as strings.
     */
    public PageInfoEntity pageInfo;

    /**
     * A static class, unlike the others, so it can be created without an enclosing instance.
     */
    public static class GroupInfo{
        public String patientType;
        public String patientGroupId;
        public String patientGroupName;
        public String patientId;
    }

    public class ContentEntity {
        /**
         * Flags are strings, so callers compare text rather than booleans.
         */
        public String isClick4PatientAttach;
        public String isFlowRelation;
        public String isDoctorOwner;
        public PatientCaseInfoEntity patientCaseInfo;
        public GroupInfo groupInfo;
        public String patientCourseDefault;
        /**
         * Its element type is the item type that OnlineDefaultExampleAdapter binds.
         */
        public List<PatientCaseDetailListEntity> patientCaseDetailList;
        /**
         * Attachments of the case itself, separate from the per-entry lists.
         */
        public List<AttachmentListEntity> attachmentList;

        /**
         * Patient identity and per-doctor state of the case.
         */
        public class PatientCaseInfoEntity {
            public String sid;
            public String phone;
            public String name;
            public String medicalCard;
            public String diagnose;
            public String sex;
            // 年龄
            public String age;
            // 省份
            public String province;
            // 市
            public String city;
            // 患者身份证
            public String patientIdCard;
            // 是否关注
            public String isAttention;
            // 是否发送私信
            public String isDiscuss;
            // 讨论次数
            public String discussCnt;
            public String isInvited;
        }

        /**
         * One entry in the case detail list.
         */
        public class PatientCaseDetailListEntity {
            public String sid;
            public String patientCaseDetailType;
            public String refSpaceName;
            /**
             * Uses the same attachment model as the case-level list.
             */
            public List<AttachmentListEntity> attachmentList;
            public String patientCourseType;
            public String content;
            public String goal;
            public String title;
            public String occurDate;
            public String createUserId;
            public String createUserName;
            public String ctime;
            public String refBaseFlowId;
            public String status;
            public String isCanShowRef;
            public String refSpaceId;
            public String location;
            public String courseType;
            // 提醒时刻
            public String remindTime;
            // 提醒人列表
            public List<RemindListEntity> remindList;

            public String isSecret;
            // 开始日期
            public String beginTime;
            // 结束日期
            public String endTime;
            public String name;

            public String remark;
        }

        public class RemindListEntity {
            public String headImgUrl;
            public String doctorOwnerId;
            public String doctorName;
        }

        /**
         * One attachment; contentType and content are kept as strings.
         */
        public class AttachmentListEntity {
            public String sid;
            public String attachId;
            public String categoryName;
            public String contentType;
            public String content;
            public String second;
            public String scontent;
        }
    }

    /**
     * All paging values are strings and must be parsed before use in arithmetic.
     */
    public class PageInfoEntity {
        public String pageId;
        public String pageSize;
        public String recordCount;
        public String pageCount;
    }

}
