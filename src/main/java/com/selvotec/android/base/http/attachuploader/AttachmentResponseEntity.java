/*
 * Shape of the attachment upload reply parsed by AttachUploader: the ResponseEntity fields it
 * checks (errorCode, msg) plus a content object with the stored attachment's ids and URLs.
 */
package com.selvotec.android.base.http.attachuploader;

import com.selvotec.android.base.http.ResponseEntity;

public class AttachmentResponseEntity extends ResponseEntity {

    public Attachment content;

    public static class Attachment {
        public String attachmentId;
        public String userId;
        public String url;
        public String thumbnailUrl;
        public String clientId;
    }
}
