/*
 * Scans the device's external image store on a background thread and keeps the results as a flat
 * photo list plus a map of folders keyed by full directory path. init starts the scan. The scan
 * filters rows by file extension, groups photos by parent directory, swaps the finished
 * collections into the volatile fields and broadcasts a "queryComplete" intent. The getters then
 * read those fields. recycle empties both collections and interrupts a running scan. init must run
 * before getPhotoFolders, getPhotoFolder or a folder lookup in getPhotos, since mFolders is null
 * until then.
 */
package com.android.comm.album.photostore;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.comm.album.bean.Photo;
import com.android.comm.album.bean.PhotoFolder;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoStore {

    private static PhotoStore mInstance = null;

    private PhotoStore() {

    }


    public static PhotoStore getInstance() {
        if (mInstance == null) {
            mInstance = new PhotoStore();
        }
        return mInstance;
    }

    /**
     * The scan thread; init checks it so it never starts a second scan while one is alive, and
     * recycle interrupts it.
     */
    private Thread mThread;

    /**
     * Replaced on every init call, so the broadcast and the count report go through the context
     * passed most recently.
     */
    private Context mContext;

    /**
     * Volatile so that reader threads see the collections the scan thread swaps in.
     */
    private volatile ArrayList<Photo> mAllPhotos = null;
    private volatile HashMap<String, PhotoFolder> mFolders = null;

    /**
     * Checked with String.contains against the lowercased extension. Any substring of this text is
     * accepted: "png" and "jpeg" pass, "gif" does not.
     */
    private static final String SUPPORT_FORMAT = "jpg|jpeg|png|bmp|tif";

    /**
     * Starts a scan only while the photo list is empty, so repeated calls after a finished scan do
     * nothing. The scan fills lists of its own, which replace the store's only once they are
     * complete, so callers never read a list that the scan is still filling.
     */
    public void init(final Context context) {
        mContext = context;
        if (mAllPhotos == null) {
            mAllPhotos = new ArrayList<>();
        }

        if (mFolders == null) {
            mFolders = new HashMap<>();
        }

        // A non-empty list means a finished scan, and a live thread means one is in progress;
        // either case skips starting another.
        if (mAllPhotos.isEmpty() && (mThread == null || !mThread.isAlive())) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    MobileDispatcher.CloudwiseThreadStart();
                    queryFromMediaStore(context, new ArrayList<Photo>(), new HashMap<String, PhotoFolder>());
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            });
            mThread.start();
        }
    }

    /**
     * Collects every external image row into the given collections, publishes them unless
     * interrupted, broadcasts completion and reports a rough photo count.
     */
    private void queryFromMediaStore(final Context context, final List<Photo> allPhotos, final HashMap<String, PhotoFolder> folders) {
        ContentResolver mContentResolver = context.getContentResolver();

        String[] projImage = {MediaStore.Images.Media._ID
                , MediaStore.Images.Media.BUCKET_ID
                , MediaStore.Images.Media.PICASA_ID
                , MediaStore.Images.Media.DATA
                , MediaStore.Images.Media.DISPLAY_NAME
                , MediaStore.Images.Media.TITLE
                , MediaStore.Images.Media.SIZE
                , MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };

        // Rows come newest-modified first and are appended in that order, so the flat list and
        // each folder's list are ordered by descending modification time.
        Cursor cur = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projImage,
                null,
                null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");

        // A null cursor or an empty result skips the loop, and the empty collections are still
        // published.
        if (cur != null && cur.moveToFirst()) {
            cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {
                String path = cur.getString(photoPathIndex);

                if (!TextUtils.isEmpty(path)) {

                    path = path.trim();

                    // For "/sdcard/DCIM/Camera/IMG_1.JPG", the folder is "/sdcard/DCIM/Camera",
                    // the extension "JPG" lowercases to "jpg" and passes, and the folder is named
                    // "Camera".
                    int index = path.lastIndexOf("/");
                    int dotIndex = path.lastIndexOf(".");

                    // Paths without a slash are dropped.
                    if (index != -1) {
                        String folder = path.substring(0, index);
                        if (SUPPORT_FORMAT.contains(path.substring(dotIndex + 1).toLowerCase())) {

                            Photo photo = new Photo();
                            photo.path = path;
                            allPhotos.add(photo);
                            // Folders are keyed by the full directory, so two directories that
                            // share a last segment become separate folders with the same name.
                            PhotoFolder photoFolder = folders.get(folder);
                            if (photoFolder == null) {
                                photoFolder = new PhotoFolder();
                                photoFolder.name = folder.substring(folder.lastIndexOf("/") + 1);
                                photoFolder.dirPath = folder;
                                folders.put(folder, photoFolder);
                            }
                            photoFolder.photos.add(photo);
                        }
                    }
                }
            } while (cur.moveToNext());
        }

        // The finished lists replace the store's, unless recycle() stopped this scan meanwhile.
        if (!Thread.currentThread().isInterrupted()) {
            mAllPhotos = new ArrayList<>(allPhotos);
            mFolders = folders;
        }
        // The broadcast is sent even when an interrupt stopped the results from being published.
        sendQueryResult();
        if (cur != null) {
            cur.close();
        }

        // Reports the count in hundreds using integer division, so 250 photos are reported as "2".
        UmengUtil.umengClick(mContext, "tech_photo_count",
                String.valueOf(mAllPhotos.size() / 100));

    }

    /**
     * 加载所有照片list
     */
    public PhotoFolder getPhotoFolderAll() {
        // Builds a new folder each call with type 2 and dirPath "/", which getPhotoFolder maps
        // back to this method. Its photos field refers to the store's current list rather than a
        // copy.
        PhotoFolder allPhotoFolder = new PhotoFolder();
        allPhotoFolder.type = 2;
        allPhotoFolder.dirPath = "/";
        allPhotoFolder.name = "所有图片";
        allPhotoFolder.photos = mAllPhotos;
        return allPhotoFolder;
    }


    /**
     * Clears the current collections in place, so lists earlier handed out by getPhotos or
     * getPhotoFolderAll become empty as well. The interrupt makes a running scan skip publishing
     * its results, and the thread field is dropped so the next init can start a fresh scan.
     */
    public void recycle() {
        if (mFolders != null) {
            mFolders.clear();
        }
        if (mAllPhotos != null) {
            mAllPhotos.clear();
        }
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
            mThread = null;
        }
    }


    /**
     * A null name returns the whole photo list, an unknown directory returns a new empty list, and
     * a known one returns that folder's own list.
     */
    public ArrayList<Photo> getPhotos(String parentName) {
        ArrayList<Photo> photos;
        if (parentName == null) {
            photos = mAllPhotos;
        } else {
            PhotoFolder folder = mFolders.get(parentName);
            if (folder == null) {
                photos = new ArrayList<Photo>();
            } else {
                photos = folder.photos;
            }
        }
        return photos;
    }


    public ArrayList<PhotoFolder> getPhotoFolders() {

        // Folder order follows HashMap iteration, not scan order.
        Set<Map.Entry<String, PhotoFolder>> set = mFolders.entrySet();

        ArrayList<PhotoFolder> folders = new ArrayList<PhotoFolder>();

        for (Map.Entry<String, PhotoFolder> aSet : set) {
            folders.add(aSet.getValue());
        }

        return folders;
    }

    /**
     * "/" yields the combined all-photos folder. Any other value is looked up by full directory
     * path and can return null.
     */
    public PhotoFolder getPhotoFolder(String dirPath) {
        if ("/".equals(dirPath)) {
            return getPhotoFolderAll();
        }
        return mFolders.get(dirPath);
    }


    private void sendQueryResult() {
        Intent intent = new Intent("queryComplete");
        mContext.sendBroadcast(intent);
    }

}
