/*
 * Wraps an OkHttp RequestBody: contentType and contentLength pass straight through, and writeTo
 * sends the wrapped body's bytes through CountingSink on their way to OkHttp's sink. Each write to
 * CountingSink posts a snapshot of the running byte count to uploadCallback through the
 * main-looper handler.
 */
package com.selvotec.android.flow.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装RequestBody，写出请求体时把上传进度通过UploadCallback.onUpdate报告到主线程
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final UploadCallback uploadCallback;
    /**
     * Bound to the main looper, so onUpdate runs on the UI thread whatever thread OkHttp writes
     * from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(RequestBody requestBody, UploadCallback uploadCallback) {
        this.requestBody = requestBody;
        this.uploadCallback = uploadCallback;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        requestBody.writeTo(bufferedSink);
        // Without this flush, the bytes still held in bufferedSink would neither reach the network
        // nor be counted.
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0L;
        private long contentLength = -1L;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Looked up on the first write, and looked up again on later writes while it is still
            // negative.
            if (contentLength < 0) {
                contentLength = contentLength();
            }
            bytesWritten += byteCount;
            if (uploadCallback != null) {
                // Copied into finals so the posted Runnable reports this write's numbers; for
                // example, two 4096-byte writes of an 8192-byte body post (4096, 8192, false) and
                // then (8192, 8192, true).
                final long written = bytesWritten;
                final long total = contentLength;
                final boolean done = written == total;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        uploadCallback.onUpdate(written, total, done);
                    }
                });
            }
        }
    }
}
