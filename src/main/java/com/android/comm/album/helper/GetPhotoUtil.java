/*
 * Lists local images from MediaStore as Photo objects with only path set, newest modified first.
 * getPhotosByAlbumName chooses between getAllPhotos, which is unfiltered, and
 * getPhotosBySelection, which filters by bucket display name. Both apply the same path and
 * extension checks, and every call queries afresh with no caching.
 */
package com.android.comm.album.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.comm.album.bean.Photo;
import com.android.comm.album.consts.AlbumConsts;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class GetPhotoUtil {

    /**
     * Uses the same row filter as GetAlbumUtil.buildAlbumList but returns a flat list. For
     * example, /sdcard/DCIM/a.jpg is kept, while /sdcard/DCIM/a.JPG and /sdcard/.png are dropped.
     */
    public static List<Photo> getAllPhotos(Context context) {
        List<Photo> localPhotoss = new ArrayList<>();
        ContentResolver mContentResolver = context.getContentResolver();
        String[] STORE_IMAGES = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

        Cursor cur = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null, null,
            MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // A null cursor or no rows gives an empty list.
        if (cur != null && cur.moveToFirst()) {
            int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {
                String photoPath = cur.getString(photoPathIndex);
                if (StringUtils.isBlank(photoPath)) {
                    continue;
                }
                photoPath = photoPath.trim();//防止有空格
                int imgNameIndex = photoPath.lastIndexOf("/");
                String imgNameFormat = photoPath.substring(imgNameIndex + 1);
                // Rejects a path whose last slash is missing or at index 0, or whose file name has
                // no dot. Once this passes, the path's last dot lies inside the file name.
                if ((!(imgNameIndex > 0)) || (!imgNameFormat.contains("."))) {
                    continue;
                }
                // imgName is the slash plus the base name. It equals / only when the file name
                // begins with the dot, as in .jpg.
                String imgName = photoPath.substring(imgNameIndex, photoPath.lastIndexOf("."));
                String imgFormat = imgNameFormat.substring(imgNameFormat.lastIndexOf("."));
                boolean isImg = imgFormat.equals(".jpg") || imgFormat.equals(".jpeg") || imgFormat.equals(".png")
                    || imgFormat.equals(".bmp") || imgFormat.equals(".tif");
                if (imgName.equals("/") || !isImg) {
                    continue;
                }
                Photo photo = new Photo();
                photo.path = photoPath;
                localPhotoss.add(photo);
            } while (cur.moveToNext());
        }

        if (cur != null) {
            cur.close();
        }
        return localPhotoss;
    }

    public static List<Photo> getPhotosByAlbumName(Context context, String albumName) {
        List<Photo> localsPhotoss;
        // Null, empty or the ALL_PHOTO label all mean no album filter.
        if (!TextUtils.isEmpty(albumName) && !albumName.equals(AlbumConsts.ALL_PHOTO)) {
            // Matches by display name, so buckets in different directories that share a name come
            // back merged. The name is passed as a bound argument, not spliced into the SQL text.
            String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? ";
            localsPhotoss = getPhotosBySelection(context, selection, new String[] { albumName });
        } else {
            localsPhotoss = getAllPhotos(context);
        }
        return localsPhotoss;
    }

    /**
     * Applies the same filtering as getAllPhotos, passing the selection and its arguments to the
     * query.
     */
    private static List<Photo> getPhotosBySelection(Context context, String selection, String[] selectionArgs) {
        List<Photo> localPhotoss = new ArrayList<>();
        ContentResolver mContentResolver = context.getContentResolver();
        String[] STORE_IMAGES = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

        Cursor cur = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, selection,
            selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cur != null && cur.moveToFirst()) {
            int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {
                String photoPath = cur.getString(photoPathIndex);
                if (StringUtils.isBlank(photoPath)) {
                    continue;
                }
                photoPath = photoPath.trim();
                int imgNameIndex = photoPath.lastIndexOf("/");
                String imgNameFormat = photoPath.substring(imgNameIndex + 1);
                if ((!(imgNameIndex > 0)) || (!imgNameFormat.contains("."))) {
                    continue;
                }
                String imgName = photoPath.substring(imgNameIndex, photoPath.lastIndexOf("."));
                String imgFormat = imgNameFormat.substring(imgNameFormat.lastIndexOf("."));
                boolean isImg = imgFormat.equals(".jpg") || imgFormat.equals(".jpeg") || imgFormat.equals(".png")
                    || imgFormat.equals(".bmp") || imgFormat.equals(".tif");
                if (imgName.equals("/") || !isImg) {
                    continue;
                }
                Photo photo = new Photo();
                photo.path = photoPath;
                localPhotoss.add(photo);
            } while (cur.moveToNext());
        }

        // The cursor is closed even when no rows matched.
        if (cur != null) {
            cur.close();
        }
        return localPhotoss;
    }
}
