/*
 * Logs the track type and presentation timestamp of every sample in a media file, in read order,
 * as a debugging aid run on the background thread.
 */
package com.selvotec.media.actions;

import android.media.MediaCodec;
import android.util.Log;

import com.selvotec.media.libs.MediaReader;

import java.nio.ByteBuffer;

public class PrintAction extends MediaAction {
    private static final String TAG = PrintAction.class.getSimpleName();

    private String mPath = null;

    public PrintAction(String path) {
        mPath = path;
    }

    @Override
    protected String onAction() {
        MediaReader reader = new MediaReader();
        reader.setDataSource(mPath);

        // The buffer only receives sample data to advance through the file; its contents are never
        // inspected.
        ByteBuffer data = ByteBuffer.allocate(reader.getMaxBufferSize());
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        while (true) {
            long pts = reader.read(data, info);
            if (pts == -1) {
                break;
            }
            int type = reader.getMediaType();
            Log.i(TAG, type + " , pts = " + info.presentationTimeUs);
            if (!reader.advance()) {
                break;
            }
        }
        reader.release();
        // No output file is produced. Any result goes to onSuccess only when a callback is set,
        // and runPrintAction sets none.
        return null;
    }
}
