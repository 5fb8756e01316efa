/*
 * Tracks paging for a list. The server's page info is bound into one instance and merged into the
 * locally held one with pageEntity, which moves pageId to the page after the one returned.
 * isNextPage and nextPageSize then read that state, and reset returns to page one before a
 * refresh.
 */
package com.android.comm.entity;

import java.io.Serializable;

/**
 * 分页信息：服务器返回的 pageInfo（Gson 按字段名绑定），以及列表下一次要请求的页码。
 */
public class PageEntity implements Serializable {

    /** 第一页的页码 */
    public static final int FIRST_PAGE = 1;

    /** 默认每页条数 */
    public static final int DEFAULT_PAGE_SIZE = 20;

    /** 页码：服务器返回时是当前页，本地持有时是下一次要请求的页 */
    private int pageId = FIRST_PAGE;
    /** 每页条数 */
    private int pageSize = DEFAULT_PAGE_SIZE;
    /** 总页数 */
    private int pageCount;
    /** 总条数 */
    private int recordCount;
    /** 服务器直接告知是否还有下一页（hasmore），为 null 时按页数判断 */
    private Boolean hasMore;

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 回到第一页，之前的分页结果作废。
     */
    public void reset() {
        pageId = FIRST_PAGE;
        pageCount = 0;
        recordCount = 0;
        hasMore = null;
    }

    /**
     * 用服务器返回的分页信息更新本地分页：页码前进到返回页的下一页。
     */
    public void pageEntity(PageEntity page) {
        if (page == null) {
            return;
        }
        // A missing or zero page size from the server keeps the local size.
        if (page.pageSize > 0) {
            pageSize = page.pageSize;
        }
        pageCount = page.pageCount;
        recordCount = page.recordCount;
        hasMore = page.hasMore;
        // Example: if the server returns page 2 of 3, the local pageId becomes 3, and isNextPage
        // then checks 3 <= 3, which is true.
        pageId = page.pageId + 1;
    }

    /**
     * 是否还有下一页
     */
    public boolean isNextPage() {
        // A hasMore flag sent by the server overrides the page-count check.
        if (hasMore != null) {
            return hasMore;
        }
        return pageId <= pageCount;
    }

    /**
     * 下一页的条数：最后一页按总条数算余数。
     */
    public int nextPageSize() {
        // With no record count, a full page size is assumed.
        if (recordCount > 0) {
            // Example: with 45 records, a page size of 20 and pageId 3, left is 45 - 40 = 5, so 5
            // is returned; once every record is loaded, left is not positive and 0 is returned.
            int left = recordCount - (pageId - 1) * pageSize;
            if (left < pageSize) {
                return left > 0 ? left : 0;
            }
        }
        return pageSize;
    }

    @Override
    public String toString() {
        return "pageId:" + pageId + " pageSize:" + pageSize + " pageCount:" + pageCount
                + " recordCount:" + recordCount + " hasMore:" + hasMore;
    }
}
