/*
 * Response for reviewed applications: content carries the reviewed and pending counts as Strings
 * plus passList and refuseList, which share the ListItemBean shape describing one applicant and
 * their application.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class ApprovedEntity extends ResponseData {

    /**
     * hasAudittedNum : 18
     * toAduditNum : 14
     */

    public ContentBean content;

    public static class ContentBean {
        public String hasAudittedNum;
        public String toAduditNum;
        public List<ListItemBean> passList;
        public List<ListItemBean> refuseList;

        /**
         * One applicant record; applyReason can arrive as null and refuseReason as an empty
         * string, so display code must handle both forms of a missing reason.
         */
        public static class ListItemBean {
            /**
             * applyId : 220
             * doctorGrade : 副主任医师
             * doctorFaculty : 眼科
             * applyTime : 2017年11月17日 18:15:50
             * applyReason : null
             * refuseReason :
             * experience : 从医经验
             */
            public String applyId;
            public String doctorName;
            public String headImage;
            public String doctorGrade;
            public String doctorHospital;
            public String doctorFaculty;
            public String applyTime;
            public String applyReason;
            public String refuseReason;
            public String experience;
        }
    }
}
