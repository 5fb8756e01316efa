/*
 * Response payload that adds a single content string to ResponseData.
 */
package com.selvotec.android.doctor.patientdetail;

import com.selvotec.android.base.api.ResponseData;

public class SendMessage4Patient extends ResponseData {
    public String content;
}
