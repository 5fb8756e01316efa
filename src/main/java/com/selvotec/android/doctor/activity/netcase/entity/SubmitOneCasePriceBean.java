/*
 * Response model whose content returns one string, oneCasePrice, left unparsed.
 */
package com.selvotec.android.doctor.activity.netcase.entity;

import com.selvotec.android.base.api.ResponseData;

public class SubmitOneCasePriceBean extends ResponseData {

    public static class Content {
        public String oneCasePrice;
    }

    public Content content;
}
