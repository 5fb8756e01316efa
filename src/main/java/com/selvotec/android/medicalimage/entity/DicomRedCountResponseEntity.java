/*
 * Response model whose content holds the unread count as a string.
 */
package com.selvotec.android.medicalimage.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class DicomRedCountResponseEntity extends ResponseEntity{

    public ContentEntity content;

    public static class ContentEntity {

        public String unreadCnt;
    }
}
