/*
 * Maps the training home reply. content holds school and founder details, string counters, one
 * recruit, lecture and notice, the course list and the administrators. The getCount methods turn
 * three counters into ints that are never negative. Course items carry attachments and replies as
 * nested lists.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.google.gson.annotations.SerializedName;
import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 培训首页
 */
public class TrainingHomeEntity extends ResponseData {

    public Content content;

    public static class Course {
        public List<Attachments> attachments;
        public String communicationId;
        public String communicationUserId;
        public String content;
        public String courseId;
        public List<String> courseImageUrl;
        public String courseTitle;
        public String ctime;
        public String doctorName;
        public String duration;
        public String grade;
        public String headImg;
        public String headImgUrl;
        public String hospital;
        public String hospitalFaculty;
        public String isFree;
        public String isPay;
        public String name;
        public String patientAge;
        public String patientCaseDiagnose;
        public String patientCaseId;
        public String patientCaseStatus;
        public String patientId;
        public String patientName;
        public String patientSex;
        public String readNum;
        public String remindName;
        public int replyCnt;
        public List<ReplyInfo> replyInfo;
        public String salePrice;
        /**
         * The JSON key sourceType is read into the field named type, so renaming the field does
         * not change the key it maps to.
         */
        @SerializedName("sourceType")
        public String type;
        public String videoUnique;
    }

    public static class Notice {
        public String noticeId;
        public String title;
    }

    public static class Attachments {
        public String compressUrl;
        public String id;
        public String thumbnailUrl;
        public String type;
        public String url;
    }

    public static class ReplyInfo {
        public String content;
        public String ctime;
        public String grade;
        public String hospital;
        public String id;
        public String isSelf;
        public String issuerId;
        public String issuerImgUrl;
        public String issuerName;
        public String replyId;
        public String replyName;
        public String status;
    }

    public static class Lecture {
        public String courseId;
        public String title;
        public String startTime;
    }

    public static class Recruit {
        public String recruitId;
        public String title;
    }

    public static class Content {

        /**
         * Parses cntUnlearned and falls back to 0 on any failure, including a null field or
         * non-numeric text. Negative numbers are also raised to 0. Example: "12" gives 12, "-3"
         * gives 0, and "abc" gives 0 after printing the stack trace.
         */
        public int getCountUnlearned() {
            int countUnlearned;
            try {
                countUnlearned = Integer.parseInt(cntUnlearned);
            } catch (Exception e) {
                e.printStackTrace();
                countUnlearned = 0;
            }

            if(countUnlearned < 0)
                countUnlearned = 0;

            return countUnlearned;
        }

        /**
         * Follows the same rule for cntStudied: parse failures and negative values both give 0.
         */
        public int getCountStudied() {
            int countStudied;
            try {
                countStudied = Integer.parseInt(cntStudied);
            } catch (Exception e) {
                e.printStackTrace();
                countStudied = 0;
            }

            if(countStudied < 0)
                countStudied = 0;

            return countStudied;
        }

        /**
         * Follows the same rule for cntPatientCase: parse failures and negative values both give
         * 0.
         */
        public int getCountPatientCase() {
            int countPatientCase;
            try {
                countPatientCase = Integer.parseInt(cntPatientCase);
            } catch (Exception e) {
                e.printStackTrace();
                countPatientCase = 0;
            }

            if(countPatientCase < 0)
                countPatientCase = 0;

            return countPatientCase;
        }

        public String doctorGrade;
        public String doctorEducateGrade;
        public String notAuditNum;
        public String founderLogo;
        public String founderName;
        public String founderHospital;
        public String founderFaculty;
        public String command;
        public String studentNum;//学生人数
        public String courseNum;
        public String facultyIds;
        public String schoolName;
        public String cntPatientCase;
        public String cntUnlearned;
        public String role;
        public String cntStudied;
        public Recruit recruit;
        public Lecture lecture;
        public Notice notice;
        public String schoolLogo;
        public String messageNum;
        /**
         * These initializers give a fallback value when the reply leaves the key out.
         */
        public String doctorArea = "";
        public String schoolId;
        public String localPatientNum = "0";

        /**
         * The JSON key contentList fills courseList, so the Java name differs from the wire name.
         */
        @SerializedName("contentList")
        public List<Course> courseList;

        public String intro;
        /**
         * founder and administrators reuse the bean types of StudentListResponseEntity, so a
         * change there changes how this reply is read.
         */
        public StudentListResponseEntity.ContentBean.FounderBean founder;
        public List<StudentListResponseEntity.ContentBean.AdministratorsBean> administrators;

        public String guideWords;
        public String guideBtn;

    }

}
