package com.selvotec.android.medicalimage.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

/**
 * 一位患者某一检查类型的影像图集（medicalimage_getPatientPhotoAlbum）
 */
public class ImageListResponseEntity extends ResponseEntity {

    public ContentEntity content;

    public static class ContentEntity {
        /**
         * 图集标题
         */
        public String title;
        /**
         * 版权提示
         */
        public String copyrightTip;
        public ArrayList<PhotoListEntity> photoList;
    }
}
