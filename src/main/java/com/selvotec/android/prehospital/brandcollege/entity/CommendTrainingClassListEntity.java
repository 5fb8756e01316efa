/*
 * Holds one page of recommended training classes: pageInfo describes the paging and content
 * carries the items. Each item is a ContentBean, which adds nothing to TrainingClassBean. Every
 * paging value is kept as text, so callers parse numbers themselves.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 推荐培训班列表
 */
public class CommendTrainingClassListEntity extends ResponseData {

    /**
     * 分页信息
     */
    private PageInfoBean pageInfo;

    /**
     * 推荐列表信息
     */
    private List<ContentBean> content;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Empty subclass, so items have exactly the fields and methods of TrainingClassBean.
     */
    public static class ContentBean extends TrainingClassBean {
    }

    public static class PageInfoBean {

        /**
         * Accessor names don't match the field names: getNowpage/setNowpage use pageId,
         * getPages/setPages use pageCount, and getTotal/setTotal use recordCount, so renaming a
         * field means updating its accessor pair as well.
         */
        private String pageCount;
        private String pageId;
        private String pagesize;
        private String recordCount;

        public String getNowpage() {
            return pageId;
        }

        public void setNowpage(String nowpage) {
            this.pageId = nowpage;
        }

        public String getPagesize() {
            return pagesize;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public String getPages() {
            return pageCount;
        }

        public void setPages(String pages) {
            this.pageCount = pages;
        }

        public String getTotal() {
            return recordCount;
        }

        public void setTotal(String total) {
            this.recordCount = total;
        }
    }

}
