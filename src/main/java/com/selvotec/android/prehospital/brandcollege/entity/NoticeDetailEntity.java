/*
 * Notice detail response: ContentBean carries id, role, title, name, body, publish time and an
 * isAdmin flag. All are strings with no helpers, so callers compare values such as isAdmin
 * themselves.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * @desc 公告详情实体
 */
public class NoticeDetailEntity extends ResponseData {

    public ContentBean content; //详情实体

    /**
     * 通知实体内容
     */
    public static class ContentBean {
        public String noticeId;
        public String role;//通知角色
        public String title;//标题
        public String userName;//姓名
        public String content;//内容
        public String pushTime;//发布时间
        public String isAdmin;
    }
}
