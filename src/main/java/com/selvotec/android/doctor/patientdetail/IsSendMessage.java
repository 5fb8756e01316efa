/*
 * Response model for IsSendMessageAPI: its content carries one isSendMessage string from the
 * server.
 */
package com.selvotec.android.doctor.patientdetail;

import com.selvotec.android.base.api.ResponseData;

public class IsSendMessage extends ResponseData {


    public IsSendMessageContent content;

    public class IsSendMessageContent{
        public String isSendMessage;
    }


}
