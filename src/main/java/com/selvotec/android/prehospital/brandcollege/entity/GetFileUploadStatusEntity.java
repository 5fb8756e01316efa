/*
 * Upload-progress response holding statusCode, percent and the attachment details, all as strings.
 * Both levels implement Serializable so the whole object can be serialized. No serialVersionUID is
 * declared, so changing the fields changes the computed id.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.io.Serializable;

/**
 * @desc 添加附件进度
 */
public class GetFileUploadStatusEntity extends ResponseEntity implements Serializable{

    public ContentBean content;

    /**
     * 数据内容
     */

    public static class ContentBean implements Serializable{

        public String statusCode;
        public String percent;
        public String attachmentName;
        public String attachmentId;
        public String attachmentSize;
        public String attachmentUrl;
    }
}
