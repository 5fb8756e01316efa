/*
 * Holds a reply that carries a plan ID as content.planId ("162003" in the sample); UseMouldApi
 * parses its reply into this type.
 */
package com.selvotec.android.followup.entity;

import com.selvotec.android.base.api.ResponseData;

public class PutPlanInfoEntity extends ResponseData{

    /**
     * content : {"planId":"162003"}
     */

    public Content content;

    public class Content {
        /**
         * planId : 162003
         */

        public String planId;
    }

}
