/*
 * Reply body for patient article shares, where one of the two string flags is compared with "1"
 * depending on whether a group was given.
 */
package com.selvotec.android.doctor.share;

import com.selvotec.android.base.api.ResponseData;

public class ShareResult extends ResponseData
{

    public ShareResultInfo content;

    public static class ShareResultInfo {
    	public String isSuccess;
        public String result;
    }

}
