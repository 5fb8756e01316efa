/*
 * Plain data holders for an article's comment-list response. They carry the good and bad counts
 * and rate, the vote labels and the individual comments, all kept as the strings received.
 */
package com.selvotec.android.patienteducation.article.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class ArticleCommentListEntity extends ResponseEntity {
    public Content content;

    public static class Content{
        /**
         * The counts and the rate are strings, so callers parse them before doing any arithmetic.
         */
        public String positiveCnt;
        public String negativeCnt;
        public String positiveRate;
        public ArrayList<Label> labelList;
        public ArrayList<Comment> commentList;
    }
    public static class Label{
        //标签类型id
        public String labelId;
        //标签名称
        public String labelDetail;
        //标签使用频率
        public String voteCount;
        //是否为正面标签
        public String isPositive;
    }
    public static class Comment{
         //评论内容
         public String content;
         //评论时间
         public String time;
         //评论者 userName
         public String userName;
        /**
         * 评论Type
         * 1、主端 系统自动评论
         * 2、主端 患者自动评论（标签+文字）
         * 3、主端 患者纯文字评论
         * 4、网页端，管家自动评论
         * 5、网页端，患者自动评论
         */
        public String commentType;
    }

    /**
     * Paging values (page count, current page id, page size and record count), also kept as
     * strings.
     */
    public static class PageInfo{
        public String pageCount;
        public String pageId;
        public String pageSize;
        public String recordCount;
    }
}
