/*
 * Response model whose content holds isSuccess as a string, not a boolean.
 */
package com.selvotec.android.medicalimage.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class DicomCommitResponseEntity extends ResponseEntity{

    public ContentEntity content;

    public static class ContentEntity {

        public String isSuccess;
    }
}
