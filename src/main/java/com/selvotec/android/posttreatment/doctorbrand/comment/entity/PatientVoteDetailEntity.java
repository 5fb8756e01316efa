/*
 * Holds the response for one patient vote shown in full. content carries the vote itself
 * (commentInfo) and its replies (postList), and pageInfo carries the paging values. Every nested
 * bean exposes its private fields through getters only, and nothing in these classes assigns them,
 * so a field stays null unless it is filled from outside the class. Callers must check content,
 * commentInfo and postList before use. All values, counts and flags included, are Strings, so the
 * reader must parse any number.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 患者投票详情
 */
public class PatientVoteDetailEntity extends ResponseData {

    /**
     * Implements Serializable, as do all the beans here, so any field type added to them must also
     * be serializable, or serializing the object fails.
     */
    public static class ContentBean implements Serializable {

        /**
         * 投票内容
         */
        public static class CommentInfoBean implements Serializable {

            private String name;
            private String disease;
            private String effect;
            private String attitude;
            private String approach;
            private String cost;
            /**
             * costTypeStr is public and has no getter, unlike the other fields, so it is read and
             * written directly.
             */
            public String costTypeStr;
            private String illCondition;
            private String purpose;
            private String reason;
            private String remedy;
            private String time;
            private String typeDesc;
            private String content;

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

            public String getApproach() {
                return approach;
            }

            public String getCost() {
                return cost;
            }

            public String getIllCondition() {
                return illCondition;
            }

            public String getPurpose() {
                return purpose;
            }

            public String getReason() {
                return reason;
            }

            public String getRemedy() {
                return remedy;
            }

            public String getTime() {
                return time;
            }

            public String getTypeDesc() {
                return typeDesc;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * 一条回应
         */
        public static class PostListBean implements Serializable {

            private String name;
            private String content;
            private String time;
            /**
             * isDoctor is a String rather than a boolean, so a caller must compare its text and
             * handle null.
             */
            private String isDoctor;
            /**
             * url is public with no getter, so it is accessed as a field, like costTypeStr.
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

        private CommentInfoBean commentInfo;
        private List<PostListBean> postList;

        public CommentInfoBean getCommentInfo() {
            return commentInfo;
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
         * All four paging values are Strings. The caller parses them, for example pageCount "3" to
         * 3, and must handle null or non-numeric text.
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

    private ContentBean content;
    private PageInfoBean pageInfo;

    public ContentBean getContent() {
        return content;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }
}
