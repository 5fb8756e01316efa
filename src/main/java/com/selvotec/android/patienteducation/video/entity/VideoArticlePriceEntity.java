/*
 * Response wrapper whose getPriceList returns the content list of PriceEntity options itself, not
 * a copy, or null if content was never set.
 */
package com.selvotec.android.patienteducation.video.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.Collection;
import java.util.List;

/**
 * 文章服务价格列表
 */
public class VideoArticlePriceEntity extends ResponseEntity {

    private List<PriceEntity> content;

    public Collection<? extends PriceEntity> getPriceList() {
        return content;
    }

}
