package com.android.comm.video;

/**录制视频完成后
 */
public interface UploadVideoListener {

    /**拍摄完成后上传视频
     * @param filePath 视频文件路径
     * @param thumbnail 视频缩略图
     * @param duration 视频时长
     */
    void uploadVideo(String filePath, String thumbnail, String duration);

    /**录制取消
     */
    void cancelVideo();
}
