package com.selvotec.android.posttreatment.casefolder.patientcourse.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.selvotec.android.posttreatment.casefolder.patientcourse.entity.ImageSelect;
import com.selvotec.android.posttreatment.casefolder.patientcourse.entity.PhotoUpImageBucketEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册扫描: reads the phone's images from the MediaStore off the main thread and groups them into
 * albums (buckets), newest image first, albums in the order of their newest image. The result
 * goes to the GetAlbumList callback on the main thread. A helper runs once (it is an AsyncTask),
 * so getHelper hands out a new one for each scan.
 */
public class PhotoUpAlbumHelper extends AsyncTask<Object, Object, List<PhotoUpImageBucketEntity>> {

    private Context context;
    private ContentResolver cr;
    private GetAlbumList getAlbumList;

    private PhotoUpAlbumHelper() {
    }

    public static PhotoUpAlbumHelper getHelper() {
        return new PhotoUpAlbumHelper();
    }

    public void init(Context context) {
        // The application context outlives the screen that started the scan.
        this.context = context.getApplicationContext();
        this.cr = this.context.getContentResolver();
    }

    public void setGetAlbumList(GetAlbumList getAlbumList) {
        this.getAlbumList = getAlbumList;
    }

    /**
     * params[0] (Boolean, ignored by this scan) says whether the caller wants a fresh scan; every
     * scan reads the MediaStore again.
     */
    @Override
    protected List<PhotoUpImageBucketEntity> doInBackground(Object... params) {
        return getImagesBucketList();
    }

    @Override
    protected void onPostExecute(List<PhotoUpImageBucketEntity> result) {
        if (getAlbumList != null) {
            getAlbumList.getAlbumList(result);
        }
    }

    private List<PhotoUpImageBucketEntity> getImagesBucketList() {
        LinkedHashMap<String, PhotoUpImageBucketEntity> buckets = new LinkedHashMap<String, PhotoUpImageBucketEntity>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cur = null;
        try {
            cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (cur != null && cur.moveToFirst()) {
                int idIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int pathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int bucketNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                do {
                    String path = cur.getString(pathIndex);
                    // ImageSelect takes its name from the last path segment, which a path ending
                    // in "/" lacks.
                    if (path == null || path.endsWith("/")) {
                        continue;
                    }
                    String bucketId = cur.getString(bucketIdIndex);
                    PhotoUpImageBucketEntity bucket = buckets.get(bucketId);
                    if (bucket == null) {
                        bucket = new PhotoUpImageBucketEntity();
                        bucket.bucketName = cur.getString(bucketNameIndex);
                        bucket.imageList = new ArrayList<ImageSelect>();
                        buckets.put(bucketId, bucket);
                    }
                    ImageSelect image = new ImageSelect(path);
                    image.setImageId(cur.getString(idIndex));
                    bucket.imageList.add(image);
                    bucket.count++;
                } while (cur.moveToNext());
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return new ArrayList<PhotoUpImageBucketEntity>(buckets.values());
    }

    public interface GetAlbumList {
        void getAlbumList(List<PhotoUpImageBucketEntity> list);
    }
}
