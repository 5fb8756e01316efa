/*
 * Response type that adds a nested content object, holding one advisoryId string, to the inherited
 * ResponseEntity fields.
 */
package com.selvotec.android.consultationonline.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class AdvisorySendPostEntity extends ResponseEntity {
    private Content content;

    public static class Content {

        /**
         *  "content":{
         "advisoryId":"2"
         }
         */
        public String advisoryId;
    }
}
