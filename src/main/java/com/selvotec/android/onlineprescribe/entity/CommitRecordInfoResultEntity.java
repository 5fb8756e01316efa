/*
 * Holds the reply to submitting record info, a single raw isSuccess string.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

public class CommitRecordInfoResultEntity extends ResponseData{

    public Content content;

    public static class Content{
        public String isSuccess;
    }

}
