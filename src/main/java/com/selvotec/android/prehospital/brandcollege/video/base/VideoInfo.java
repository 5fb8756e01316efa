/*
 * Plain mutable holder for one video's metadata: user and course ids, both vuid forms, file
 * details and a selection flag. Each field has a getter and setter, and nothing is validated or
 * defaulted beyond Java's own defaults.
 */
package com.selvotec.android.prehospital.brandcollege.video.base;

public class VideoInfo {
    /**
     * 用户id
     */
    private String mUserId;

    /**
     * 云点播vuid
     */
    private String mVuid;

    /**
     * 本地生成的vuid
     */
    private String mUuid;

    /**
     * Stored separately from both vuid fields; no conversion between them happens here.
     */
    private String mVideoId;
    /**
     * 视频名称
     */
    private String mVideoName;
    /**
     * 视频时长
     */
    private String mDuration;
    /**
     * 文件路径
     */
    private String mFilePath;
    /**
     * 文件大小
     */
    private long mFileSize;
    /**
     * 上传时间
     */
    private long mUploadedTime;
    /**
     * 视频图片
     */
    private String mVideoImageUrl;

    /**
     * 下载地址
     */
    private String mDownloadUrl;
    /**
     * 课程id
     */
    private String mCourseId;
    /**
     * 当前选中状态
     */
    private boolean mIsChecked;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getVuid() {
        return mVuid;
    }

    public void setVuid(String vuid) {
        mVuid = vuid;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    /**
     * Duration is kept as a String, unlike the long size and upload time, so any parsing or
     * formatting is up to the caller.
     */
    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public long getFileSize() {
        return mFileSize;
    }

    /**
     * Stored as given, with no check that it is non-negative or matches the file at mFilePath.
     */
    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public long getUploadedTime() {
        return mUploadedTime;
    }

    public void setUploadedTime(long uploadedTime) {
        mUploadedTime = uploadedTime;
    }

    public String getVideoImageUrl() {
        return mVideoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        mVideoImageUrl = videoImageUrl;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public void setCourseId(String courseId) {
        mCourseId = courseId;
    }

    /**
     * Selection state only; nothing in this class links it to upload or download.
     */
    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }
}
