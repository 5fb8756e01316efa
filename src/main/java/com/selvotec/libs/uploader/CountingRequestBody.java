/*
 * Wraps an OkHttp request body so that, while the body is written out, the running count of bytes
 * written is reported to a FileRequestCallback on the main thread. writeTo puts a CountingSink
 * between the delegate and the real sink. Each write the delegate makes through the buffered
 * wrapper adds to the count and posts onUploading(written, total).
 */
package com.selvotec.libs.uploader;

import android.support.annotation.Nullable;

import com.selvotec.libs.threads.MainLooper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装请求体，写出时把已上传字节数在主线程回调给 listener
 */
public class CountingRequestBody extends RequestBody {

    private final RequestBody mDelegate;
    @Nullable
    private final FileRequestCallback mListener;

    public CountingRequestBody(RequestBody delegate, @Nullable FileRequestCallback listener) {
        mDelegate = delegate;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mDelegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Without a listener the delegate writes straight to the sink, so no counting sink is
        // created and nothing is posted.
        if (mListener == null) {
            mDelegate.writeTo(sink);
            return;
        }
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new CountingSink(sink, total));
        mDelegate.writeTo(counting);
        // The buffered wrapper holds bytes until it fills or is flushed, so this flush pushes the
        // tail through CountingSink and the last progress report gets posted.
        counting.flush();
    }

    private final class CountingSink extends ForwardingSink {

        private final long mTotal;
        private long mWritten;

        CountingSink(Sink delegate, long total) {
            super(delegate);
            mTotal = total;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            mWritten += byteCount;
            // The count is copied into a final local so that each posted Runnable reports the
            // value from its own write, not a later one; e.g. writes of 8192 and then 100 bytes
            // post 8192 and then 8292.
            final long written = mWritten;
            MainLooper.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onUploading(written, mTotal);
                }
            });
        }
    }
}
