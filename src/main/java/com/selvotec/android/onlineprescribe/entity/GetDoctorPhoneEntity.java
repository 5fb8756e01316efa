/*
 * Holds a doctor's phone number as one string, under ResponseEntity rather than ResponseData.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class GetDoctorPhoneEntity extends ResponseEntity {

    public Content content;

    public static class Content {

        public String doctorPhone;

    }
}
