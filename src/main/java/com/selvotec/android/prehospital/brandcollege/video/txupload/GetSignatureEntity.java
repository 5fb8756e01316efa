/*
 * Response body of the upload-signature request; retrySignature reads content.signature as the new
 * upload credential.
 */
package com.selvotec.android.prehospital.brandcollege.video.txupload;

import com.selvotec.android.base.http.ResponseEntity;

public class GetSignatureEntity extends ResponseEntity {

    public Content content;

    public static class Content {

        public String signature;
    }

}
