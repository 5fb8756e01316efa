/*
 * Response model for PatientStatusAPI. Its content holds the patient id and several flags, all
 * read as strings.
 */
package com.selvotec.android.doctor.patientdetail;

import com.selvotec.android.base.api.ResponseData;

public class PatientStatus extends ResponseData {

    Status content;

    class Status{

        String isHaveAttachment;
        String isHaveFlow;
        String isHaveHealthDiary;
        String isHaveFollowup;
        String isCanShare;
        String isHaveSpaceFlow;
        String patientId;
    }
}
