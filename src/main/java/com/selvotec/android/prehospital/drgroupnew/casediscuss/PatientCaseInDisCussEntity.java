/*
 * Holds the parsed response for the in-discussion case list, where content carries one page of
 * patient case rows plus paging info, all as strings. The list fragment reads pageId and pageCount
 * from pageInfo to decide whether another page exists, and the row adapter reads the flag fields,
 * which count as set only when they equal "1".
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PatientCaseInDisCussEntity extends ResponseData{
    public  ContentEntity content;

    public  class ContentEntity {
        public  List<PatientCaseListEntity> patientCaseList;
        public  PatientInfoEntity pageInfo;

        public  class PatientCaseListEntity {
            public String sid;
            public String name;
            public String age;
            public String sex;
            public String diagnose;
            public String ctime;
            public String isRead;
            public String isDiscuss;
            public String isAttention;
            public String attentionContent;
            public String attentionMsg;
        }

        public  class PatientInfoEntity {
            public String pageId;
            public String pageSize;
            public String pageCount;
            public String recordCount ;
        }
    }

}
