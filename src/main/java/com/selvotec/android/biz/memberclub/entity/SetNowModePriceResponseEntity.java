/*
 * Holds the parsed content of a set-price response, whose only field is a result string.
 */
package com.selvotec.android.biz.memberclub.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class SetNowModePriceResponseEntity extends ResponseEntity {

    public NowModeInfo content;

    public static class NowModeInfo {

        public String result;
    }
}
