/*
 * Registers one file with the media scanner. The constructor connects at once, the connected
 * callback scans the file's absolute path, and the completion callback disconnects, so each
 * instance handles exactly one scan.
 */
package com.android.comm.album.helper;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * 把一个新文件（如刚拍的照片）登记到媒体库，扫描完即断开
 */
public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection mConnection;
    private final File mFile;

    public SingleMediaScanner(Context context, File file) {
        mFile = file;
        // The application context is passed so the connection does not keep an activity reference.
        mConnection = new MediaScannerConnection(context.getApplicationContext(), this);
        mConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        mConnection.scanFile(mFile.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mConnection.disconnect();
    }
}
