/*
 * Holds one page of drug templates; each template has an id, a title, a drug count and a list of
 * drug names with specifications.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class DrugTemplatesEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public ArrayList<DrugTemplate> drugTemplates;
        public PageInfo pageInfo;
    }

    public static class DrugTemplate {
        public String commonPresId;
        public String commonPresTitle;
        /**
         * drugCount is its own string and is not derived from drugInfo here, so the two can
         * disagree.
         */
        public String drugCount;
        public ArrayList<DrugInfo> drugInfo;
    }

    public static class DrugInfo {
        public String drugName;
        public String drugSpacifictions;
    }

    /**
     * Paging values are strings that a reader must parse.
     */
    public static class PageInfo {
        public String pages;
        public String limit;
        public String nowpage;
        public String total;
        public String pagesize;
    }
}
