/*
 * Server reply that describes a greeting recording: its url, duration and success flag.
 */
package com.selvotec.android.doctor.patientsignin;

import com.selvotec.android.base.api.ResponseData;

public class ReportGreetingEntity extends ResponseData {
    public Content content;

    public class Content {
        public String url;
        /**
         * Shown to the user with the suffix "秒" appended, as a count of seconds.
         */
        public String duration;
        public String isSuccess;
    }
}
