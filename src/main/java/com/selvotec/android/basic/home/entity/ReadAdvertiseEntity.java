/*
 * Response for marking an ad item read. Its content holds a success flag and a message, and
 * ReadAdvertiseAPIUtil shows that message as a toast when errorCode is 0.
 */
package com.selvotec.android.basic.home.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class ReadAdvertiseEntity extends ResponseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String isSuccess;
        private String message;

        public String getIsSuccess() {
            return isSuccess;
        }

        public String getMessage() {
            return message;
        }
    }
}
