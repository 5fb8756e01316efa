/*
 * Stand-in for the part of the device's media store (the system MediaProvider, authority "media") that the Robolectric
 * host lacks. The host's own media store keeps the rows (insert, query, update, delete, files); it does not answer
 * the call that Android's own code makes when an app that targets an SDK below 30 hands a file:// Uri to the camera
 * (Intent.migrateExtraStreamToClipData -> MediaStore.scanFile). This provider stands in front of the host's store:
 * "scan_file" takes the file into the store, in the collection its type names (images, video, audio, else files),
 * and hands back its content:// Uri in Intent.EXTRA_STREAM, a file seen before its own Uri again; everything else
 * goes to the host's store.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {
    private final ContentProvider store;
    private final Map<String, Uri> scanned = new HashMap<>();

    /** @param store the host's media store, which keeps the rows */
    public MediaStoreStandIn(ContentProvider store) {
        this.store = store;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) return store.call(method, arg, extras);
        // A path seen before gets the Uri kept in this map with no second insert, even if that row
        // has since left the host's store, whereas the system provider scans the path again on
        // every call.
        Uri uri = scanned.get(arg);
        if (uri == null) {
            // Unlike the system media scanner, which reads the file on disk, this never opens or
            // checks the file: the row holds only the name and a MIME type guessed from the
            // extension.
            String name = new File(arg).getName();
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            if (type != null) values.put(MediaStore.MediaColumns.MIME_TYPE, type);
            uri = store.insert(collection(type), values);
            scanned.put(arg, uri);
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, uri);
        return out;
    }

    private static Uri collection(String type) {
        String volume = MediaStore.VOLUME_EXTERNAL;
        if (type == null) return MediaStore.Files.getContentUri(volume);
        if (type.startsWith("image/")) return MediaStore.Images.Media.getContentUri(volume);
        if (type.startsWith("video/")) return MediaStore.Video.Media.getContentUri(volume);
        if (type.startsWith("audio/")) return MediaStore.Audio.Media.getContentUri(volume);
        return MediaStore.Files.getContentUri(volume);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        return store.query(uri, projection, queryArgs, signal);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return store.query(uri, projection, selection, args, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return store.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return store.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return store.delete(uri, selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return store.update(uri, values, selection, args);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return store.openFile(uri, mode);
    }
}
