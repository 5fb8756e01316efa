/*
 * Response holder whose content exposes one isAvaliable string through a getter; the flag stays
 * textual, so callers compare it as a string.
 */
package com.selvotec.android.pharma.activities.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class OrderAvaliableEntity extends ResponseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public class ContentBean {

        private String isAvaliable;

        public String getIsAvaliable() {
            return isAvaliable;
        }
    }
}
