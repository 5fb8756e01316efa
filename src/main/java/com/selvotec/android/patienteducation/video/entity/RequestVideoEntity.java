/*
 * Plain carrier of a video's attachment id, duration, photo path and video path, all kept as
 * strings. Each field has a getter and a setter with no checks or defaults, so a field that was
 * never set reads back as null.
 */
package com.selvotec.android.patienteducation.video.entity;

public class RequestVideoEntity {
    private String attachmentId;
    private String duration;
    private String photoPath;
    private String videoPath;

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getDuration() {
        return duration;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
