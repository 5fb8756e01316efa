/*
 * Response whose content carries predoctorStatus as a string code, which GetConfirmStatusApi maps
 * to a dialog or screen.
 */
package com.selvotec.android.basic.home.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class ConfirmStatusEntity extends ResponseEntity {
    public ContentBean content;

    public static class ContentBean {
        public String predoctorStatus;
    }
}
