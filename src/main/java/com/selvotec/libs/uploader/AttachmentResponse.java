/*
 * Response entity whose content describes one uploaded attachment, with its owner, ids, and full
 * and thumbnail URLs; FileRequestCallback decodes upload replies into it.
 */
package com.selvotec.libs.uploader;

import com.selvotec.android.base.http.ResponseEntity;

public class AttachmentResponse extends ResponseEntity {
    public Attachment content;

    public static class Attachment{
        public String userId;
        public String attachmentId;
        public String url;
        public String thumbnailUrl;
        public String clientId;
    }
}
