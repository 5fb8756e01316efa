/*
 * Response whose content carries the int isCanAddToPatientCase.
 */
package com.selvotec.android.doctor.patients;

import com.selvotec.android.base.api.ResponseData;

public class DoctorCanAddAttachResult extends ResponseData {
    public ResultInfo content;

    public static class ResultInfo {
        public int isCanAddToPatientCase;
    }

}
