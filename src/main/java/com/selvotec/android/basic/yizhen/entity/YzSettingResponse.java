/*
 * Wraps the save reply; getIsCommitSuccess is true only when content exists and its isSuccess is
 * nonzero, for example 1.
 */
package com.selvotec.android.basic.yizhen.entity;

import com.selvotec.android.base.api.ResponseData;

public class YzSettingResponse extends ResponseData {
    public YzSettingRequestContent content;

    public boolean getIsCommitSuccess() {
        return content != null && content.isSuccess != 0 ? true : false;
    }

    public class YzSettingRequestContent {
        public int isSuccess;
    }

}
