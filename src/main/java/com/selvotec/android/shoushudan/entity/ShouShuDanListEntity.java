/*
 * Response for a paged list of surgery orders. Its content holds the paging info, the order rows,
 * a notice flag with its text, and an open flag.
 */
package com.selvotec.android.shoushudan.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class ShouShuDanListEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public PageInfo pageInfo;
        public ArrayList<SurgeryBean> data;
        public String isNoticeScope;
        public String noticeScopeContent;
        public String isOpenSurgery;
    }

    public static class SurgeryBean {
        public String surgeryId;
        public String age;
        public String sex;
        public String diagnose;
        public String submitTime;
        public String patientName;
        public String status;
        public String statusDesc;
        /**
         * Kept as a string flag per row, not as a boolean.
         */
        public String isShowRedPoint;
    }

    /**
     * All paging values arrive as strings, so callers must parse pages, total, pagesize and
     * nowpage before comparing them.
     */
    public static class PageInfo {
        public String pages;
        public String total;
        public String pagesize;
        public String nowpage;
    }

}
