/*
 * Response adding a content block with an assistant contact and a price, both strings.
 */
package com.selvotec.android.consultationonline.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class ConsultationPriceInfoEntity
        extends ResponseEntity
{
    public Content content;

    /**
     * Inner class that is not static, so each instance needs an enclosing
     * ConsultationPriceInfoEntity.
     */
    public class Content
    {

        public String assistantTel;
        public String price;
    }
}
