/*
 * Parses a reply whose content flag makes isCanUseFdn true only for "1"; a null flag yields false.
 */
package com.selvotec.android.biz.netcalculate.entity;

import com.selvotec.android.base.api.ResponseData;

public class GetCanUseFdnEntity extends ResponseData {

    public Content content;

    public class Content {

        public String isCanUserFdn;
    }

    public boolean isCanUseFdn() {
        return "1".equalsIgnoreCase(content.isCanUserFdn);
    }
}
