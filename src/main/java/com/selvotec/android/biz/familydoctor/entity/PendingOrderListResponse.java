/*
 * Paged response for pending family-doctor orders: Content holds the unprocessed count and the
 * order entries, and PageInfo holds paging values as strings. Its getters for page id, size and
 * count parse to int and fall back to 1 instead of throwing.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

public class PendingOrderListResponse extends ResponseEntity {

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
         * parseInt fails on null, non-numeric or out-of-range text, and the empty catch keeps the
         * default. "2" gives 2, while null or "x" gives 1, so a bad page id never drops to 0.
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

        /**
         * Because of the fallback, a missing page count reads as 1, which makes the result look
         * like a single page.
         */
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
         * Not parsed; the raw string, possibly null, is returned.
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
         * Server-provided string, not computed from unProcessedList.
         */
        private String unProcessedCount;
        private List<FamilyDoctorOrderEntity> unProcessedList;

        public String getUnProcessedCount() {
            return unProcessedCount;
        }

        public void setUnProcessedCount(String unProcessedCount) {
            this.unProcessedCount = unProcessedCount;
        }

        public List<FamilyDoctorOrderEntity> getUnProcessedList() {
            return unProcessedList;
        }

        public void setUnProcessedList(List<FamilyDoctorOrderEntity> unProcessedList) {
            this.unProcessedList = unProcessedList;
        }
    }
}
