/*
 * Scans MediaStore images once per process and groups them into PhotoFolder entries keyed by
 * bucket id, newest modified first within each folder. buildAlbumList fills the static bucketList
 * and sets hasBuildAlbumList. getAlbumList triggers that scan on its first call and afterwards
 * returns the cached folders, so images added later do not appear. A row is kept only if its path
 * names a file with a jpg, jpeg, png, bmp or tif extension.
 */
package com.android.comm.album.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.android.comm.album.bean.Photo;
import com.android.comm.album.bean.PhotoFolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class GetAlbumUtil {
    /**
     * Shared by all callers. The order of its values, and so of getAlbumList's result, follows
     * HashMap iteration rather than scan order.
     */
    private static HashMap<String, PhotoFolder> bucketList = new HashMap<>();
    /**
     * 是否已扫描过相册列表
     */
    private static boolean hasBuildAlbumList = false;

    private static void buildAlbumList(Context context) {
        ContentResolver mContentResolver = context.getContentResolver();

        String[] STORE_IMAGES = { MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        Cursor cur = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null, null,
            MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // A null cursor or an empty result leaves bucketList unchanged but still marks the scan as
        // done.
        if (cur != null && cur.moveToFirst()) {
            int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int albumIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int albumDisplayNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

            do {
                String photoPath = cur.getString(photoPathIndex);
                if (StringUtils.isBlank(photoPath)) {
                    continue;
                }
                photoPath = photoPath.trim();//防止有空格
                int imgNameIndex = photoPath.lastIndexOf("/");
                String imgNameFormat = photoPath.substring(imgNameIndex + 1);
                // Skips a path whose last slash is missing or at index 0, or whose file name has
                // no dot. For example, /sdcard/DCIM/a.jpg gives name /a and extension .jpg and is
                // kept, while /sdcard/.jpg gives name / and is skipped.
                if ((!(imgNameIndex > 0)) || (!imgNameFormat.contains("."))) {
                    continue;
                }
                String imgName = photoPath.substring(imgNameIndex, photoPath.lastIndexOf("."));
                String imgFormat = imgNameFormat.substring(imgNameFormat.lastIndexOf("."));
                // The extension comparison is case-sensitive, so a file ending in .JPG is skipped.
                boolean isImg = imgFormat.equals(".jpg") || imgFormat.equals(".jpeg") || imgFormat.equals(".png")
                    || imgFormat.equals(".bmp") || imgFormat.equals(".tif");
                if (imgName.equals("/") || !isImg) {
                    continue;
                }
                String photoID = cur.getString(photoIDIndex);
                photoPath = cur.getString(photoPathIndex);
                String albumDisplayName = cur.getString(albumDisplayNameIndex);
                String albumId = cur.getString(albumIdIndex);

                PhotoFolder albumPhoto = bucketList.get(albumId);
                // The first photo seen in a bucket sets the folder's name and dirPath; for
                // example, /sdcard/DCIM/a.jpg gives dirPath /sdcard/DCIM.
                if (albumPhoto == null) {
                    albumPhoto = new PhotoFolder();
                    albumPhoto.name = albumDisplayName;
                    albumPhoto.dirPath = photoPath.substring(0, photoPath.lastIndexOf("/"));
                    bucketList.put(albumId, albumPhoto);
                }
                Photo photo = new Photo();
                photo.path = photoPath;
                albumPhoto.photos.add(photo);
            } while (cur.moveToNext());
        }

        if (cur != null) {
            cur.close();
        }

        hasBuildAlbumList = true;
    }

    /**
     * 获取图片相册列表(扫描图片列表)
     */
    public static List<PhotoFolder> getAlbumList(Context context) {
        if (!hasBuildAlbumList) {
            buildAlbumList(context);
        }

        // Builds a new list, so callers can add or remove entries without touching the cache; the
        // PhotoFolder objects themselves are shared.
        List<PhotoFolder> tmpList = new ArrayList<>();
        Iterator<Map.Entry<String, PhotoFolder>> itr = bucketList.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, PhotoFolder> entry = itr.next();
            tmpList.add(entry.getValue());
        }
        return tmpList;

    }

}
