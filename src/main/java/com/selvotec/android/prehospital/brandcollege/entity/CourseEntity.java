/*
 * Models a page of course articles: content lists ContentList items and pageInfo carries the
 * paging. ReplyInfolist and AttachmentList are defined here and reused by CourseDetailEntity and
 * CourseReplyEntity, so changing their fields changes those responses too. Every nested class is
 * an inner class, so its instances need an enclosing CourseEntity. Counts, times and flags are all
 * strings.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

/**
 * 课程文章数据实体
 */
public class CourseEntity extends ResponseEntity {

    public List<ContentList> content;//列表数据
    public CaseDiscussEntity.PageInfo pageInfo;//分页数据

    /**
     * 列表
     */
    public class ContentList {
        public String headImg;//头像
        public String doctorName;//姓名
        public String hospitalFaculty;//所属医院，科室
        public String readNum;//阅读数
        public String courseTitle;//文章标题
        public String courseDescription;//文章内容
        public String ctime;//发表时间
        public String upVoteNum;//点赞数
        public String isUpVote;
        public String upVoteList;//点赞列表数据
        public String replyNum;//评论数
        /**
         * Replies are embedded in each list item; every reply can hold one voice attachment and a
         * list of image attachments.
         */
        public List<ReplyInfolist> replyList;//评论列表数据
        public String sourceType;
        public String isFree;
        public String isPay;
        public String salePrice;
        public String courseId;
        public List<AttachmentList> attachmentList;
    }

    /**
     * 评论列表数据
     */
    public class ReplyInfolist {
        public String replyId;//交流id+截取之后的
        public String replyCollegeUserId;//评论人ID
        public String replyCollegeUserName;//评论人姓名
        public String replyUserId;//页面传值
        public String collegeUserId;//回复人ID
        public String userId;//回复人userId
        public String collegeUserName;//回复人姓名
        public String collegeUserHospitalFaculty;//回复人，所在医院科室
        public String collegeUserHeadImg;//回复人，头像
        public String content;//回复内容
        public String ctime;//回复时间
        public String isSelfReply;//是否是自己回复
        public VoiceAttachment voiceAttachment;  //语音信息
        public List<AttachmentList> attachmentList;  //图片信息
    }

    /**
     * 语音附件
     */
    public class VoiceAttachment {
        public String attachmentId;
        public String attachmentType;
        public String duration;
        public String size;
        public String thumbnaiImg;
        public String url;
    }

    /**
     * 附件信息
     */
    public class AttachmentList {
        public String url;
        public String thumbnaiImg;
        public String attachmentId;
        public String compressUrl;
        public String attachmentType;
        public String duration;
        public String size;
    }

}
