/*
 * Holds the recruit detail reply. Its content reuses every field of a list entry and adds the
 * status and role strings.
 */
package com.selvotec.android.prehospital.brandcollege.recruit.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 招募详情。content 含招募列表中进行中招募的全部字段（修改招募时直接传给 RecruitmentActivity），
 * 另有 status（"0" 已结束）和 role（"0" 管理者，"1" 已加入，其他为可报名）
 */
public class RecruitDetailEntity extends ResponseData {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Extends the list entry type, so a detail's content can go wherever an OperationBean is
     * expected, with all of its fields inherited.
     */
    public static class ContentBean extends RecruitListEntity.ContentBean.ListBean.OperationBean {
        /**
         * Kept as a raw string and compared by value. A missing key leaves it null, which matches
         * no listed value.
         */
        private String status;
        private String role;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }
}
