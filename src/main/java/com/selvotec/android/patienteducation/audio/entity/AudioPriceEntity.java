/*
 * Response data whose content list of PriceEntity items is returned by getPriceList, or null when
 * content was never assigned.
 */
package com.selvotec.android.patienteducation.audio.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class AudioPriceEntity extends ResponseData {
    private List<PriceEntity> content;

    public List<PriceEntity> getPriceList() {
        return content;
    }
}
