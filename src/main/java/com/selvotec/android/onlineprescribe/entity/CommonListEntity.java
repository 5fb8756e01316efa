/*
 * Holds one page of drugs, as DrugListEntity.DrugEntity items, together with paging data.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class CommonListEntity extends ResponseData {
    public Content content;
    /**
     * pageInfo exists both here and inside content; they are separate fields and nothing here
     * copies one to the other.
     */
    public PageInfo pageInfo;

    public static class Content {
        public ArrayList<DrugListEntity.DrugEntity> data;
        public PageInfo pageInfo;
    }

    /**
     * All paging values are strings, and pageSize and pagesize are two distinct fields.
     */
    public static class PageInfo {
        public String pages;
        public String limit;
        public String nowpage;

        public String recordCount;
        public String pageId;
        public String pageSize;
        public String pageCount;
        public String total;
        public String pagesize;
    }
}
