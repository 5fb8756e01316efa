/*
 * Holds the same single time string as GetServiceTime, but on the ResponseEntity base class.
 */
package com.selvotec.android.biz.telconsult.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class GetServiceTimeNewEntity extends ResponseEntity {
    public Content content;

    public class Content {
        public String time;
    }
}
