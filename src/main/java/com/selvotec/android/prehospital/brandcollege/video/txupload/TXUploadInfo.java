/*
 * Record of one video upload task that TXUploadManager keeps in memory, persists and passes to
 * listeners. The upper block of fields is stored in the local database. The lower block holds
 * run-time state: progress, the integer status from UploadStatus, the last error and
 * list-selection flags. getStateMessage turns the status into a display label; Serializable lets
 * the object travel in Android intents or bundles.
 */
package com.selvotec.android.prehospital.brandcollege.video.txupload;

import android.content.Context;

import com.selvotec.android.prehospital.brandcollege.video.base.Utils;

import java.io.Serializable;

public class TXUploadInfo implements Serializable {

    //-------------------以下属于数据库字段-------------------
    public String uuid;//唯一id
    public String fileId;//腾讯云上传返回视频唯一地址
    public String signature;//腾讯请求上传凭证
    public String videoPath;//视频本地路径
    public String videoUrl;//腾讯返回视频下载地址
    public String sourceType;//视频类型（1是线上课程、2是案例分享）
    public String courseVideoId;//分享视频记录id
    public long videoSize;//视频总大小
    public String videoName;//视频命名
    public String videoImageUrl;//视频封面图
    public String duration;//视频时长
    public String userId;//用户ID
    public String uploadTime;//上传时间


    //-------------------不属于数据库字段-------------------
    public long lastUploadedSize = 0;//上次上传大小(只是做为判断的依据，无其它意义)
    public boolean isChecked = false;//多选时是否选中
    public long uploadedSize;//已上传大小
    public int status;//状态0 7 初始化  9 已删除  1:等待上传  2:上传中  3:暂停 4:成功 5:失败 6:正在暂停 8:为重新获取签名中
    public int errorCode;//失败状态码
    public String errorMsg;//失败状态信息
    public boolean isServerData = false;//是否是服务端请求回来的数据
    public String serverStatus;


    //修改状态
    public void changeStatus(int status) {
        // Only assigns the field; no listener is told, so callers notify listeners themselves.
        // TXUploadManager also assigns status directly in places, with the same effect.
        this.status = status;
    }

    /**
     * 状态 0 7 初始化  9 已删除  1:等待上传  2:上传中  3:暂停 4:成功 5:失败 6:正在暂停 8:为重新获取签名中
     */
    public final String getStateMessage(Context context) {
        // STATE_SUCCESS maps to an empty label. STATE_INIT (0) has no case, so it falls through to
        // the default label.
        String message = "";
        switch (status) {
            case UploadStatus.STATE_WAITING:
                message = "等待上传";
                break;
            case UploadStatus.STATE_UPLOADING:
                message = "正在上传";
                break;
            case UploadStatus.STATE_PAUSED:
                message = "暂停";
                break;
            case UploadStatus.STATE_SUCCESS:
                message = "";
                break;
            case UploadStatus.STATE_FAIL:
                message = "上传失败";
                break;
            case UploadStatus.STATE_PAUSING:
                message = "正在暂停";
                break;
            case UploadStatus.STATE_INITIALING:
                message = "初始化上传";
                break;
            case UploadStatus.STATE_RECHECKING:
                message = "重新获取签名中";
                break;
            case UploadStatus.STATE_DELETED:
                message = "已删除";
                break;
            default:
                message = "未知错误";
                // Logs the raw code of any unmapped status, for example 0, to help trace where it
                // came from.
                Utils.logD(status + "");
                break;
        }
        return message;
    }


    /**
     * Integer codes stored in status. The numbers do not follow the order of the lifecycle:
     * STATE_INITIALING is 7, yet it comes before STATE_UPLOADING (2).
     */
    public static class UploadStatus {
        public final static int STATE_INIT = 0;
        public final static int STATE_INITIALING = 7;
        public final static int STATE_WAITING = 1;
        public final static int STATE_UPLOADING = 2;
        public final static int STATE_PAUSED = 3;
        public final static int STATE_SUCCESS = 4;
        public final static int STATE_FAIL = 5;
        public final static int STATE_PAUSING = 6;
        public final static int STATE_RECHECKING = 8;
        public final static int STATE_DELETED = 9;
    }

    /**
     * String review states that the server returns in ServerVideoInfoEntity.Content.status, kept
     * separate from the local integer upload states.
     */
    public static class ServerUploadStatus {
        public final static String STATE_CHECKING = "1";
        public final static String STATE_NO_PASS = "2";
        public final static String STATE_PASS = "3";
    }
}
