/*
 * Response model whose content carries one text field, the discussion id.
 */
package com.selvotec.android.medicalimage.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class CommentCommitResponseEntity extends ResponseEntity{

    public ContentEntity content;

    public static class ContentEntity {

        public String discussionId;
    }
}
