/*
 * Carries a response's content as seven public String fields and no methods, so every value, phone
 * numbers included, is plain text and stays null until set.
 */
package com.selvotec.android.feedback.entities;

import com.selvotec.android.base.http.ResponseEntity;

public class CustomerMobileEntity extends ResponseEntity {

    public ContentEntity content;

    public static class ContentEntity {
        public String reminder;
        public String patientPhone;
        public String telRefId;
        public String patientName;
        public String doctorPhone;
        public String checkPhone;
        public String checkTel;
    }

}
