/*
 * Stand-in for the device's media store (the system MediaProvider, authority "media"), used under the Robolectric
 * host, which registers no provider for it. It answers the call that Android's own code makes when an app that
 * targets an SDK below 30 hands a file:// Uri to the camera (Intent.migrateExtraStreamToClipData ->
 * MediaStore.scanFile): "scan_file" takes the file into the store and hands back its content:// Uri in
 * Intent.EXTRA_STREAM, in the collection its type names (images, video, audio, else files), each new file getting the
 * next id and a file seen before its own id again. Queries find no rows (null), as with no provider.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {
    private final Map<String, Uri> scanned = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) return null;
        Uri uri = scanned.get(arg);
        if (uri == null) {
            uri = ContentUris.withAppendedId(collection(new File(arg).getName()), scanned.size() + 1);
            scanned.put(arg, uri);
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, uri);
        return out;
    }

    private static Uri collection(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        String volume = MediaStore.VOLUME_EXTERNAL;
        if (type == null) return MediaStore.Files.getContentUri(volume);
        if (type.startsWith("image/")) return MediaStore.Images.Media.getContentUri(volume);
        if (type.startsWith("video/")) return MediaStore.Video.Media.getContentUri(volume);
        if (type.startsWith("audio/")) return MediaStore.Audio.Media.getContentUri(volume);
        return MediaStore.Files.getContentUri(volume);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
