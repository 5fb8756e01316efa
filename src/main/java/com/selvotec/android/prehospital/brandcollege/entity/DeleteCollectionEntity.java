/*
 * Result of removing a collection: an isSuccess flag plus article, video and total counts, all
 * kept as strings for callers to parse.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * @desc 移出收藏
 */
public class DeleteCollectionEntity extends ResponseEntity {

    public ContentEntity content;

    public static class ContentEntity {

        public String isSuccess;
        public String articleNum;
        public String allNum;
        public String videoNum;
    }
}
