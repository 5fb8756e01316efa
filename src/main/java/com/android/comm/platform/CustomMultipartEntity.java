/*
 * Multipart request body in browser-compatible mode that reports upload progress. writeTo wraps
 * the target stream in a counting stream. Every write passes through that stream, adds its length
 * to a running total and sends the total to the listener. The total counts from the start of that
 * writeTo call, so it grows toward the full body length.
 */
package com.android.comm.platform;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 带上传进度的 multipart 请求体：每写出一段就回调已写出的总字节数
 */
@SuppressWarnings("deprecation")
public class CustomMultipartEntity extends MultipartEntity {

    public interface ProgressListener {
        void transferred(long num);
    }

    private final ProgressListener listener;

    public CustomMultipartEntity(ProgressListener listener) {
        super(HttpMultipartMode.BROWSER_COMPATIBLE);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // A new counting stream is made on each call, so writing the body again restarts the count
        // at zero.
        super.writeTo(new CountingOutputStream(outstream, listener));
    }

    private static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long transferred;

        CountingOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            transferred += len;
            if (listener != null) {
                // Runs once per write call, on whatever thread is writing the body, so UI updates
                // have to be posted from the listener.
                listener.transferred(transferred);
            }
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            if (listener != null) {
                listener.transferred(transferred);
            }
        }
    }
}
