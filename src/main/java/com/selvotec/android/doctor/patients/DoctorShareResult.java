/*
 * Response whose content gives a share's result text, share time, and sharing user's id and name.
 */
package com.selvotec.android.doctor.patients;

import com.selvotec.android.base.api.ResponseData;

public class DoctorShareResult extends ResponseData {
    public ShareResultInfo content;


    public static class ShareResultInfo {
        public String result;
        public String shareTime;
        public String shareUserId;
        public String shareUserName;
    }

}
