/*
 * Response body holding only an ask status string, read through content.askStatus.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import com.selvotec.android.base.http.ResponseEntity;

public class GradOrderAskValidEntity extends ResponseEntity {

    public Content content;

    public class Content {
        public String askStatus;
    }
}
