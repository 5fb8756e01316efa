package com.selvotec.libs.txcloud.superplayer.view;

/**
 * 视频加载完成后的信息，由 {@link SuperVideoPlayer} 通过
 * {@link SuperVideoPlayer.VideoPlayCallbackImpl#onLoadVideoInfo(VodRspData)} 交给调用者
 */
public class VodRspData {

    /** 播放地址 */
    public String url;

    /** 时长，毫秒 */
    public int duration;

    /** 视频宽度 px */
    public int width;

    /** 视频高度 px */
    public int height;
}
