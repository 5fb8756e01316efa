/*
 * Response content that pairs a uniqueCode string with a url, both kept as raw text.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 获取二维码
 */

public class GetUniqueCodeEntity extends ResponseEntity {

    public ContentBean content;

    public static class ContentBean {

        public String uniqueCode;
        public String url;
    }
}
