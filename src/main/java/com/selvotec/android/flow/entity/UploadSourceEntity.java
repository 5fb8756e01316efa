/*
 * Response type whose content holds attachmentId, second, type and userId, all strings, with no
 * parsing or helpers.
 */
package com.selvotec.android.flow.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class UploadSourceEntity extends ResponseEntity {
    public Content content;

    public static class Content {
        public String attachmentId;
        public String second;
        public String type;
        public String userId;
  }
}
