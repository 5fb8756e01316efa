package com.selvotec.android.internethospital.checklist.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * Response to choosing a doctor; content holds the accepted space ID and the patient ID, both as
 * strings.
 */
public class SelectDoctorEntity extends ResponseData {

    /**
     * content : {"acceptSpaceId":"被选中的推荐医生的SpaceID","patientId":"患者ID"}
     */

    public Info content;

    public static class Info {
        public String acceptSpaceId;
        public String patientId;
    }
}
