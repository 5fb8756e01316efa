/*
 * Response whose content carries one isSuccess string, with no parsing or checks of its own.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.entity;

import com.selvotec.android.base.api.ResponseData;

public class SurgeryOrderReceivingSuccessEntity extends ResponseData{

    public Content content;


    public static class Content {

        public String isSuccess;
    }
}
