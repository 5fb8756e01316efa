/*
 * Holds a paged list of family-doctor orders: a Content block with the total member count and the
 * order entries, plus a PageInfo block whose paging values arrive as strings. PageInfo turns three
 * of them into ints on read and falls back to 1, rather than failing, when a value is missing or
 * not a number.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

public class AllFamilyOrderListResponse extends ResponseEntity {

    private Content content;
    private PageInfo pageInfo;


    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static class PageInfo {

        private String pageSize;
        private String pageCount;
        private String pageId;
        private String recordCount;

        /**
         * Integer.parseInt throws for null, non-digits or values beyond int range, and the catch
         * swallows that and leaves i at 1. For example, "4" gives 4, while null or "abc" gives 1.
         */
        public int getPageId() {
            int i=1;
            try {
                i = Integer.parseInt(pageId);
            } catch (Exception e) {
            }
            return i;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        /**
         * Uses the same fallback as getPageId, so a missing size reads as 1, not 0.
         */
        public int getPageSize() {
            int i=1;
            try {
                i = Integer.parseInt(pageSize);
            } catch (Exception e) {
            }
            return i;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageCount() {
            int i=1;
            try {
                i = Integer.parseInt(pageCount);
            } catch (Exception e) {
            }
            return i;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        /**
         * Unlike the other three, returned as the raw string with no parsing or default.
         */
        public String getRecordCount() {
            return recordCount;
        }

        public void setRecordCount(String recordCount) {
            this.recordCount = recordCount;
        }
    }

    public static class Content {

        /**
         * The count comes from the server as a string and is not derived from the size of
         * memberList.
         */
        private String allMemberCount;
        private List<FamilyDoctorOrderEntity> memberList;

        public String getAllMemberCount() {
            return allMemberCount;
        }

        public void setAllMemberCount(String allMemberCount) {
            this.allMemberCount = allMemberCount;
        }

        public List<FamilyDoctorOrderEntity> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<FamilyDoctorOrderEntity> memberList) {
            this.memberList = memberList;
        }

    }
}
