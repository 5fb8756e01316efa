/*
 * Response body listing videos the server holds. Each Content carries identifiers, playback and
 * cover URLs, descriptive text, duration, upload time and a review status, all as strings.
 */
package com.selvotec.android.prehospital.brandcollege.video.txupload;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

public class ServerVideoInfoEntity extends ResponseEntity {
    public List<Content> content;

    public static class Content {
        public String sourceId;
        public String sourceName;
        public String sourceType;
        public String fileId;
        public String fileUrl;
        public String hlsUrl;
        public String intro;
        public String screenshotUrl;
        public String teacherIntro;
        public String duration;
        public String uploadedTime;
        /**
         * Values match the string constants in TXUploadInfo.ServerUploadStatus.
         */
        public String status;//审核状态，1：待审核；2：审核不通过；3：审核通过

    }

}
