/*
 * A Request that streams its response body to disk instead of returning bytes. prepare() adds a
 * Range header that starts at the current length of the temporary file. handleResponse() then
 * appends on a 206 or rewrites the file on any other status, posting progress through the Delivery
 * after every buffer. When the request was not cancelled, a short body raises a NetroidError and a
 * complete one is renamed onto storeFile. A cancelled download keeps its temporary file for the
 * next attempt.
 */
package com.selvotec.android.base.netroid.request;

import com.selvotec.android.base.netroid.Delivery;
import com.selvotec.android.base.netroid.NetroidError;
import com.selvotec.android.base.netroid.NetworkResponse;
import com.selvotec.android.base.netroid.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Downloads url into storeFile. The bytes go first into storeFile + ".tmp"; a download that was
 * stopped (cancelled) goes on from where that file ends (Range header) the next time, and the file
 * takes its final name when the whole body is there. Progress is reported as it goes.
 */
public class FileDownloadRequest extends Request<Void> {

    private final File mStoreFile;
    private final File mTemporaryFile;

    public FileDownloadRequest(File storeFile, String url) {
        super(url, null);
        mStoreFile = storeFile;
        mTemporaryFile = new File(storeFile.getAbsolutePath() + ".tmp");
        setTimeoutMs(30000);
    }

    public File getStoreFile() {
        return mStoreFile;
    }

    /**
     * Asks for the rest of a partly downloaded file.
     */
    @Override
    public void prepare() {
        // With no temporary file, length() is 0 and the header asks for the whole file,
        // "bytes=0-".
        addHeader("Range", "bytes=" + mTemporaryFile.length() + "-");
    }

    @Override
    public byte[] handleResponse(HttpURLConnection connection, Delivery delivery) throws IOException, NetroidError {
        File parent = mTemporaryFile.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folder cannot be made, opening the FileOutputStream below throws
            // FileNotFoundException.
            parent.mkdirs();
        }
        // 206: the server sends the rest, appended to what is there; 200: the whole file again.
        boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
        long downloadedSize = append ? mTemporaryFile.length() : 0;
        long contentLength = connection.getContentLength();
        // fileSize is the size of the whole file: 400 bytes already on disk plus a 206 with
        // Content-Length 600 give 1000. An unknown length (-1) leaves it 0, which turns off the
        // completeness check below.
        long fileSize = contentLength > 0 ? contentLength + downloadedSize : 0;

        InputStream in = connection.getInputStream();
        FileOutputStream out = new FileOutputStream(mTemporaryFile, append);
        try {
            byte[] buffer = new byte[8 * 1024];
            int count;
            // Cancellation is checked before each 8 KB read, so a pause stops the loop at the next
            // buffer, and what was written stays on disk.
            while (!isCanceled() && (count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                downloadedSize += count;
                delivery.postDownloadProgress(this, fileSize, downloadedSize);
            }
        } finally {
            out.close();
            in.close();
        }
        if (!isCanceled()) {
            // A stream that ended early, e.g. 700 of 1000 bytes, keeps the temporary file so a
            // later Range request goes on from 700.
            if (fileSize > 0 && downloadedSize < fileSize) {
                throw new NetroidError("Download incomplete: " + downloadedSize + " of " + fileSize);
            }
            if (mStoreFile.exists()) {
                // The old file is removed first so the rename has a free target.
                mStoreFile.delete();
            }
            if (!mTemporaryFile.renameTo(mStoreFile)) {
                throw new NetroidError("Can't rename the download temporary file to " + mStoreFile.getPath());
            }
        }
        // The body is already on disk, so no bytes are handed back.
        return null;
    }

    @Override
    protected Void parseNetworkResponse(NetworkResponse response) {
        return null;
    }
}
