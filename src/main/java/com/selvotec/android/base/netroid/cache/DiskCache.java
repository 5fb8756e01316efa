/*
 * Stores byte arrays as files under one directory, one file per key. Every public method is
 * synchronized on the instance, so reads, writes and trims of one DiskCache never interleave.
 * put() first deletes the least recently modified files until the current total plus the new body
 * fits the maximum, and then writes the body. get() reads a whole file back into memory, and
 * clear() deletes every file in the directory.
 */
package com.selvotec.android.base.netroid.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Response bodies kept as files in a folder, one file per cache key; when the folder grows past
 * its maximum size the oldest files go first.
 */
public class DiskCache {

    private final File mRootDirectory;
    private final long mMaxCacheSizeInBytes;

    public DiskCache(File rootDirectory, long maxCacheSizeInBytes) {
        mRootDirectory = rootDirectory;
        mMaxCacheSizeInBytes = maxCacheSizeInBytes;
    }

    /**
     * The stored body of key, or null.
     */
    public synchronized byte[] get(String key) {
        File file = getFileForKey(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The array is sized from the file length before reading; the loop fills it in chunks
            // because one read may return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int count;
            // If the stream ends early, the rest of the array stays zero.
            while (offset < data.length && (count = in.read(data, offset, data.length - offset)) != -1) {
                offset += count;
            }
            return data;
        } catch (IOException e) {
            // A read error is reported the same way as a missing key.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public synchronized void put(String key, byte[] data) {
        // Without the directory nothing can be written, so the body is dropped with no error.
        if (!mRootDirectory.exists() && !mRootDirectory.mkdirs()) {
            return;
        }
        // Trimming runs before the write, so a body larger than the maximum empties the folder and
        // is still written.
        trimToFit(data.length);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(getFileForKey(key));
            out.write(data);
        } catch (IOException e) {
            // A failed write removes the partial file, so get() never returns it.
            getFileForKey(key).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public synchronized void clear() {
        File[] files = mRootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void trimToFit(long neededSpace) {
        File[] files = mRootDirectory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // Example: max 100, files of 40 and 50, needed 30. Then 120 > 100 deletes the older file;
        // if that is the 40-byte one, 80 fits and the loop stops.
        while (total + neededSpace > mMaxCacheSizeInBytes) {
            File oldest = null;
            for (File file : files) {
                // files is listed only once, so exists() skips the files this loop has already
                // deleted.
                if (file.exists() && (oldest == null || file.lastModified() < oldest.lastModified())) {
                    oldest = file;
                }
            }
            if (oldest == null) {
                return;
            }
            total -= oldest.length();
            oldest.delete();
        }
    }

    private File getFileForKey(String key) {
        // Each half of the key is hashed on its own, and the two decimal hash values are joined
        // into the name; a key of length 5 splits into characters 0-1 and 2-4.
        int firstHalfLength = key.length() / 2;
        String name = String.valueOf(key.substring(0, firstHalfLength).hashCode())
                + String.valueOf(key.substring(firstHalfLength).hashCode());
        return new File(mRootDirectory, name);
    }
}
