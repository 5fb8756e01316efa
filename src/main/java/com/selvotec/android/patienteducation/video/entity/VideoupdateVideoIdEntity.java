/*
 * Response model carrying one public content object that holds only an articleId string.
 */
package com.selvotec.android.patienteducation.video.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 更新原始视频Id
 */
public class VideoupdateVideoIdEntity extends ResponseEntity {

    public Content content;

    public class Content {
        public String articleId;
    }
}
