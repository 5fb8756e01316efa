/*
 * Groups videos under a date string. Each VideoThumb holds size, path, id, a Bitmap thumbnail, and
 * the duration both as text and as a long.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import android.graphics.Bitmap;

import java.util.List;

public class LocalVideoEntity {

    public String date;
    public List<VideoThumb> videoThumb;

    public static class VideoThumb {
        public long size;
        public String videoPath;
        public String duration;
        public Bitmap thumbnail;
        public long videoId;
        public long videoDuration;
    }
}
