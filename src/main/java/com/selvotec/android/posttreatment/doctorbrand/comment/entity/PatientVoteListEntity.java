/*
 * Holds the response for a page of patient votes. content is a list of ContentBean, one per vote,
 * each with its summary fields, a reply count and a list of replies, and pageInfo carries the
 * paging values. As in the detail response, fields are only read through getters and are never
 * assigned in these classes, so any of them may be null, the lists included.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 患者投票列表
 */
public class PatientVoteListEntity extends ResponseData {

    /**
     * 一条患者投票
     */
    public static class ContentBean implements Serializable {

        /**
         * 一条回应
         */
        public static class PostListBean implements Serializable {

            private String name;
            private String content;
            private String time;
            private String isDoctor;
            /**
             * url is public with no getter. This reply bean has the same fields as the one in
             * PatientVoteDetailEntity, but the two are separate types.
             */
            public String url;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            public String getIsDoctor() {
                return isDoctor;
            }
        }

        private String id;
        private String name;
        private String disease;
        private String effect;
        private String attitude;
        private String typeDesc;
        private String content;
        private String time;
        /**
         * postCnt is a String and is not derived from postList; nothing here ties it to the list's
         * size.
         */
        private String postCnt;
        private List<PostListBean> postList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDisease() {
            return disease;
        }

        public String getEffect() {
            return effect;
        }

        public String getAttitude() {
            return attitude;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getPostCnt() {
            return postCnt;
        }

        public List<PostListBean> getPostList() {
            return postList;
        }
    }

    /**
     * 分页
     */
    public static class PageInfoBean implements Serializable {

        /**
         * The paging values are Strings, as in the detail response, so callers must parse them.
         */
        private String pageSize;
        private String pageCount;
        private String recordCount;
        private String pageId;

        public String getPageSize() {
            return pageSize;
        }

        public String getPageCount() {
            return pageCount;
        }

        public String getRecordCount() {
            return recordCount;
        }

        public String getPageId() {
            return pageId;
        }
    }

    private List<ContentBean> content;
    private PageInfoBean pageInfo;

    public List<ContentBean> getContent() {
        return content;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }
}
