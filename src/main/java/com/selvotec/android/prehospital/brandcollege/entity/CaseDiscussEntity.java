/*
 * Paged list of case discussions: content holds one entry per communication with its author, text,
 * reply count and attachments, and pageInfo holds paging data. The nested classes are inner, not
 * static, so code constructing them directly needs an enclosing CaseDiscussEntity instance.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import java.util.List;

/**
 * 病例讨论列表
 */
public class CaseDiscussEntity extends com.selvotec.android.base.http.ResponseEntity {

    public List<Content> content;
    public PageInfo pageInfo;

    public class Content {
        /**
         * 沟通单id
         */
        public String communicationId;
        /**
         * 沟通单标题
         */
        public String communicationTitle;
        /**
         * 沟通单描述
         */
        public String communicationDescription;
        /**
         * 发送时间
         */
        public String ctime;
        /**
         * 医生姓名
         */
        public String doctorName;
        /**
         * 头像
         */
        public String headImg;
        /**
         * 所在科室
         */
        public String hospitalFaculty;
        /**
         * 回复数
         */
        public String replyNum;
        /**
         * 文件（文件类型、id、时长、缩略图）
         */
        public List<AttachmentList> attachmentList;
    }

    public class AttachmentList {
        /**
         * 文件类型
         */
        public String attachmentType;
        /**
         * id
         */
        public String attachmentId;
        /**
         * 时长（如果是文件类型为视频）
         */
        public String duration;
        /**
         * 缩略图（如果是文件类型为视频）
         */
        public String thumbnaiImg;
    }

    /**
     * The same paging figure appears under several keys, such as pageId, nowpage and nowPage, or
     * pageSize and pagesize, so it may land in any of them depending on which the server sends;
     * readers must check each one.
     */
    public class PageInfo {
        /**
         * 总共多少条
         */
        public String recordCount;
        /**
         * 最大页数
         */
        public String pageCount;
        /**
         * 当前页
         */
        public String pageId;
        /**
         * 总共多少条
         */
        public String total;
        /**
         * 第几页
         */
        public String nowpage;
        /**
         * 最大页数
         */
        public String pages;
        /**
         * 当前页
         */
        public String nowPage;
        /**
         * 每页多少条
         */
        public String pageSize;
        /**
         * 每页多少条
         */
        public String pagesize;
    }
}
