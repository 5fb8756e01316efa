/*
 * Server reply to a greeting-audio delete request, holding a success flag.
 */
package com.selvotec.android.doctor.patientsignin;

import com.selvotec.android.base.api.ResponseData;

public class ReportGreetingDeleteAudioEntity extends ResponseData {
    public Content content;

    public class Content {

        /**
         * Compared against "1" by the fragment, and any other value counts as failure.
         */
        public String isSuccess;
    }
}
