/*
 * Maps a video file path to the thumbnail the system media store already lists for it, using two
 * ContentResolver queries in a row: first from path to video id, then from id to the thumbnail
 * file.
 */
package com.selvotec.android.prehospital.brandcollege.video.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * 查询系统媒体库里某个视频文件已生成的缩略图路径
 */
public class ThumbnailQuery {

    /**
     * 按视频文件路径找到媒体库中的视频 id，再取其缩略图文件路径；没有缩略图时返回 null
     */
    public static String queryVideoThumbnailByPath(Context context, String videoPath) {
        if (context == null || videoPath == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        // -1 stays when no row matches the path, and the check below then returns null without a
        // second query.
        long videoId = -1;
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=?", new String[]{videoPath}, null);
        if (cursor != null) {
            try {
                // Only the first row is used if several entries match.
                if (cursor.moveToFirst()) {
                    videoId = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (videoId < 0) {
            return null;
        }
        String thumbnailPath = null;
        cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails.DATA},
                MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{String.valueOf(videoId)}, null);
        // A null cursor or an empty result leaves thumbnailPath null, which is what the caller
        // receives.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    thumbnailPath = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return thumbnailPath;
    }
}
