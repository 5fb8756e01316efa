/*
 * Response body whose content holds a single issueContent string.
 */
package com.selvotec.android.posttreatment.table;

import com.selvotec.android.base.api.ResponseData;

public class GetScaleContent extends ResponseData {
    public SendResult content;

    public class SendResult {
        String issueContent;
    }
}
