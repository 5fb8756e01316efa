/*
 * Reply to a reminder-creation request: content carries the new doctorScheduleId and an isSuccess
 * flag, both as strings.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import com.selvotec.android.base.api.ResponseData;

public class CreateRemindEntity extends ResponseData {
    public Content content;

    public class Content {
        public String doctorScheduleId;
        public String isSuccess;
    }
}
