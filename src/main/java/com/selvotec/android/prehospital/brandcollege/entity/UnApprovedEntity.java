/*
 * Maps a paged list of students waiting for approval. content holds the audited and to-audit
 * counts as strings, and its list holds one applicant per entry with profile, reason and apply id.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 描述：待审核学员列表
 */

public class UnApprovedEntity extends ResponseData {

    public PageInfoBean pageInfo;

    public ContentBean content;

    public static class PageInfoBean {
        public String pageSize;
        public String recordCount;
        public String pageId;
        public String pageCount;
    }

    public static class ContentBean {
        public String hasAudittedNum;
        public String toAduditNum;

        public List<ListBean> list;

        public static class ListBean {
            public String doctorHospital;
            public String applyTime;
            public String applyReason;
            /**
             * applyId and recuritId are kept as strings exactly as the reply spells them, so they
             * can be sent back unchanged.
             */
            public String applyId;
            public String experience;
            public String doctorName;
            public String type;
            public String headImage;
            public String doctorFaculty;
            public String doctorGrade;
            public String recuritId;

        }
    }
}
