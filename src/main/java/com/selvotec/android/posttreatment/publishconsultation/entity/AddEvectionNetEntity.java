/*
 * Response of the add-net request; its content carries the new net id and a success flag, both as
 * text.
 */
package com.selvotec.android.posttreatment.publishconsultation.entity;

import com.selvotec.android.base.api.ResponseData;


public class AddEvectionNetEntity extends ResponseData {
    public ContentBean content;

    public static class ContentBean {
        public String evectionNetId;

        public String isSuccess;
    }
}
