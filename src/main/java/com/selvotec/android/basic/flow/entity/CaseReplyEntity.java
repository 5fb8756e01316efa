/*
 * Holds the content returned after a case reply: a last update time and the id, type and patient
 * of the next case, all as strings.
 */
package com.selvotec.android.basic.flow.entity;

import com.selvotec.android.base.api.ResponseData;

public class CaseReplyEntity extends ResponseData {
    public CaseReplyInfo content;

    public class CaseReplyInfo {
        public String lastUpTime;
        public String nextCaseId;
        public String nextCaseType;
        public String nextPatientId;

    }
}
