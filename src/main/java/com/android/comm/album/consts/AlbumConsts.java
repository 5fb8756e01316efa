/*
 * Defines the shared request code, intent extra keys, target values and the all-photos label used
 * by the album screens.
 */
package com.android.comm.album.consts;

/**
 * 常量
 */
public class AlbumConsts {

    /**
     * startActivityForResult用于标识本次请求的数字
     */
    public static final int REQUEST_CODE_PHOTO = 0x11;
    /**
     * 从全选页面智能压缩后，intent传递关闭相册activity的标示
     */
    public static final String EXTRA_FLAG = "flag";

    /**
     * Extras are looked up by exact key string, so senders and receivers must both use these
     * constants.
     */
    public static final String EXTRA_TARGET = "TARGET";
    public static final String EXTRA_MAX_SELECTED_COUNT = "MAX_SELECTED_COUNT";
    public static final String EXTRA_HAS_SELECTED_COUNT = "HAS_SELECTED_COUNT";
    public static final String EXTRA_SELECTED_LOCAL_PHOTO = "SELECTED_LOCAL_PHOTO";
    public static final String EXTRA_SELECTED_NET_PHOTO = "SELECTED_NET_PHOTO";
    /**
     * 需要携带额外参数
     */
    public static final String EXTRA_ALBUM_PATH = "ALBUM_PATH";
    /**
     * @deprecated 改为传递文件地址 {@link #EXTRA_SELECTED_PHOTOS_PATH}
     */
    @Deprecated
    public static final String EXTRA_SELECTED_PHOTOS = "selected_photos";
    /**
     * 根据地址保存压缩过的图片
     */
    public static final String EXTRA_SELECTED_PHOTOS_PATH = "selected_photos_path";

    public static final String TARGET_BUSINESS = "BUSINESS";
    public static final String TARGET_NET = "NET";
    public static final String TARGET_LOCAL = "LOCAL";
    public static final String TARGET_ALBUM = "ALBUM";

    /**
     * GetPhotoUtil.getPhotosByAlbumName treats this display label as meaning no album filter, so a
     * real bucket with this name can't be chosen by name.
     */
    public static final String ALL_PHOTO = "所有照片";

}
