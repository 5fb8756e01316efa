/*
 * Response entity for a paged referral list: content pairs the referralList rows with a PageInfo
 * block. Every paging figure (nowpage, pages, total, pagesize) and every row field, including age,
 * status and ctime, is held as a String. Any comparison or arithmetic on them therefore needs
 * parsing first, and each MyTransferItemDetail carries its own referralId and patientCaseId next
 * to the shown patient and doctor details.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description：集团详情-转诊-我的转诊列表  实体
 */
public class PhaTransferListItemEntity extends ResponseData implements Serializable{
    public MyTransferListContent content;

    public static class MyTransferListContent implements Serializable {
        public ArrayList<MyTransferItemDetail> referalList;
        public PageInfo pageInfo;
    }

    public static class PageInfo implements Serializable{
        public String nowpage;
        public String pages;
        public String total;
        public String pagesize;
    }

    public static class MyTransferItemDetail implements Serializable{
        public String referralId;
        public String patientCaseId;
        public String name;
        public String doctorName;
        public String sex;
        public String age;
        public String diagnose;
        public String doctorHospital;
        public String status;
        public String ctime;
    }
}
