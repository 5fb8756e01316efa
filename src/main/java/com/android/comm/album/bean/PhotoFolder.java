/*
 * One image directory shown as an album, holding its name, path, type flag and photo list, with a
 * count and a cover taken from the first photo.
 */
package com.android.comm.album.bean;

import java.util.ArrayList;

/**
 * 相册（一个图片目录）
 */
public class PhotoFolder {

    /** 目录名（路径最后一段） */
    public String name;
    /** 目录完整路径，作为相册的 key */
    public String dirPath;
    /** 相册类型：2 为“所有图片”，普通目录为 0 */
    public int type;
    /** 目录下的图片 */
    public ArrayList<Photo> photos = new ArrayList<Photo>();

    /**
     * Gives zero when photos has been set to null.
     */
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    /**
     * 相册封面：第一张图片的路径，没有图片时为 null
     */
    public String getAlbumThumbnail() {
        if (photos == null || photos.isEmpty()) {
            return null;
        }
        return photos.get(0).path;
    }
}
