/*
 * Mutable record for one video download, shared by the manager, the download center and the
 * database layer, and changed in place when its status changes. TxDownloadDatabaseManager stores
 * every field as a column except isChecked.
 */
package com.selvotec.android.prehospital.brandcollege.video.txdownload;

public class TxDownloadVideoInfo {
    public String courseId;//课程id
    public String userId;//用户id
    public String duration;//课程长度
    public String screenshot;//课程截图
    public String videoname;
    public String videoPath;// 下载视频存储路径
    public long downloadedLength;//已经下载的长度
    public long videoLength;//视频总长度
    public String downloadUrl;//视频下载地址
    public int status;//下载状态
    public long downloadTime;//下载时间
    public boolean isChecked;//是否选中标志

    public TxDownloadVideoInfo() {
    }

    /**
     * Maps the status code to a display label. 0 and any unlisted code, including STATE_DELETE
     * (7), fall through to the same default error label.
     */
    public String getStatusMessage() {
        String message;
        switch (status) {
            case 1:
                message = "等待下载";
                break;
            case 2:
                message = "正在下载";
                break;
            case 3:
                message = "暂停中";
                break;
            case 4:
                message = "已暂停";
                break;
            case 5:
                message = "下载成功";
                break;
            case 6:
                message = "下载失败";
                break;
            case 0:
            default:
                message = "状态错误";
        }
        return message;
    }
}
