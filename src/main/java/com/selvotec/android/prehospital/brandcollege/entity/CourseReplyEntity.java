/*
 * Wraps one page of course replies: CaseDiscussEntity page info plus CourseEntity.ReplyInfolist
 * entries, the same shape as CourseDetailEntity.ReplyAbout.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

/**
 * @Description 跳转评论页面
 */
public class CourseReplyEntity extends ResponseEntity {
    public ReplyEntity content;//评论数据

    /**
     * 评论数据
     */
    public class ReplyEntity {
        public CaseDiscussEntity.PageInfo pageInfo;//分页
        public List<CourseEntity.ReplyInfolist> replyList;//回复数据列表
    }
}
