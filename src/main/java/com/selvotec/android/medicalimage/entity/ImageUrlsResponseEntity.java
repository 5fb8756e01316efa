/*
 * Response model whose content is a list of image entries, each holding thumbnail address, full
 * address and size as strings.
 */
package com.selvotec.android.medicalimage.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class ImageUrlsResponseEntity extends ResponseEntity {

    public ArrayList<ImageInfoEntity> content;

    public static class ImageInfoEntity {
        public String thumbnailUrl;
        public String url;
        public String size;
    }
}
