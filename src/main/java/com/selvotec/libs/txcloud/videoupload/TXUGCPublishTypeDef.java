package com.selvotec.libs.txcloud.videoupload;

/**
 * 视频发布的参数、结果和监听，以及 {@link TXPublishResult#retCode} 的取值
 */
public class TXUGCPublishTypeDef {

    /** 发布成功 */
    public static final int NO_ERROR = 0;
    /** 请求上传失败（签名失效时也是这个） */
    public static final int ERR_UGC_REQUEST_FAILED = 1001;
    /** 上传视频失败 */
    public static final int ERR_UPLOAD_VIDEO_FAILED = 1003;
    /** 视频正在上传中 */
    public static final int ERR_UGC_PUBLISHING = 1009;
    /** 上传参数设置有误 */
    public static final int ERR_UGC_INVALID_PARAM = 1010;
    /** signature 错误 */
    public static final int ERR_UGC_INVALID_SIGNATURE = 1012;
    /** 视频文件的路径错误 */
    public static final int ERR_UGC_INVALID_VIDOPATH = 1013;
    /** 当前路径下视频文件不存在 */
    public static final int ERR_UGC_INVALID_VIDEO_FILE = 1014;
    /** 文件名超过 40 个字或含有特殊字符 */
    public static final int ERR_UGC_FILE_NAME = 1015;

    /**
     * 发布参数
     */
    public static final class TXPublishParam {
        /** 服务端签发的上传签名 */
        public String signature;
        /** 本地视频文件路径 */
        public String videoPath;
    }

    /**
     * 发布结果
     */
    public static final class TXPublishResult {
        /** 错误码，0 为成功 */
        public int retCode;
        /** 错误描述 */
        public String descMsg;
        /** 视频文件 id */
        public String videoId;
        /** 视频播放地址 */
        public String videoURL;
    }

    /**
     * 发布监听，回调在主线程
     */
    public interface ITXVideoPublishListener {
        /**
         * @param uploadBytes 已上传字节数
         * @param totalBytes 总字节数
         */
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
