/*
 * Models a course article detail response, where content holds the course fields, the
 * communication fields and several kinds of attachment. It reuses CourseEntity's attachment and
 * reply types and CaseDiscussEntity's page info. Content, ReplyAbout, BingLiAttachment,
 * BigVideoAttachment and DocumentAttachment are inner classes, so each instance is tied to an
 * enclosing CourseDetailEntity; Remark is static and can be built on its own. Flags such as isPay,
 * isFree and isUpVote stay strings and have no helpers here.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程文章详情
 */
public class CourseDetailEntity extends ResponseEntity {

    public Content content;//数据内容

    /**
     * 数据内容
     */
    public class Content {
        public String courseId;
        public String courseTitle;
        public String headImg;
        public String doctorName;
        public String hospitalFaculty;
        public String readNum;
        public String courseDescription;
        public String upVoteNum;
        public String upVoteList;
        public String replyNum;
        public String ctime;
        public String isPay;
        public String isFree;
        public String isUpVote;
        public String salePrice;
        public String sourceType;

        public String schoolId;
        public String isCanDelete;
        public String isCollection;
        public String communicationId;
        public String communicationDescription;
        public String communicationTitle;

        /**
         * Uses CourseEntity.AttachmentList, the same type that Remark uses for its prescription
         * attachments.
         */
        public List<CourseEntity.AttachmentList> attachmentList;
        public CourseDetailEntity.ReplyAbout replyAbout;
        public CourseDetailEntity.BigVideoAttachment videoAttachment;
        public String remindNames;
        /**
         * 	病历信息体
         */
        public BingLiAttachment bingLiAttachment;
        public DocumentAttachment documentAttachment;

    }

    /**
     * One page of replies: paging plus a list of CourseEntity.ReplyInfolist entries.
     */
    public class ReplyAbout {
        public CaseDiscussEntity.PageInfo pageInfo;
        public List<CourseEntity.ReplyInfolist> replyList;
    }

    /**
     * Being static, it needs no enclosing CourseDetailEntity instance, unlike the other nested
     * types here.
     */
    public static class Remark {
        public String occurDate; //含年份 格式yyyy-MM-dd
        public String category;
        public String content;
        //处方单附件
        public ArrayList<CourseEntity.AttachmentList> attachments;
    }

    public class BingLiAttachment {
        public String attachmentId;
        public String patientAge;
        public String patientDiagnose;
        public String patientName;
        public String patientRemark;
        public String patientSex;
        public String attachmentType;

        /**
         * Each Remark is one entry with its own occurDate, category, content and attachment list.
         */
        public List<Remark> remark;
    }

    public class BigVideoAttachment {
        public String status;
        public String duration;
        public String thumbnaiImg;
        public String attachmentId;
        public String name;
        public String size;
        public String url;
        public String intro;
        public String attachmentType;
        public String fileUrl;
        public String hlsUrl;
    }

    public class DocumentAttachment {
        public String thumbnaiUrl;
        public String attachmentId;
        public String name;
        public String attachmentType;
        public String size;
        public String url;
    }
}
