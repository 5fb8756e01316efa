package com.android.comm.album.consts;

/**
 * 相册友盟统计事件id
 */
public class AlbumUmeng {

    /**
     * 上传照片张数
     */
    public static final String PHOTOS_COUNT = "tech_photo_count";
    /**
     * 照片旋转方式 单位：number 1 jpg exif 2 jpg 数据 3 png exif 4 png 数据
     */
    public static final String ROTATE_WAY = "tech_rotate_way";

}
